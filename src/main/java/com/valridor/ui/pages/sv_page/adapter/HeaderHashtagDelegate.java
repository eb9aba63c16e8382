/*
 * Supplies the hashtag page header row to a page list. It inflates the header layout, fills the
 * view holder from the header info in PageData, and turns taps into PageActions callbacks.
 * Following is optimistic: a tap disables the follow controls, flips the icon, label and follower
 * count at once, and notifies the callback. A FollowChangedEvent.FollowTag on the default EventBus
 * then re-enables the controls and, if the change failed, restores them from the header info.
 * onCreateViewHolder must run before any binding or event, because it sets the context and the
 * holder the event handler uses, and registerBusEvent must be called for events to arrive.
 */
package com.valridor.ui.pages.sv_page.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.eventbus.FollowChangedEvent;
import com.valridor.helpers.InternetConnectionHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.model.page.PageData;
import com.valridor.model.page.PageHeaderInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HeaderHashtagDelegate implements PageItemDelegate {

    /**
     * This is the value getViewType returns for rows of this delegate.
     */
    private static final int HEADER_HASHTAG_VIEW_TYPE = 12;
    private PageActions mCallback;
    private Context mContext;
    /**
     * Only the most recently created holder is kept, and the bus handler acts on that one alone.
     */
    private HeaderViewHolder viewHolder;

    /**
     * Replaced on every bind and read by all holder methods, so they always reflect the last
     * PageData bound.
     */
    private PageHeaderInfo headerInfo;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
        // The holder later uses this context for strings, drawables, toasts and connectivity
        // checks.
        mContext = context;
        // Passing parent with attachToRoot false gives the view the parent's layout params without
        // attaching it, since RecyclerView adds item views itself.
        View view = LayoutInflater.from(context).inflate(R.layout.page_header_tag, parent, false);
        viewHolder = new HeaderViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, PageData tagData) {
        // headerInfo must be stored before assignTagHeader runs, because that method reads the
        // field instead of taking a parameter.
        headerInfo = tagData.getPageHeaderInfo();
        ((HeaderViewHolder) holder).assignTagHeader();
    }

    @Override
    public int getViewType() {
        return HEADER_HASHTAG_VIEW_TYPE;
    }

    @Override
    public void setCallback(PageActions callback) {
        mCallback = callback;
    }


    /**
     * The class is inner rather than static so its handlers can reach the delegate's mCallback,
     * mContext and headerInfo.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.followers_count_tv)
        TextView followersCountTv;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.rating_bar)
        RatingBar ratingBar;
        @BindView(R.id.rating_bar_ll)
        LinearLayout ratingBarLL;
        @BindView(R.id.posts_count_tv)
        TextView postsCountTv;
        @BindView(R.id.tag_avatar_iv)
        ImageView tagAvatarIv;
        @BindView(R.id.tag_profile_name_tv)
        TextView tagProfileNameTv;
        @BindView(R.id.tag_page_button_share)
        ImageView tagPageButtonShare;
        @BindView(R.id.tag_profile_uniquename_tv)
        TextView tagProfileUniquenameTv;
        @BindView(R.id.tag_profile_moreinfo_tv)
        TextView tagProfileMoreinfoTv;
        @BindView(R.id.tag_follow_iv)
        ImageView tagFollowIv;
        @BindView(R.id.tag_follow_tv)
        TextView tagFollowTv;
        @BindView(R.id.counters_ll)
        LinearLayout countersLL;
        @BindView(R.id.tag_write_post_iv)
        ImageView tagWritePostIv;
        @BindView(R.id.tag_write_post_tv)
        TextView tagWritePostTv;
        @BindView(R.id.user_interactions_ll)
        LinearLayout userInteractionsLl;
        @BindView(R.id.info_ll)
        LinearLayout infoLl;
        @BindView(R.id.guideline_1)
        Guideline guidelineVer33;
        @BindView(R.id.profile_info_cl)
        ConstraintLayout profileInfoCl;
        @BindView(R.id.goto_tag_parent)
        LinearLayout goToTagParentLL;


        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        /**
         * Adapts the shared header layout for a tag page and fills it from headerInfo. It hides
         * the parent link, avatar, rating and divider, then sets the name, follow state and
         * counters.
         */
        public void assignTagHeader() {
            goToTagParentLL.setVisibility(View.GONE);

            countersLL.setWeightSum(2f);

            tagAvatarIv.setVisibility(View.GONE);
            ratingBarLL.setVisibility(View.GONE);
            // INVISIBLE keeps the view's space for now. The length check below either sets its
            // text or removes it with GONE.
            tagProfileUniquenameTv.setVisibility(View.INVISIBLE);
            line.setVisibility(View.GONE);
            // move the guideline to zero percent
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) guidelineVer33.getLayoutParams();
            lp.guidePercent = 0;
            // The params object is set back on the guideline so the changed percent is applied.
            guidelineVer33.setLayoutParams(lp);
            tagProfileNameTv.setText(headerInfo.getName());

            // Unique names of length 0 or 1 count as absent. For example, "#" hides the view while
            // "#ai" is shown.
            if (headerInfo.getUniqueName().length() > 1)
                tagProfileUniquenameTv.setText(headerInfo.getUniqueName());
            else
                tagProfileUniquenameTv.setVisibility(View.GONE);

            tagProfileMoreinfoTv.setVisibility(View.GONE);
            tagFollowIv.setSelected(headerInfo.getFollowed());

            tagFollowTv.setText(headerInfo.getFollowed() ? mContext.getString(R.string.viner_profile_unfollow_label) : mContext.getString(R.string.viner_profile_follow_label));
            followersCountTv.setText(headerInfo.getFollowers());
            postsCountTv.setText(headerInfo.getPosts());
        }


        /**
         * With change true, the displayed state is the opposite of headerInfo's followed flag,
         * which is the optimistic toggle; with false, it matches the flag. headerInfo itself is
         * left unchanged.
         */
        public void setFollowStatus(boolean change) {
            boolean isFollowed;
            if (change) {
                isFollowed = !headerInfo.isFollowed() ? true : false;
            } else {
                isFollowed = headerInfo.isFollowed();
            }

            ToastMessageHelper.showTagFollowUnfollowMessage(mContext, headerInfo.isFollowed());
            tagFollowTv.setText(isFollowed ? R.string.viner_profile_unfollow_label : R.string.viner_profile_follow_label);
            // The drawable is assigned before setSelected, so the selected state is applied to the
            // new drawable.
            tagFollowIv.setImageDrawable((mContext.getResources().getDrawable(R.drawable.plus_minus_checked)));
            tagFollowIv.setSelected(isFollowed);
        }

        public void enableFollow(boolean enable) {
            tagFollowIv.setEnabled(enable);
            tagFollowTv.setEnabled(enable);
        }

        /**
         * Moves the shown follower count by one in the direction of the toggle, starting from the
         * current text rather than headerInfo. If headerInfo says followed and the text reads 10,
         * it becomes 9; otherwise it becomes 11.
         */
        public void changeFollow() {
            setFollowStatus(true);
            followersCountTv.setText(headerInfo.isFollowed() ? String.valueOf(Integer.parseInt((followersCountTv.getText().toString())) - 1) : String.valueOf(Integer.parseInt(followersCountTv.getText().toString()) + 1));
        }

        /**
         * This restores the icon, label and follower count from headerInfo.
         */
        public void goBackToPrevState() {
            // Only the display is reset here; re-enabling the controls is left to the caller.
            tagFollowIv.setSelected(headerInfo.getFollowed());
            tagFollowTv.setText(headerInfo.getFollowed() ? mContext.getString(R.string.viner_profile_unfollow_label) : mContext.getString(R.string.viner_profile_follow_label));
            followersCountTv.setText(headerInfo.getFollowers());
        }

        @OnClick({R.id.tag_write_post_iv, R.id.tag_write_post_tv})
        public void onWritePostClicked() {
            mCallback.onWritePostClicked();
        }


        @OnClick({R.id.tag_follow_iv, R.id.tag_follow_tv})
        public void onTagFollowClick() {
            // While offline the tap does nothing. When online, the controls are disabled before
            // the UI flips, so further taps cannot toggle again until the bus event enables them.
            if (InternetConnectionHelper.isConnected(mContext)) {
                enableFollow(false);
                changeFollow();
                mCallback.onFollowTagClicked();
            }
        }

        @OnClick(R.id.tag_page_button_share)
        public void onShareButtonClicked() {
            if (InternetConnectionHelper.isConnected(mContext))
                mCallback.onShareClicked();
        }

        @OnClick({R.id.tag_avatar_iv})
        public void onPhotoClicked() {
            mCallback.onPhotoClicked();
        }

        @OnClick({R.id.posts_count_tv, R.id.posts_label_tv})
        public void onPostsClicked() {
            // The posts list opens only when online and the header's post count parses to more
            // than zero, so "0" does nothing.
            if (InternetConnectionHelper.isConnected(mContext) && Integer.parseInt(headerInfo.getPosts()) > 0)
                mCallback.onSeeAllPostsClick();
        }

        @OnClick({R.id.followers_count_tv, R.id.followers_label_tv})
        public void onFollowersClicked() {
            if (InternetConnectionHelper.isConnected(mContext))
                mCallback.onFollowersClicked();
        }
    }

    @Override
    public void registerBusEvent() {
        // After registering, onEvent receives FollowTag events posted to the default bus.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(FollowChangedEvent.FollowTag event) {
        // On failure the optimistic change is undone from headerInfo. The controls are re-enabled
        // in either case.
        if (!event.isSuccesfullyChanged)
            viewHolder.goBackToPrevState();

        viewHolder.enableFollow(true);
    }
}
