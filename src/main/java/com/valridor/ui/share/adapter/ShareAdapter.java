package com.valridor.ui.share.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;
import com.valridor.R;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.share.ShareData;

/**
 * Shows the single shared item (a post, a tag or a comment) on the share screen or inside a feed
 * row. The holder gets the callback and the feed position when it is created, so setCallback and
 * setPosition must be called before the list is laid out.
 */
public class ShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    private Activity mActivity;
    @NonNull
    private ViewType.ShareType mType;
    @NonNull
    private ShareData mShareData;
    /**
     * True on the share screen itself, false inside a feed row.
     */
    private boolean mFromShare;
    private ShareAdapterActions mCallback;
    /**
     * Position of the feed row holding the shared item, reported with every callback.
     */
    private int mPosition;

    private SharePostViewHolder mPostViewHolder;
    private ShareCommentViewHolder mCommentViewHolder;

    public ShareAdapter(@NonNull Activity activity, @NonNull ViewType.ShareType type, @NonNull ShareData shareData, boolean fromShare) {
        mActivity = Preconditions.checkNotNull(activity);
        mType = Preconditions.checkNotNull(type);
        mShareData = Preconditions.checkNotNull(shareData);
        mFromShare = fromShare;
    }

    public void setCallback(ShareAdapterActions callback) {
        mCallback = callback;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View cellView;
        if (viewType == ViewType.ShareType.TAG.value()) {
            cellView = inflater.inflate(R.layout.list_item_share_tag, parent, false);
            return new ShareTagViewHolder(cellView, mShareData.getTag(), mCallback, mPosition);
        } else if (viewType == ViewType.ShareType.COMMENT.value()) {
            cellView = inflater.inflate(R.layout.list_item_share_comment, parent, false);
            mCommentViewHolder = new ShareCommentViewHolder(cellView, mShareData.getComment(), mCallback, mPosition);
            return mCommentViewHolder;
        }
        cellView = inflater.inflate(R.layout.list_item_share_post, parent, false);
        mPostViewHolder = new SharePostViewHolder(cellView, mShareData.getPost(), mCallback, mPosition, mFromShare);
        return mPostViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SharePostViewHolder) {
            ((SharePostViewHolder) holder).setPostView();
        } else if (holder instanceof ShareCommentViewHolder) {
            ((ShareCommentViewHolder) holder).setCommentView();
        } else if (holder instanceof ShareTagViewHolder) {
            ((ShareTagViewHolder) holder).setTagView();
        }
    }

    /**
     * One shared item, or none while a shared post has not been loaded yet.
     */
    @Override
    public int getItemCount() {
        if (mType == ViewType.ShareType.POST && mShareData.getPost() == null) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return mType.value();
    }

    /**
     * Called when a request made from the shared item has ended without a change: the post's
     * buttons are enabled again and a comment's vote goes back to what the comment holds.
     */
    public void refreshView() {
        if (mPostViewHolder != null) {
            mPostViewHolder.enableButtons();
        }
        if (mCommentViewHolder != null) {
            mCommentViewHolder.resetVotes();
            notifyItemChanged(0);
        }
    }

    /**
     * Called when the server has accepted a vote on the shared comment: the vote shown is stored
     * into the comment.
     */
    public void refreshCommentView() {
        if (mCommentViewHolder != null) {
            mCommentViewHolder.commitVotes();
            notifyItemChanged(0);
        }
    }

    /**
     * Adds commentsNumber (e.g. 1 for a new comment, -1 for a deleted one) to the shared post's
     * comment count shown.
     */
    public void updateCommentsInPostView(int commentsNumber) {
        if (mPostViewHolder != null) {
            mPostViewHolder.updateComments(commentsNumber);
        }
    }
}
