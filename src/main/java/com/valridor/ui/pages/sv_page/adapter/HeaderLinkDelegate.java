/*
 * Supplies the page header row for a link-type page to a RecyclerView, built from one
 * PageHeaderInfo. onCreateViewHolder inflates the layout and keeps the holder and context.
 * onBindViewHolder stores the header info and fills the views, so it must run after creation and
 * before any click or event. Clicks on the holder go to a PageActions callback set through
 * setCallback. A follow tap updates the label and followers count at once and disables the follow
 * controls. After registerBusEvent subscribes this delegate to the default EventBus, a
 * FollowChangedEvent.FollowTag re-enables them and, on failure, restores the stored state.
 */
package com.valridor.ui.pages.sv_page.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valridor.R;
import com.valridor.eventbus.FollowChangedEvent;
import com.valridor.helpers.GlideHelper;
import com.valridor.helpers.InternetConnectionHelper;
import com.valridor.helpers.StringHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.model.page.PageData;
import com.valridor.model.page.PageHeaderInfo;
import com.valridor.ui.common.ViewType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Holds a single holder and header at a time; each create or bind replaces them, and the click and
 * event methods act on whichever was set last.
 */
public class HeaderLinkDelegate implements PageItemDelegate {

    /**
     * Returned by getViewType to tell this delegate's rows apart from other PageItemDelegate rows.
     */
    private static final int HEADER_TAG_LINK_VIEW_TYPE = 10;
    private HeaderViewHolder viewHolder;
    private PageActions mCallback;
    private PageHeaderInfo headerInfo;
    /**
     * Set in onCreateViewHolder; the holder uses it for strings, drawables, connectivity checks,
     * toasts and image loading.
     */
    private Context mContext;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.page_header_linktag, parent, false);
        viewHolder = new HeaderViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, PageData tagData) {
        headerInfo = tagData.getPageHeaderInfo();
        // Fills the stored viewHolder rather than the holder argument, using the headerInfo just
        // assigned.
        viewHolder.assignLinkHeader();
    }

    @Override
    public int getViewType() {
        return HEADER_TAG_LINK_VIEW_TYPE;
    }

    @Override
    public void setCallback(PageActions callback) {
        mCallback = callback;
    }

    @Override
    public void registerBusEvent() {
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(FollowChangedEvent.FollowTag event) {
        if (!event.isSuccesfullyChanged) {
            //if failed should go back to prev state
            viewHolder.goBackToPrevState();
        }
        viewHolder.enableFollow(true);
    }

    /**
     * Its field and method names match those the binding class writes and calls.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.linktag_name_tv) TextView linktagNameTv;
        @BindView(R.id.linktag_uniquename_tv) TextView linktagUniquenameTv;
        @BindView(R.id.link_image) SimpleDraweeView linkImage;
        @BindView(R.id.link_title) TextView linkTitle;
        @BindView(R.id.link_canonical_url) TextView linkCanonicalUrl;
        @BindView(R.id.preview_container) View mPreviewContainer;
        @BindView(R.id.main_cell_content) LinearLayout mMainCellContent;
        @BindView(R.id.progress_view) FrameLayout progressView;
        @BindView(R.id.followers_count_tv) TextView followersCountTv;
        @BindView(R.id.tag_followed_iv) ImageView followedIv;
        @BindView(R.id.tag_followed_tv) TextView followedTv;
        @BindView(R.id.rating_bar) RatingBar ratingBar;
        @BindView(R.id.posts_count_tv) TextView postsCountTv;
        @BindView(R.id.goto_tag_parent)
        LinearLayout mGoToTagProfileLL;
        @BindView(R.id.tag_write_post_iv) ImageView mWritePostIV;
        @BindView(R.id.tag_write_post_tv) TextView mWritePostTV;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Reads headerInfo, so onBindViewHolder must set it first.
         */
        void assignLinkHeader() {
            String name = StringHelper.formatSubtags(headerInfo.getName());
            linktagNameTv.setText(name);

            String uniqname = StringHelper.formatSubtags(headerInfo.getUniqueName());
            // A formatted unique name of one character or fewer hides the view: "x" hides it,
            // while "ab" is shown.
            if (uniqname.length() > 1) {
                linktagUniquenameTv.setText(uniqname);
            } else {
                linktagUniquenameTv.setVisibility(View.GONE);
            }

            // Shows the tag link at first; when a link exists, the page title set below overwrites
            // it.
            linkTitle.setText(headerInfo.getTagLink());
            followedIv.setSelected(headerInfo.getFollowed());
            followedTv.setText(headerInfo.getFollowed() ? mContext
                            .getString(R.string.viner_profile_unfollow_label) : mContext
                            .getString(R.string.viner_profile_follow_label));
            // Followers and posts are shown as text, which changeFollow and onPostsClicked later
            // parse as integers.
            followersCountTv.setText(headerInfo.getFollowers());
            postsCountTv.setText(headerInfo.getPosts());
            ratingBar.setRating(headerInfo.getScore());

            // Only the PAIRED_LINK type shows the go-to-parent row.
            if (headerInfo.getType().equals(ViewType.PageViewType.PAIRED_LINK.getSerializedName()))
                mGoToTagProfileLL.setVisibility(View.VISIBLE);
            else
                mGoToTagProfileLL.setVisibility(View.GONE);

            // With no tag link the preview container is hidden, and its title, URL and image are
            // not updated.
            if (headerInfo.getTagLink() == null) {
                mPreviewContainer.setVisibility(View.GONE);
            } else {
                mPreviewContainer.setVisibility(View.VISIBLE);
                mMainCellContent.setVisibility(View.VISIBLE);

                linkTitle.setText(headerInfo.getPageTitle());
                linkCanonicalUrl.setText(headerInfo.getDomainLink());

                // An empty preview image string skips loading, so the view keeps whatever image it
                // already had.
                if (!headerInfo.getLinkPreviewImage().isEmpty()) {
                    GlideHelper.setImage(mContext, linkImage, headerInfo.getLinkPreviewImage());
                }
            }
        }

        /**
         * With change true, this shows the opposite of headerInfo's follow state, which is the
         * state after the tap. With false, it shows the stored state. The toast helper takes the
         * state before the change.
         */
        void setFollowStatus(boolean change) {
            boolean isFollowed = change ? !headerInfo.isFollowed()
                    : headerInfo.isFollowed();
            ToastMessageHelper.showTagFollowUnfollowMessage(mContext, !isFollowed);
            followedTv.setText(isFollowed ? R.string.viner_profile_unfollow_label
                    : R.string.viner_profile_follow_label);
            followedIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.plus_minus_checked));
            followedIv.setSelected(isFollowed);
        }

        /**
         * Disabling both follow views blocks repeat taps while a follow change is waiting for its
         * event.
         */
        void enableFollow(boolean enable) {
            followedIv.setEnabled(enable);
            followedTv.setEnabled(enable);
        }

        void changeFollow() {
            setFollowStatus(true);
            // Example: followed with a count text of "12", the label switches to follow and the
            // count becomes "11"; not followed, "12" becomes "13". The count text must be an
            // integer, or parseInt throws NumberFormatException.
            followersCountTv.setText(headerInfo.isFollowed() ? String.valueOf(
                            Integer.parseInt(followersCountTv.getText().toString()) - 1)
                            : String.valueOf(Integer.parseInt(followersCountTv.getText().toString()) + 1)
            );
        }

        @OnClick({R.id.tag_write_post_iv, R.id.tag_write_post_tv})
        void onWritePostClicked() {
            mCallback.onWritePostClicked();
        }

        @OnClick({R.id.tag_followed_iv, R.id.tag_followed_tv})
        void onTagFollowClick() {
            // Offline taps do nothing. Online taps disable the controls, update the screen at once
            // and then tell the callback to make the change, and onEvent enables the controls
            // again later.
            if (InternetConnectionHelper.isConnected(mContext)) {
                enableFollow(false);
                changeFollow();
                mCallback.onFollowTagClicked();
            }
        }

        @OnClick(R.id.tag_page_button_share)
        void onShareButtonClicked() {
            mCallback.onShareClicked();
        }

        @OnClick(R.id.main_cell_content)
        void onLinkClicked() {
            if (InternetConnectionHelper.isConnected(mContext)) {
                // Passes the text the views currently show, which is the domain and page title
                // only after a bind that had a tag link.
                mCallback.onLinkClicked(linkCanonicalUrl.getText().toString(), linkTitle.getText().toString());
            }
        }

        @OnClick({R.id.posts_count_tv, R.id.posts_label_tv})
        void onPostsClicked() {
            // The posts value must parse as an integer: "0" blocks navigation, while "3" opens all
            // posts.
            if (InternetConnectionHelper.isConnected(mContext) && Integer.parseInt(headerInfo.getPosts()) > 0) {
                mCallback.onSeeAllPostsClick();
            }
        }

        @OnClick({R.id.followers_label_tv, R.id.followers_count_tv})
        public void onFollowersClicked() {
            if (InternetConnectionHelper.isConnected(mContext)) {
                mCallback.onFollowersClicked();
            }
        }

        /**
         * Restores the follow icon, label and followers count from headerInfo's stored state.
         */
        void goBackToPrevState() {
            followedIv.setSelected(headerInfo.getFollowed());
            followedTv.setText(headerInfo.getFollowed() ? mContext
                    .getString(R.string.viner_profile_unfollow_label) : mContext
                    .getString(R.string.viner_profile_follow_label));
            followersCountTv.setText(headerInfo.getFollowers());
        }

        /**
         * The parent-tag, share and write-post taps call the callback without the connectivity
         * check the other handlers use.
         */
        @OnClick(R.id.goto_tag_parent)
        void onGoParentTagClicked() {
            mCallback.onGoToTagParentClicked();
        }
    }
}
