/*
 * Supplies a page list's profile header row: it inflates the header layout, fills it from the
 * page's PageHeaderInfo, and turns taps into PageActions callbacks. onCreateViewHolder must run
 * before onBindViewHolder, because binding and event handling use the single holder it stores
 * rather than the holder passed in. A follow tap updates the button and the follower count at
 * once, disables the button and notifies the callback. A FollowChangedEvent.FollowViner arriving
 * through EventBus then either keeps that change or rolls it back, and re-enables the button.
 * setCallback must be called before any tap, and registerBusEvent before any follow result is
 * expected.
 */
package com.valridor.ui.pages.sv_page.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.eventbus.FollowChangedEvent;
import com.valridor.helpers.GlideHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.model.page.PageData;
import com.valridor.model.page.PageHeaderInfo;
import com.valridor.ui.pages.sv_page.SVPageActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HeaderVinerDelegate implements PageItemDelegate {

    private static final int HEADER_VINER_VIEW_TYPE = 14;

    /**
     * Header data from the last bind, read by every holder method. Nothing in this class changes
     * it, so isFollowed keeps the pre-click value, and the follow logic relies on that.
     */
    private PageHeaderInfo vinerProfileInfo;

    private Context mContext;

    private VinerHeaderViewHolder viewHolder;

    private PageActions mCallback;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
        // The context supplies resources, image loading and toasts. It is also cast to
        // SVPageActivity during binding, so this delegate requires that activity.
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.page_header_viner_profile, parent, false);
        // Only the latest holder is remembered, and binding and bus events act on it.
        viewHolder = new VinerHeaderViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, PageData tagData) {
        // The holder argument is ignored; the stored viewHolder is filled instead.
        vinerProfileInfo = tagData.getPageHeaderInfo();
        viewHolder.assignVinerHeader();
    }

    @Override
    public int getViewType() {
        return HEADER_VINER_VIEW_TYPE;
    }

    @Override
    public void setCallback(PageActions callback) {
        mCallback = callback;
    }


    @Override
    public void registerBusEvent() {
        // Subscribes this delegate so that onEvent receives follow results.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(FollowChangedEvent.FollowViner event) {
        if (!event.isSuccesfullyChanged) {
            viewHolder.goBackToPrevState();
        }
        viewHolder.enableFollow(true);
    }


    /**
     * Holds the header row's views. ButterKnife fills the annotated fields and wires the click
     * methods in the constructor, and the methods read shared state from the outer delegate.
     */
    class VinerHeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.profile_info_container)
        ConstraintLayout mProfileInfoContainer;

        @BindView(R.id.viner_profile_avatar_iv)
        ImageView mAvatarIV;

        @BindView(R.id.viner_profile_name_tv)
        TextView mNameTV;

        @BindView(R.id.viner_profile_uniquename_tv)
        TextView mUniqueNameTV;

        @BindView(R.id.viner_profile_moreinfo_tv)
        TextView mMoreInfoTV;

        @BindView(R.id.user_interactions_ll)
        LinearLayout mUserInteractionsLL;

        @BindView(R.id.subscription_count_tv)
        TextView mSubscriptionsTV;

        @BindView(R.id.followers_count_tv)
        TextView mFollowersTV;

        @BindView(R.id.following_count_tv)
        TextView mFollowingTV;

        @BindView(R.id.viner_followed_iv)
        ImageView mFollowedIV;

        @BindView(R.id.viner_followed_tv)
        TextView mFollowedTV;

        @BindView(R.id.posts_count_tv)
        TextView mPostsTV;

        @BindView(R.id.counters_ll)
        LinearLayout countersLayout;


        public VinerHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void assignVinerHeader() {

            // Re-enables the follow views first, since a previous bind or request may have left
            // them disabled.
            enableFollow(true);

            mNameTV.setText(vinerProfileInfo.getName());

            mUniqueNameTV.setText(vinerProfileInfo.getUniqueName());
            mMoreInfoTV.setText(vinerProfileInfo.getDetails());

            if (vinerProfileInfo.areYouBlocked())
                countersLayout.setVisibility(View.GONE);

            // The follow and chat controls appear only for a non-viner profile that has not
            // blocked you. setFollowStatus(false) draws the stored follow state.
            if (!vinerProfileInfo.isViner() && !vinerProfileInfo.areYouBlocked()) {
                enableFollow(true);
                setFollowStatus(false);
                mUserInteractionsLL.setVisibility(View.VISIBLE);
            } else {
                mUserInteractionsLL.setVisibility(View.GONE);
            }

            ((SVPageActivity) mContext).setUpView(R.string.viner_profile_toolbar_title, vinerProfileInfo.isViner() ? false : true);
            mProfileInfoContainer.setVisibility(View.VISIBLE);

            // Counts are set as strings. The follower text set here is the one changeFollow later
            // parses.
            mSubscriptionsTV.setText(vinerProfileInfo.getSubscribtions());
            mPostsTV.setText(vinerProfileInfo.getPosts());
            mFollowersTV.setText(vinerProfileInfo.getFollowers());
            mFollowingTV.setText(vinerProfileInfo.getFollowing());


            GlideHelper.setProfileImage(mContext, mAvatarIV, vinerProfileInfo.getImage());
        }


        public void setFollowStatus(boolean change) {

            boolean vinerIsFollowed;

            // When change is true, the displayed state is the opposite of the stored one, which
            // gives the optimistic update. For example, a stored followed state with change true
            // shows the follow label.
            if (change)
                vinerIsFollowed = vinerProfileInfo.isFollowed() ? false : true;
            else
                vinerIsFollowed = vinerProfileInfo.isFollowed();

            mFollowedTV.setText(vinerIsFollowed ? R.string.viner_profile_unfollow_label : R.string.viner_profile_follow_label);
            mFollowedIV.setImageDrawable(mContext.getResources().getDrawable(R.drawable.plus_minus_checked));
            // selected carries the followed state and activated carries whether following is
            // allowed, for the drawable to reflect.
            mFollowedIV.setSelected(vinerIsFollowed);
            mFollowedIV.setActivated(vinerProfileInfo.getCanBeFollowed());

            mFollowedTV.setVisibility(View.VISIBLE);
            mFollowedIV.setVisibility(View.VISIBLE);

            // A user who cannot be followed and is not followed gets a gray, disabled follow
            // control. An already followed user keeps the unfollow control.
            if (!vinerProfileInfo.getCanBeFollowed() && !vinerIsFollowed) {
                mFollowedTV.setText(R.string.viner_profile_follow_blocked);
                mFollowedIV.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_plus_gray));
                mFollowedTV.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayDisabled));

                enableFollow(false);

            }

        }

        public void enableFollow(boolean enable) {
            mFollowedTV.setEnabled(enable);
            mFollowedIV.setEnabled(enable);
        }

        /**
         * Flips the display and moves the follower text by one. Because the stored isFollowed is
         * still the pre-click value, 10 followers while followed becomes 9. parseInt throws if the
         * text is not a plain integer.
         */
        public void changeFollow() {
            setFollowStatus(true);
            mFollowersTV.setText(vinerProfileInfo.isFollowed() ? String.valueOf(Integer.parseInt(mFollowersTV.getText().toString()) - 1) : String.valueOf(Integer.parseInt(mFollowersTV.getText().toString()) + 1));
        }

        /**
         * Redraws both the follow control and the count from the stored data, discarding the
         * optimistic change.
         */
        public void goBackToPrevState() {
            setFollowStatus(false);
            mFollowersTV.setText(vinerProfileInfo.getFollowers());
        }


        @OnClick({R.id.viner_profile_chat_tv, R.id.viner_profile_chat_iv})
        public void onChatClick() {
            mCallback.onChatClicked();
        }

        @OnClick({R.id.viner_followed_tv, R.id.viner_followed_iv})
        public void onVinerFollowClick() {
            // Disabled until onEvent re-enables it, so a second tap cannot start another request.
            // The display updates before the callback is notified.
            enableFollow(false);
            changeFollow();

            mCallback.onFollowVinerClicked();
        }

        @OnClick({R.id.posts_label_tv, R.id.posts_count_tv})
        public void onPostsClicked() {

            // The privacy block is checked before the count. With 0 posts nothing happens, and
            // getPosts must return an integer string.
            if (vinerProfileInfo.isBlockedPostsByPrivacy())
                ToastMessageHelper.showShortToast(mContext, mContext.getString(R.string.blockedPostsByPrivacy));
            else if (Integer.parseInt(vinerProfileInfo.getPosts()) > 0)
                mCallback.onSeeAllPostsClick();
        }

        @OnClick({R.id.subscription_label_tv, R.id.subscription_count_tv})
        public void onSubscriptionsClicked() {
            mCallback.onSubscriptionsClicked();
        }

        @OnClick({R.id.followers_label_tv, R.id.followers_count_tv})
        public void onFollowersClicked() {
            mCallback.onFollowersClicked();
        }

        @OnClick({R.id.following_label_tv, R.id.following_count_tv})
        public void onFollowingsClicked() {
            mCallback.onFollowingsClicked();
        }


    }

}
