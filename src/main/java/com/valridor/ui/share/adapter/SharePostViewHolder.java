/*
 * Binds one shared newsfeed post into a list card: link preview, media thumbnail with GIF toggle,
 * primary tag with rating and follow state, description, influence multiplier, and
 * vote/comment/share counters. The post, callback, adapter position and share flag are fixed at
 * construction, and setPostView must then be called to fill the views. Vote and comment counts are
 * kept locally and updated optimistically on taps, then redrawn through updateBottomInfo. Every
 * click is forwarded to ShareAdapterActions with the stored newsfeed position, and only when a
 * callback was supplied.
 */
package com.valridor.ui.share.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.prashantsolanki.secureprefmanager.SecurePrefManagerInit;
import com.valridor.R;
import com.valridor.helpers.AnimateViewsHelper;
import com.valridor.helpers.GlideHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.model.Media;
import com.valridor.model.NewsfeedModel;
import com.valridor.model.Tag;

import java.util.Locale;

public class SharePostViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.main_cell_content)
    LinearLayout mMainCellContent;
    @BindView(R.id.gif_icon_tv)
    TextView mGifIcon;
    @BindView(R.id.share_media_pb)
    ProgressBar mShareMediaProgressBar;
    @BindView(R.id.media_image_container)
    SimpleDraweeView mMediaImageContainer;
    @BindView(R.id.first_tag_name)
    TextView mFirstTagName;
    @BindView(R.id.first_tag_follow_button)
    ImageView mFirstTagFollowButton;
    @BindView(R.id.rating_bar)
    RatingBar mFirstTagRatingBar;
    @BindView(R.id.feed_description)
    TextView mFeedDescriptionContainer;
    @BindView(R.id.link_preview)
    FrameLayout mLinkPreview;
    @BindView(R.id.link_image)
    SimpleDraweeView mLinkImage;
    @BindView(R.id.link_title)
    TextView mLinkTitle;
    @BindView(R.id.link_canonical_url)
    TextView mLinkCanonicalUrl;


    @BindView(R.id.share_bottom_information)
    TextView mBottomInformation;

    @BindView(R.id.vote_up_button)
    ImageButton mVoteUpButton;
    @BindView(R.id.vote_down_button)
    ImageButton mVoteDownButton;


    @BindView(R.id.votes_sum_tv)
    TextView mVotesSumTV;

    @BindView(R.id.tag_container)
    LinearLayout mTagContainer;

    @BindView(R.id.comments_sum_tv)
    TextView mCommentsSumTV;

    @BindView(R.id.influ_original_post_tv)
    TextView mOriginalPostTV;

    @BindView(R.id.influ_tv)
    TextView mInfluenceTV;

    @BindView(R.id.influ_layout)
    LinearLayout mInfluenceLayout;

    @BindView(R.id.influ_button)
    LinearLayout mInfluButton;

    /**
     * Local copies of counts and vote flags let taps update the card at once without changing the
     * post model; the callback is told separately.
     */
    private NewsfeedModel mPost;
    private ShareAdapterActions mCallback;
    private int mNewsfeedPosition, mSharesCounter, mCommentsCounter;
    private boolean mVotedUp, mVotedDown, mFromShare, mIsFirstTagFollowed = false;
    /**
     * -1 marks the counters as not yet read from the post; setPostView copies them once, and
     * negative values keep both vote buttons disabled.
     */
    private int mVotesUpCounter = -1, mVotesDownCounter = -1;

    public SharePostViewHolder(View itemView, NewsfeedModel feedModel, ShareAdapterActions callback,
                               int newsfeedPosition, boolean fromShare) {
        super(itemView);
        // Binding must happen before any view field is touched, since every @BindView field is
        // null until then.
        ButterKnife.bind(this, itemView);
        mCallback = callback;
        mPost = feedModel;
        mNewsfeedPosition = newsfeedPosition;
        mFromShare = fromShare;
    }

    public void setPostView() {
        if (mPost.getLinkPreview() != null) {
            mLinkPreview.setVisibility(View.VISIBLE);
            mMainCellContent.setVisibility(View.VISIBLE);
            mLinkTitle.setText(mPost.getLinkPreview().getTitle());
            mLinkCanonicalUrl.setText(mPost.getLinkPreview().getHost());
            // An empty image string skips loading, so the link image view keeps whatever it
            // already shows.
            if (!mPost.getLinkPreview().getImage().isEmpty()) {
                GlideHelper.setImage(SecurePrefManagerInit.getContext(), mLinkImage, mPost.getLinkPreview().getImage());
            }
        }
        Media mediaToSet;
        // The thumbnail wins over the full media whenever the post has one.
        if (mPost.getThumbnail() == null) {
            mediaToSet = mPost.getMedia();
        } else {
            mediaToSet = mPost.getThumbnail();
        }
        if (mediaToSet != null) {
            // Clearing the current bitmap first keeps a recycled row from showing an earlier
            // post's picture while the new one loads.
            mMediaImageContainer.setImageBitmap(null);
            mMediaImageContainer.setVisibility(View.VISIBLE);
            if (!mediaToSet.getMedia().isEmpty()) {
                GlideHelper.setImageWithGifIcon(SecurePrefManagerInit.getContext(), mMediaImageContainer, mediaToSet, mGifIcon,
                        mShareMediaProgressBar);
            } else {
                // With no media URL, any pending Glide request on this view is cancelled instead
                // of starting a new load.
                Glide.clear(mMediaImageContainer);
            }
        }
        if (mPost.getTags() != null && mPost.getTags().size() > 0) {
            mTagContainer.setVisibility(View.VISIBLE);
            mFirstTagRatingBar.setVisibility(View.VISIBLE);
            mFirstTagFollowButton.setVisibility(View.VISIBLE);
            mFirstTagName.setVisibility(View.VISIBLE);
            mFirstTagName.setMaxWidth(SecurePrefManagerInit.getContext().getResources().getDimensionPixelSize(R.dimen
                    .myfeed_tag_name_max_width_for_share));
            Tag primary = null;
            // The loop does not break, so if several tags are flagged primary, the last one in the
            // list is used.
            for (Tag tag : mPost.getTags()) {
                if (tag.isPrimaryTag()) {
                    primary = tag;
                }
            }
            // A score of exactly 0 hides the rating bar; for example, a primary tag with score 3
            // shows three stars, while 0 or no primary tag hides it.
            if (primary != null && primary.getAuthorScore() != 0) {
                mFirstTagRatingBar.setVisibility(View.VISIBLE);
                mFirstTagRatingBar.setRating(primary.getAuthorScore());
            } else {
                mFirstTagRatingBar.setVisibility(View.GONE);
            }
            // Without a primary tag the name and follow button stay visible but keep their
            // previous text and selection.
            if (primary != null) {
                mFirstTagName.setText(primary.getFormattedTag(SecurePrefManagerInit.getContext(), true));
                mFirstTagFollowButton.setSelected(primary.getFollowed());
                mIsFirstTagFollowed = primary.getFollowed();
            }
        } else {
            mFirstTagRatingBar.setVisibility(View.GONE);
            mFirstTagName.setVisibility(View.INVISIBLE);
            mFirstTagFollowButton.setVisibility(View.INVISIBLE);
        }
        mFeedDescriptionContainer.setVisibility(View.VISIBLE);
        mFeedDescriptionContainer.setText(mPost.getDescription());

        // Influence is shown only when the holder was built from a share; the value is formatted
        // with one decimal and an English locale so the separator is always a dot, e.g. 2.47
        // becomes "2.5x".
        if (mFromShare) {
            Tag primary = null;

            for (Tag tag : mPost.getTags()) {
                if (tag.isPrimaryTag()) {
                    primary = tag;
                }
            }

            if (primary == null) {
                mInfluenceLayout.setVisibility(View.GONE);
            } else {
                mInfluenceLayout.setVisibility(View.VISIBLE);
                mInfluenceTV.setText(String.format("%sx", String.format(Locale.ENGLISH, "%.1f", mPost.getInfluence())));
            }
        } else {
            // Outside the share flow the influence button is hidden and the link to the original
            // post is shown instead.
            mInfluButton.setVisibility(View.GONE);
            mOriginalPostTV.setVisibility(View.VISIBLE);
        }

        // Counters are read from the post only while either is still negative, so later calls keep
        // the locally adjusted counts.
        if (mVotesUpCounter < 0 || mVotesDownCounter < 0) {
            mVotesUpCounter = mPost.getVotesUp();
            mVotesDownCounter = mPost.getVotesDown();
        }

        // Comment and share counts, unlike votes, are reset from the post on every call, which
        // drops any earlier updateComments increments.
        mCommentsCounter = mPost.getCommentsAmount();
        mSharesCounter = mPost.getShares();

        if (mVotesDownCounter >= 0 && mVotesUpCounter >= 0) {
            updateBottomInfo();
            mVoteUpButton.setEnabled(true);
            mVoteDownButton.setEnabled(true);
        } else {
            mBottomInformation.setVisibility(View.GONE);
            mVoteUpButton.setEnabled(false);
            mVoteDownButton.setEnabled(false);
        }

        // Passing false to the enable/disable helpers draws the highlighted "voted" look, so an up
        // vote paints the up arrow green and leaves the down arrow plain.
        if (mPost.getCurrentVote() != null) {
            if (mPost.getCurrentVote() == NewsfeedModel.CurrentVoteType.up) {
                enableDisableUpButton(mVoteUpButton, false);
                enableDisableDownButton(mVoteDownButton, true);
                mVotedUp = true;
                mVotedDown = false;
            } else if (mPost.getCurrentVote() == NewsfeedModel.CurrentVoteType.down) {
                enableDisableUpButton(mVoteUpButton, true);
                enableDisableDownButton(mVoteDownButton, false);
                mVotedUp = false;
                mVotedDown = true;
            }
            updateBottomInfo();
        } else {
            enableDisableUpButton(mVoteUpButton, true);
            enableDisableDownButton(mVoteDownButton, true);
            mVotedUp = false;
            mVotedDown = false;
            if (mVotesDownCounter >= 0 && mVotesUpCounter >= 0) {
                updateBottomInfo();
            }
        }
    }

    /**
     * Redraws the "up N down M shares S" line, the comment count and the vote sum; with 10 up and
     * 3 down the sum shows 7.
     */
    private void updateBottomInfo() {

        mBottomInformation.setVisibility(View.VISIBLE);
        mBottomInformation.setText(SecurePrefManagerInit.getContext().getString(R.string.up_) + " " +
                String.valueOf(mVotesUpCounter) + " " +
                SecurePrefManagerInit.getContext().getString(R.string.down_) + " " +
                String.valueOf(mVotesDownCounter) + " " +
                SecurePrefManagerInit.getContext().getString(R.string.shares_) + " " +
                String.valueOf(mSharesCounter));

        int votesSum = mVotesUpCounter - mVotesDownCounter;

        // A down vote is checked first, so it decides the sum colour; no vote falls back to the
        // primary colour.
        if (mVotedDown) {
            mVotesSumTV.setTextColor(ContextCompat.getColor(SecurePrefManagerInit.getContext(),
                    R.color.notificationsUnReadIndicatorButton));
        } else if (mVotedUp) {
            mVotesSumTV.setTextColor(ContextCompat.getColor(SecurePrefManagerInit.getContext(),
                    R.color.colorAccent));
        } else {
            mVotesSumTV.setTextColor(ContextCompat.getColor(SecurePrefManagerInit.getContext(),
                    R.color.colorPrimary));
        }

        mCommentsSumTV.setText(String.valueOf(mCommentsCounter));

        mVotesSumTV.setText(String.valueOf(votesSum));
    }

    /**
     * Despite the name, enable only chooses the look: true clears the tint to a transparent
     * circle, false tints the arrow and puts it on a green circle; the button's enabled state is
     * not changed.
     */
    private void enableDisableUpButton(ImageButton imageButton, boolean enable) {
        if (enable) {
            imageButton.clearColorFilter();
            imageButton.setBackground(ContextCompat.getDrawable(SecurePrefManagerInit.getContext(),
                    R.drawable.circle_background_transparent));
        } else {
            imageButton.setColorFilter(ContextCompat.getColor(SecurePrefManagerInit.getContext(),
                    R.color.colorArrow));
            imageButton.setBackground(ContextCompat.getDrawable(SecurePrefManagerInit.getContext(),
                    R.drawable.circle_background_green));
        }
    }

    /**
     * Mirror of the up helper with a red circle for the voted look; it takes an ImageView, so an
     * ImageButton also fits.
     */
    private void enableDisableDownButton(ImageView imageButton, boolean enable) {
        if (enable) {
            imageButton.clearColorFilter();
            imageButton.setBackground(ContextCompat.getDrawable(SecurePrefManagerInit.getContext(),
                    R.drawable.circle_background_transparent));
        } else {
            imageButton.setColorFilter(ContextCompat.getColor(SecurePrefManagerInit.getContext(),
                    R.color.colorArrow));
            imageButton.setBackground(ContextCompat.getDrawable(SecurePrefManagerInit.getContext(),
                    R.drawable.circle_background_red));
        }
    }

    /**
     * Re-enables the follow button that onFirstTagFollowButtonClicked disables, and re-applies the
     * rule that voting needs non-negative counters.
     */
    public void enableButtons() {
        mFirstTagFollowButton.setEnabled(true);
        if (mVotesUpCounter >= 0 && mVotesDownCounter >= 0) {
            mVoteUpButton.setEnabled(true);
            mVoteDownButton.setEnabled(true);
        } else {
            mVoteUpButton.setEnabled(false);
            mVoteDownButton.setEnabled(false);
        }
    }

    /**
     * Adds a delta to the comment count, so a negative value lowers it; e.g. 4 comments plus 2
     * shows 6.
     */
    public void updateComments(int commentsSize) {
        mCommentsCounter += commentsSize;
        updateBottomInfo();
    }

    @OnClick(R.id.influ_button)
    void onInfluButtonClicked() {
        if (mCallback != null) {
            mCallback.onInfluButtonClicked(mNewsfeedPosition);
        }
    }

    @OnClick(R.id.first_tag_follow_button)
    void onFirstTagFollowButtonClicked() {
        // Disabling first stops repeat taps until enableButtons is called.
        mFirstTagFollowButton.setEnabled(false);
        if (mCallback != null) {
            // Index 0 is passed as the tag position.
            mCallback.onFollowUnfollowSharedTag(mNewsfeedPosition, 0);
        }
        // The toast is chosen from the state before the toggle, then the follow state flips
        // optimistically.
        ToastMessageHelper.showTagFollowUnfollowMessage(SecurePrefManagerInit.getContext(), mIsFirstTagFollowed);
        mIsFirstTagFollowed = !mIsFirstTagFollowed;
        mFirstTagFollowButton.setSelected(mIsFirstTagFollowed);
    }

    @OnClick(R.id.first_tag_name)
    void onFirstTagNameClicked() {
        if (mCallback != null) {
            mCallback.onSharedTagNameClicked(mNewsfeedPosition);
        }
    }

    @OnClick(R.id.vote_up_button)
    void onVoteUpClicked() {
        // A blocked viewer only gets a toast; no callback fires and no counter changes.
        if (mPost.getAuthor().areYouBlocked()) {
            ToastMessageHelper.showShortToast(SecurePrefManagerInit.getContext(),
                    R.string.cannot_vote_blocked_viner);
        } else {
            // Local counts and highlights change only when a callback exists, so the card never
            // shows a vote that was not sent.
            if (mCallback != null) {
                mCallback.onSharedVoteUpClicked(mNewsfeedPosition);
                // Tapping an active up vote removes it; otherwise the up vote is added and any
                // down vote is withdrawn. Example: up 5, down 3, voted down, then tap up gives up
                // 6, down 2, sum 4.
                if (mVotedUp) {
                    mVoteUpButton.clearColorFilter();
                    mVoteUpButton.setBackground(ContextCompat.getDrawable(SecurePrefManagerInit.getContext(),
                            R.drawable.circle_background_transparent));
                    mVotesUpCounter--;
                } else {
                    mVoteUpButton.setColorFilter(ContextCompat.getColor(SecurePrefManagerInit.getContext(),
                            R.color.colorArrow));
                    mVoteUpButton.setBackground(ContextCompat.getDrawable(SecurePrefManagerInit.getContext(),
                            R.drawable.circle_background_green));
                    mVotesUpCounter++;
                    if (mVotedDown) {
                        mVoteDownButton.clearColorFilter();
                        mVoteDownButton.setBackground(ContextCompat.getDrawable(SecurePrefManagerInit.getContext(),
                                R.drawable.circle_background_transparent));
                        mVotedDown = !mVotedDown;
                        mVotesDownCounter--;
                    }
                }
                // Toggled after the branches, which read the old value of mVotedUp.
                mVotedUp = !mVotedUp;

                // Counters and colours are redrawn after the flags settle so the sum colour
                // matches the new state.
                AnimateViewsHelper.startUpVoteAnimation(mVoteUpButton);
                updateBottomInfo();
            }
        }
    }

    @OnClick(R.id.vote_down_button)
    void onVoteDownClicked() {
        // Same block check as the up vote, before anything is sent.
        if (mPost.getAuthor().areYouBlocked()) {
            ToastMessageHelper.showShortToast(SecurePrefManagerInit.getContext(),
                    R.string.cannot_vote_blocked_viner);
        } else {
            if (mCallback != null) {
                mCallback.onSharedVoteDownClicked(mNewsfeedPosition);
                // Mirror of the up vote: tapping an active down vote removes it; otherwise it adds
                // one and withdraws any up vote. Example: up 5, down 3, voted up, then tap down
                // gives up 4, down 4, sum 0.
                if (mVotedDown) {
                    mVoteDownButton.clearColorFilter();
                    mVoteDownButton.setBackground(ContextCompat.getDrawable(SecurePrefManagerInit.getContext(),
                            R.drawable.circle_background_transparent));
                    mVotesDownCounter--;
                } else {
                    mVoteDownButton.setColorFilter(ContextCompat.getColor(SecurePrefManagerInit.getContext(),
                            R.color.colorArrow));
                    mVoteDownButton.setBackground(ContextCompat.getDrawable(SecurePrefManagerInit.getContext(),
                            R.drawable.circle_background_red));
                    mVotesDownCounter++;
                    if (mVotedUp) {
                        mVoteUpButton.clearColorFilter();
                        mVoteUpButton.setBackground(ContextCompat.getDrawable(SecurePrefManagerInit.getContext(),
                                R.drawable.circle_background_transparent));
                        mVotedUp = !mVotedUp;
                        mVotesUpCounter--;
                    }
                }
                // Flipped after the branches so they see the previous down state.
                mVotedDown = !mVotedDown;

                // Here the text is redrawn before the animation starts, the reverse of the up vote
                // order.
                updateBottomInfo();
                AnimateViewsHelper.startDownVoteAnimation(mVoteDownButton);
            }
        }
    }


    @OnClick(R.id.comments_button)
    void onCommentButtonClicked() {
        if (mCallback != null) {
            mCallback.onShowSharedCommentsClicked(mNewsfeedPosition);
        }
    }

    @OnClick(R.id.media_image_container)
    void onImageClicked() {
        // Only URLs whose extension is exactly "gif" toggle playback; anything else, including a
        // URL with no extension, opens the post like a description tap.
        if (MimeTypeMap.getFileExtensionFromUrl(mPost.getMediaUrl()).equals("gif")) {
            // A visible GIF badge means the animation is not playing, so the full media URL is
            // loaded and the badge hidden; otherwise the badge returns and any running animation
            // is stopped.
            if(mGifIcon.getVisibility() == View.VISIBLE){
                mGifIcon.setVisibility(View.GONE);
                GlideHelper.setImage(SecurePrefManagerInit.getContext(), mMediaImageContainer, mPost.getMediaUrl());
            } else {
                mGifIcon.setVisibility(View.VISIBLE);
                // The controller and its animatable may both be null before an image has loaded,
                // hence both checks before stop.
                if (mMediaImageContainer.getController() != null && mMediaImageContainer.getController().getAnimatable() != null) {
                    mMediaImageContainer.getController().getAnimatable().stop();
                }
            }
        } else {
            onFeedDescriptionClicked();
        }
    }

    /**
     * One handler serves the description, rating bar and every part of the link preview, all
     * opening the shared post.
     */
    @OnClick({R.id.feed_description, R.id.rating_bar, R.id.link_preview, R.id.link_image,
            R.id.link_title, R.id.link_canonical_url})
    void onFeedDescriptionClicked() {
        if (mCallback != null) {
            mCallback.onShowSharedPostClicked(mNewsfeedPosition);
        }
    }

    /**
     * The original-post label opens the same shared post as the description.
     */
    @OnClick(R.id.influ_original_post_tv)
    void onOriginalPostClicked() {
        if (mCallback != null) {
            mCallback.onShowSharedPostClicked(mNewsfeedPosition);
        }
    }
}
