/*
 * Adapter for the single-post screen. It reports exactly one row, the post header, which is built
 * as a PostViewHolder from the feed row layout in single-post mode. The header holder receives the
 * activity, both callbacks, the shared expand-state map and this adapter. setCallback and
 * setShareCallback must therefore run before the list creates that row. The last bound header
 * holder is remembered, so refreshShareAdapter can forward to it.
 */
package com.valridor.ui.posts;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.model.NewsfeedModel;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.common.posts.MyfeedAdapterActions;
import com.valridor.ui.common.posts.NewsfeedBaseAdapter;
import com.valridor.ui.common.posts.PostViewHolder;
import com.valridor.ui.share.adapter.ShareAdapterActions;

import java.util.HashMap;

class PostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements NewsfeedBaseAdapter {
    public static final int POST_HEADER_VIEW_TYPE = 0;
    public static final int POST_COMMENT_VIEW_TYPE = 1;
    public static final int POST_COMMENT_REPLY_VIEW_TYPE = 2;
    public static final int COMMENTS_HEADER_VIEW_TYPE = 3;
    /**
     * Maps a post id to an expanded flag. The same map instance is passed into each header holder,
     * so the adapter and the holders share one state.
     */
    private HashMap<Long, Boolean> expandState = new HashMap<>();
    private NewsfeedModel mPost;
    private Activity activity;
    private PostViewHolder mPostViewHolder;
    private MyfeedAdapterActions mCallback;
    private ShareAdapterActions mShareCallback;

    PostAdapter(Activity activity, NewsfeedModel postDetails) {
        this.activity = activity;
        mPost = postDetails;
    }


    public NewsfeedModel getPost() {
        return mPost;
    }

    public void setPost(NewsfeedModel post) {
        this.mPost = post;
    }

    public void setCallback(MyfeedAdapterActions callback) {
        this.mCallback = callback;
    }


    void setShareCallback(ShareAdapterActions myfeedCallback) {
        this.mShareCallback = myfeedCallback;
    }

    public void refreshShareAdapter() {
        if (mPostViewHolder != null) {
            mPostViewHolder.refreshShareAdapter();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Resets the current post's entry to collapsed every time a holder is created, before the
        // map reaches the holder. mPost must be non-null here, or getId throws.
        expandState.put(mPost.getId(), false);
        // Only the header type is handled; any other view type leaves viewHolder null.
        switch (viewType) {

            case POST_HEADER_VIEW_TYPE:
                View postRootCardView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_my_feed_new_root_view, parent, false);
                viewHolder = new PostViewHolder(postRootCardView, activity, mCallback, mShareCallback, expandState, ViewType.OriginPostViewType.SINGLE_POST.value(), this);
                break;

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PostViewHolder) {
            // Until the first bind this field stays null, and refreshShareAdapter does nothing.
            mPostViewHolder = (PostViewHolder) holder;
            // The row is redrawn from mPost on every bind, so calling setPost and then notifying
            // the list shows the new post.
            mPostViewHolder.refresh(mPost, true);
            mPostViewHolder.showExtraDescription(mPost);
        }

        if (holder instanceof CommentViewHolder) {
            ((CommentViewHolder) holder).bind();
        }
    }

    @Override
    public int getItemCount() {
        // A fixed count of 1, so the list holds only the post header.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {

        // Every position, including 0, maps to the header type.
        switch (position) {
            case 0:
                return POST_HEADER_VIEW_TYPE;
        }

        return POST_HEADER_VIEW_TYPE;
    }

    @Override
    public int getAbsoluteNewfeedTopSectionSize() {
        return 0;
    }

    /**
     * Comment row holder. type selects its padding in bind, and the four click handlers are
     * attached by the matching binding class.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar_container)
        ImageView mAvatarContainer;
        @BindView(R.id.author_username)
        TextView mAuthorUserName;
        @BindView(R.id.author_name)
        TextView mAuthorName;
        @BindView(R.id.time_container)
        TextView mTimeContainer;
        @BindView(R.id.drop_down_anchor_view)
        View mDropDownAnchorView;
        @BindView(R.id.ll_post_comment)
        LinearLayout mCommentLL;

        int type;

        public CommentViewHolder(View itemView, int type) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.type = type;
        }

        public void bind() {
            // Reply rows get reply_comment_padding_left on the left and myfeed_li_item_padding on
            // the other three sides. Every other type gets myfeed_li_item_padding on all four
            // sides.
            int paddingLeft = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.reply_comment_padding_left);
            int padding = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.myfeed_li_item_padding);
            if (type == POST_COMMENT_REPLY_VIEW_TYPE) {
                mCommentLL.setPadding(paddingLeft, padding, padding, padding);
            } else {
                mCommentLL.setPadding(padding, padding, padding, padding);
            }
        }

        @OnClick(R.id.iv_upvote)
        void onUpVoteBtnClick() {
            Toast.makeText(itemView.getContext(), "onUpVoteBtnClick", Toast.LENGTH_SHORT).show();
        }

        @OnClick(R.id.iv_downvote)
        void onDownVoteBtnClick() {
            Toast.makeText(itemView.getContext(), "onDownVoteBtnClick", Toast.LENGTH_SHORT).show();
        }

        @OnClick(R.id.tv_reply)
        void onReplyBtnClick() {
            Toast.makeText(itemView.getContext(), "onReplyBtnClick", Toast.LENGTH_SHORT).show();
        }


        @OnClick(R.id.iv_share)
        void onShareBtnClick() {
            // Forwards the share to mCallback, which must have been set, with the long post id
            // cast to int; an id above Integer.MAX_VALUE would wrap to a different value.
            mCallback.onFeedShareClicked((int) mPost.getId());
        }
    }

}
