/*
 * Binds one feed post row of a RecyclerView. The constructor binds the views with ButterKnife and
 * keeps the callbacks, the expand-state map and the adapter. refresh then fills category, author,
 * tags, description, link preview, vote bar, shared item, comment activity, tag activity and media
 * in a fixed order. Each click handler subtracts the adapter's top section size from the adapter
 * position and forwards the result to MyfeedAdapterActions or ShareAdapterActions. Vote, follow
 * and expand state are kept in holder fields. Refresh sets them from the model and clicks flip
 * them locally, so the row changes before the callback's work is reflected in a new bind.
 */
package com.valridor.ui.common.posts;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prashantsolanki.secureprefmanager.SecurePrefManagerInit;
import com.valridor.R;
import com.valridor.helpers.AnimateViewsHelper;
import com.valridor.helpers.DateFormatHelper;
import com.valridor.helpers.GlideHelper;
import com.valridor.helpers.ScreenNavigationHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.helpers.TypefaceHelper;
import com.valridor.model.Comment;
import com.valridor.model.Media;
import com.valridor.model.NewsfeedModel;
import com.valridor.model.Tag;
import com.valridor.model.Viner;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.common.non_scrollable.NonScrollableTextView;
import com.valridor.ui.share.ShareData;
import com.valridor.ui.share.adapter.ShareAdapter;
import com.valridor.ui.share.adapter.ShareAdapterActions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * View holder for feed posts containers
 */

public class PostViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_op_indicator)
    TextView mOpIndicator;

    @BindView(R.id.vote_up_button)
    ImageButton mVoteUpButton;

    @BindView(R.id.vote_down_button)
    ImageButton mVoteDownButton;

    @BindView(R.id.category_channel_box)
    LinearLayout mCategoryChannelBox;

    @BindView(R.id.date_container_tv)
    TextView mDateContainer;

    @BindView(R.id.drop_down_anchor_view)
    View mDropDownAnchorView;

    @BindView(R.id.fl_media)
    FrameLayout mMediaContainer;

    @BindView(R.id.media_image_container)
    SimpleDraweeView mMediaImageContainer;

    @BindView(R.id.gif_icon_tv)
    TextView mGifIcon;

    /**
     * Handed to GlideHelper together with the gif icon whenever the post media is loaded in
     * refreshMedia.
     */
    @BindView(R.id.media_pb)
    ProgressBar mMediaImageProgressBar;


    @BindView(R.id.tv_category)
    TextView mCategory;

    @BindView(R.id.avatar_container)
    ImageView mAvatarConainer;

    @BindView(R.id.author_name)
    TextView mAuthorName;

    @BindView(R.id.author_username)
    TextView mAuthorUserName;

    @BindView(R.id.drop_down_container)
    View mDropDownMainContentView;

    @BindView(R.id.rating_bar)
    RatingBar mFirstTagRatingBar;

    @BindView(R.id.first_tag_name)
    TextView mFirstTagName;

    @BindView(R.id.rl_upvote)
    RelativeLayout mUpVoteRL;

    @BindView(R.id.rl_downvote)
    RelativeLayout mDownVoteRL;

    /**
     * Holds the non-primary tag rows. It is opened or closed from mIsExpanded in refreshVotesBar
     * and toggled in onDropTagsClicked.
     */
    @BindView(R.id.expandableLayout)
    ExpandableLayout mLayoutToExpandCollapse;

    @BindView(R.id.preview_container)
    View mPreviewContainer;

    @BindView(R.id.progress_view)
    View mProgressView;

    @BindView(R.id.main_cell_content)
    LinearLayout mMainCellContent;

    @BindView(R.id.line_beetween_post_texts)
    View mLineBeetweenTexts;

    @BindView(R.id.link_canonical_url)
    TextView mLinkCanonicalUrl;

    @BindView(R.id.link_title)
    TextView mLinkTitle;

    @BindView(R.id.link_image)
    SimpleDraweeView mLinkImage;

    /**
     * Emptied and refilled with one inflated row per non-primary tag on every refreshTagsContent
     * call.
     */
    @BindView(R.id.tags_container)
    LinearLayout mDropedDownContainer;

    @BindView(R.id.first_tag_follow_button)
    ImageView mFirstTagFollowButton;

    @BindView(R.id.drop_down_icon_view)
    ImageView mDropDownAnchorImageView;

    @BindView(R.id.tags_header_text_container)
    TextView mTagsHeaderTextContainer;

    @BindView(R.id.feed_description)
    TextView mFeedDescriptionContainer;

    @BindView(R.id.feed_write_more)
    TextView mFeedExtraDescriptionContainer;

    @BindView(R.id.button_follow_category)
    ImageView mFollowCategoryButton;

    @BindView(R.id.bottom_information)
    TextView mBottomInformation;

    @BindView(R.id.tag_layout)
    LinearLayout mFirstTagLayout;

    @BindView(R.id.share_button)
    ImageView mShareButton;

    @BindView(R.id.comment_avatar_container)
    CircleImageView mCommentAuthorAvatar;

    @BindView(R.id.comment_author_name)
    TextView mCommentAuthorName;

    @BindView(R.id.comment_author_username)
    TextView mCommentAuthorUsername;

    @BindView(R.id.comment_time_container)
    TextView mCommentTime;

    @BindView(R.id.comment_date_container)
    TextView mCommentDate;

    /**
     * Receives the spannable text built by prepareCommentContent. Its line count after layout
     * decides whether the see-more label is shown.
     */
    @BindView(R.id.tv_comment_content)
    NonScrollableTextView mCommentContent;

    @BindView(R.id.iv_upvote)
    ImageView mCommentActivityUpvoteIV;

    @BindView(R.id.iv_downvote)
    ImageView mCommentActivityDownvoteIV;

    @BindView(R.id.iv_share)
    ImageView mCommentActivityShareIV;

    @BindView(R.id.tv_share)
    TextView mCommentActivityShareTV;

    @BindView(R.id.tv_reply)
    TextView mCommentActivityReplyTV;

    @BindView(R.id.tv_upvote)
    TextView mCommentActivityUpvoteTV;

    @BindView(R.id.tv_downvote)
    TextView mCommentActivityDownvoteTV;

    @BindView(R.id.v_more_drop_down_anchor)
    View mCommentDropDownAnchorView;

    @BindView(R.id.tv_see_more)
    TextView mCommentSeeMore;

    @BindView(R.id.post_comment)
    LinearLayout mPostCommentLayout;

    @BindView(R.id.post_comment_line)
    View mPostCommentLine;

    @BindView(R.id.tag_activity)
    LinearLayout mTagActivityLayout;

    @BindView(R.id.tag_activity_description)
    TextView mActivityDescription;

    @BindView(R.id.influ_button)
    LinearLayout mInfluenceButton;

    @BindView(R.id.influ_tv)
    TextView mInfluenceTV;

    @BindView(R.id.influ_icon)
    ImageView mInfluenceIcon;

    @BindView(R.id.share_content)
    LinearLayout mSharedItemContent;

    @BindView(R.id.shared_item_rv)
    RecyclerView mSharedItem;

    @BindView(R.id.shared_item_info_tv)
    TextView mSharedItemInfoTV;

    @BindView(R.id.comments_sum_tv)
    TextView mCommentsSumTV;

    @BindView(R.id.votes_sum_tv)
    TextView mVotesSumTV;

    @BindView(R.id.tv_replies_see_more)
    TextView mSeeMoreRepliesTV;

    /**
     * These follow flags mirror the selected state of the first-tag and category follow buttons.
     * Refresh sets them from the model, and each follow click flips its flag after updating the
     * button.
     */
    private boolean mIsFirstTagFollowed = false;
    private boolean mIsCategoryFollowed = false;
    /**
     * At most one vote flag is true at a time. refreshVotesBar sets both together, and casting a
     * new vote clears the opposite flag and its count.
     */
    private boolean mVotedUp = false;
    private boolean mVotedDown = false;
    /**
     * Records whether the tag drop-down of the bound post is open. refreshVotesBar sets it from
     * mExpandState, and onDropTagsClicked flips it.
     */
    private boolean mIsExpanded = false;
    /**
     * Id of the post last passed to refresh. It is the key under which onDropTagsClicked stores
     * the expand state.
     */
    private Long mCurrentId;
    /**
     * This map is received through the constructor and keyed by post id. A recycled holder looks
     * up the post it now shows, so the drop-down reopens only for posts that were left open.
     */
    private Map<Long, Boolean> mExpandState;

    private MyfeedAdapterActions mCallback;

    private Activity mActivity;

    /**
     * Local copies of the post's counts. The vote handlers adjust the up and down counts so the
     * totals line and the sum can be redrawn at once without a new model.
     */
    private int mVotesUpCounter;
    private int mVotesDownCounter;
    private int mCommentsCounter;
    private int mSharesCounter;

    private ShareAdapterActions mShareCallback;
    /**
     * Replaced by whichever refreshShared* step matches the shared item. refreshSharedContent then
     * attaches it to mSharedItem.
     */
    private ShareAdapter mShareAdapter;
    /**
     * Only used for getAbsoluteNewfeedTopSectionSize, which turns adapter positions into positions
     * within the feed section.
     */
    private NewsfeedBaseAdapter mAdapter;

    //define view type
    private int mPostOrigin;


    /**
     * The adapter must be non-null, because every click handler and span calls it to offset the
     * adapter position. viewOrigin is compared with ViewType.FeedType.MYFEED in
     * refreshCategoryOrChannel.
     */
    public PostViewHolder(final View itemView, Activity context, MyfeedAdapterActions callback, ShareAdapterActions shareCallback, HashMap<Long, Boolean> expandState, int viewOrigin, NewsfeedBaseAdapter adapter) {

        super(itemView);

        // bind fills every @BindView field and wires the @OnClick and @OnLongClick methods. It
        // must run before any field is touched.
        ButterKnife.bind(this, itemView);

        mExpandState = expandState;
        mCallback = callback;
        mShareCallback = shareCallback;
        mAdapter = adapter;
        mActivity = context;
        mPostOrigin = viewOrigin;
    }


    /**
     * Reports tag index 0, the primary tag shown outside the drop-down; drop-down tags are
     * numbered from 1 in refreshTagsContent. The button stays disabled until enableElements runs
     * on the next refresh. The toast receives the follow state from before the click, and the flag
     * is flipped last.
     */
    @OnClick(R.id.first_tag_follow_button)
    void onFirstTagFollowButtonClicked() {
        mFirstTagFollowButton.setEnabled(false);
        if (mCallback != null) {
            // The adapter position counts rows above the feed section, so the top section size is
            // subtracted. For example, position 5 with a top section of 2 reports 3. The same
            // conversion appears in every handler below.
            mCallback.onFollowUnfollowTagInFeed(getAdapterPosition() - mAdapter.getAbsoluteNewfeedTopSectionSize(), 0);
        }
        mFirstTagFollowButton.setSelected(!mIsFirstTagFollowed);
        ToastMessageHelper.showTagFollowUnfollowMessage(SecurePrefManagerInit.getContext(), mIsFirstTagFollowed);
        mIsFirstTagFollowed = !mIsFirstTagFollowed;
    }

    @OnClick(R.id.first_tag_name)
    void onFirstTagNameClicked() {
        if (mCallback != null) {
            mCallback.onTagNameInFeedClicked(getAdapterPosition() - mAdapter.getAbsoluteNewfeedTopSectionSize(), 0);
        }
    }

    /**
     * Passes the host and title currently shown in the preview, as set by fillWithData, rather
     * than values from the model.
     */
    @OnClick(R.id.preview_container)
    void onPreviewClicked() {
        if (mCallback != null) {
            int pos = getAdapterPosition() - mAdapter.getAbsoluteNewfeedTopSectionSize();
            mCallback.showURL(pos, mLinkCanonicalUrl.getText().toString(),
                    mLinkTitle.getText().toString());
        }
    }

    @OnClick(R.id.drop_down_anchor_view)
    void onDropTagsClicked() {

        // Toggles the layout first, then records the new state, so the stored value always matches
        // what the layout is about to show.
        mLayoutToExpandCollapse.refreshDrawableState();
        mLayoutToExpandCollapse.toggle();

        mIsExpanded = !mIsExpanded;

        // The map stores the new state for the current post id.
        if (mExpandState != null) {
            // Stored under the id set by refresh, so refreshVotesBar can restore this state when
            // the same post is bound again.
            mExpandState.put(mCurrentId, mIsExpanded);
        }

        float startAngle;
        float endAngle;

        // The arrow turns from 0 to 180 degrees when opening and back from 180 to 0 when closing.
        // This matches the orientation that follows from the new mIsExpanded.
        if (mIsExpanded) {
            startAngle = 0f;
            endAngle = 180f;
        } else {
            startAngle = 180f;
            endAngle = 0f;
        }

        ObjectAnimator rotate = createRotateAnimator(mDropDownAnchorImageView, startAngle, endAngle);
        rotate.start();

    }

    /**
     * The avatar, name and username of the comment author all lead to the same profile callback.
     */
    @OnClick({R.id.comment_avatar_container, R.id.comment_author_username, R.id.comment_author_name})
    void onCommentAuthorInfoClicked() {
        if (mCallback != null) {
            mCallback.onCommentActivityVinerProfileClicked(getAdapterPosition() - mAdapter.getAbsoluteNewfeedTopSectionSize());
        }
    }

    @OnClick(R.id.comment_more)
    void onCommentMoreClicked() {
        if (mCallback != null) {
            // Passes the anchor view so the callback can position its menu relative to the
            // comment's more button.
            mCallback.onCommentActivityMoreClicked(getAdapterPosition() - mAdapter.getAbsoluteNewfeedTopSectionSize(), mCommentDropDownAnchorView);
        }
    }

    /**
     * Votes on the featured comment, not on the post. Both vote areas stay disabled until
     * refreshCommentActivity enables them again on the next refresh. Nothing is disabled or
     * animated when there is no callback.
     */
    @OnClick(R.id.rl_upvote)
    void onUpvoteClicked() {
        if (mCallback != null) {
            mUpVoteRL.setEnabled(false);
            mDownVoteRL.setEnabled(false);
            mCallback.onCommentActivityChangeVoteState(getAdapterPosition() - mAdapter.getAbsoluteNewfeedTopSectionSize(), Comment.CommentVote.VOTE_UP);
            AnimateViewsHelper.startUpVoteAnimation(mCommentActivityUpvoteIV);
        }
    }

    @OnClick(R.id.rl_downvote)
    void onDownvoteClicked() {
        if (mCallback != null) {
            mUpVoteRL.setEnabled(false);
            mDownVoteRL.setEnabled(false);
            mCallback.onCommentActivityChangeVoteState(getAdapterPosition() - mAdapter.getAbsoluteNewfeedTopSectionSize(), Comment.CommentVote.VOTE_DOWN);
            AnimateViewsHelper.startDownVoteAnimation(mCommentActivityDownvoteIV);
        }
    }

    @OnClick(R.id.tv_share)
    void onCommentActivityShareClicked() {
        if (mCallback != null) {
            mCallback.onCommentActivityShareClicked(getAdapterPosition() - mAdapter.getAbsoluteNewfeedTopSectionSize());
        }
    }

    /**
     * The reply label, the share icon and the see-more-replies label are all bound to the reply
     * callback.
     */
    @OnClick({R.id.tv_reply, R.id.iv_share, R.id.tv_replies_see_more})
    void onCommentActivityReplyClicked() {
        if (mCallback != null) {
            mCallback.onCommentActivityReplyClicked(getAdapterPosition() - mAdapter.getAbsoluteNewfeedTopSectionSize());
        }
    }

    @OnClick(R.id.tag_activity_description)
    void onTagActivityClicked() {
        if (mCallback != null) {
            mCallback.onTagActivityNameInFeedClicked(getAdapterPosition() - mAdapter.getAbsoluteNewfeedTopSectionSize());
        }
    }

    @OnClick(R.id.share_button)
    void onShareClicked() {
        if (mCallback != null) {
            mCallback.onFeedShareClicked(getAdapterPosition() - mAdapter.getAbsoluteNewfeedTopSectionSize());
        }
    }

    @OnClick(R.id.more_button)
    void onMoreButtonClicked() {
        if (mCallback != null) {
            mCallback.onMoreClicked(getAdapterPosition() - mAdapter.getAbsoluteNewfeedTopSectionSize(), mDropDownAnchorView);
        }
    }

    /**
     * Returning true consumes the long press, so the regular click listener on the same view does
     * not also fire.
     */
    @OnLongClick(R.id.media_image_container)
    boolean onImageLongClicked() {
        if (mCallback != null) {
            mCallback.onImageLongClicked(getAdapterPosition() - mAdapter.getAbsoluteNewfeedTopSectionSize(), mMediaImageContainer);
        }
        return true;
    }

    /**
     * Example: up 5, down 2, with a down vote already cast. Tapping up gives up 6 and down 1,
     * mVotedUp becomes true and mVotedDown false, and the sum shows 5. Tapping up again withdraws
     * the vote: up 5, and the sum shows 4.
     */
    @OnClick(R.id.vote_up_button)
    void onVoteUpClicked() {
        if (mCallback != null) {
            // Without a callback, or when the callback reports the user as blocked for this
            // position, nothing changes: no counts, no colours, no animation.
            if (mCallback.getIsUserBlocked(getAdapterPosition() - mAdapter.getAbsoluteNewfeedTopSectionSize())) return;
        } else return;

        if (mCallback != null) {
            // Click handlers run on the main thread, so runOnUiThread runs the callback
            // immediately. It runs before the local flags below are toggled, and the position is
            // read at that moment.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCallback.onVoteUpClicked(getAdapterPosition() - mAdapter.getAbsoluteNewfeedTopSectionSize());
                }
            });

        }

        // An existing up vote is withdrawn. Otherwise the up vote is applied, and any down vote is
        // withdrawn together with one from its count.
        if (mVotedUp) {
            mVoteUpButton.clearColorFilter();
            mVoteUpButton.setBackground(ContextCompat.getDrawable(SecurePrefManagerInit.getContext(), R.drawable.circle_background_transparent));
            mVotesUpCounter--;
        } else {
            mVoteUpButton.setColorFilter(ContextCompat.getColor(mActivity, R.color.colorArrow));
            mVoteUpButton.setBackground(ContextCompat.getDrawable(SecurePrefManagerInit.getContext(), R.drawable.circle_background_green));
            mVotesUpCounter++;
            if (mVotedDown) {
                mVoteDownButton.clearColorFilter();
                mVoteDownButton.setBackground(ContextCompat.getDrawable(SecurePrefManagerInit.getContext(), R.drawable.circle_background_transparent));
                mVotedDown = !mVotedDown;
                mVotesDownCounter--;
            }
        }
        // Flipped after the branch because the branch reads the old value to decide between
        // withdrawing and casting.
        mVotedUp = !mVotedUp;
        // Redraws the totals line, the sum and the sum colour from the counters and flags just
        // updated.
        updateCommentsAndVotesSum();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AnimateViewsHelper.startUpVoteAnimation(mVoteUpButton);
            }
        });
    }

    /**
     * Mirror of onVoteUpClicked. Example: up 5, down 2, with an up vote cast. Tapping down gives
     * down 3 and up 4, mVotedDown becomes true and mVotedUp false, and the sum shows 1.
     */
    @OnClick(R.id.vote_down_button)
    void onVoteDownClicked() {
        if (mCallback != null) {
            if (mCallback.getIsUserBlocked(getAdapterPosition() - mAdapter.getAbsoluteNewfeedTopSectionSize())) return;
        } else return;

        if (mCallback != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCallback.onVoteDownClicked(getAdapterPosition() - mAdapter.getAbsoluteNewfeedTopSectionSize());
                }
            });
        }

        // An existing down vote is withdrawn. Otherwise the down vote is applied, and any up vote
        // is withdrawn together with one from its count.
        if (mVotedDown) {
            mVoteDownButton.clearColorFilter();
            mVoteDownButton.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.circle_background_transparent));
            mVotesDownCounter--;
        } else {
            mVoteDownButton.setColorFilter(ContextCompat.getColor(mActivity, R.color.colorArrow));
            mVoteDownButton.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.circle_background_red));
            mVotesDownCounter++;
            if (mVotedUp) {
                mVoteUpButton.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.circle_background_transparent));
                mVoteUpButton.clearColorFilter();
                mVotedUp = !mVotedUp;
                mVotesUpCounter--;
            }
        }

        mVotedDown = !mVotedDown;
        updateCommentsAndVotesSum();

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AnimateViewsHelper.startDownVoteAnimation(mVoteDownButton);
            }
        });
    }

    /**
     * Both the comments button and the container showing the comment and vote sums open the
     * comments.
     */
    @OnClick({R.id.comments_button, R.id.comment_vote_sum_container})
    void onCommentButtonClicked() {
        if (mCallback != null) {
            mCallback.onShowCommentsClicked(getAdapterPosition() - mAdapter.getAbsoluteNewfeedTopSectionSize());
        }
    }

    @OnClick(R.id.feed_description)
    void onFeedDescriptionClicked() {
        if (mCallback != null) {
            mCallback.onShowPostClicked(getAdapterPosition() - mAdapter.getAbsoluteNewfeedTopSectionSize());
        }
    }

    @OnClick({R.id.avatar_container, R.id.author_name, R.id.author_username})
    void onVinerProfileClicked() {
        if (mCallback != null) {
            mCallback.onVinerProfileClicked(getAdapterPosition() - mAdapter.getAbsoluteNewfeedTopSectionSize());
        }
    }

    /**
     * Like the tag follow button, this stays disabled until enableElements on the next refresh.
     * The toast receives the state from before the click, and the selected look and flag are
     * flipped afterwards.
     */
    @OnClick(R.id.button_follow_category)
    void onFollowCategoryClicked() {
        mFollowCategoryButton.setEnabled(false);
        if (mCallback != null) {
            mCallback.onFollowCategoryButtonClicked(getAdapterPosition() - mAdapter.getAbsoluteNewfeedTopSectionSize());
        }
        ToastMessageHelper.showCategoryFollowUnfollowMessage(SecurePrefManagerInit.getContext(), mIsCategoryFollowed);
        mFollowCategoryButton.setSelected(!mIsCategoryFollowed);
        mIsCategoryFollowed = !mIsCategoryFollowed;
    }

    @OnClick(R.id.tv_category)
    void onCategoryNameClicked() {
        if (mCallback != null) {
            mCallback.onCategoryNameClicked(getAdapterPosition() - mAdapter.getAbsoluteNewfeedTopSectionSize());
        }
    }

    @OnClick(R.id.influ_button)
    void onInfluenceClicked() {
        if (mCallback != null) {
            mCallback.onInfluButtonClicked(getAdapterPosition() - mAdapter.getAbsoluteNewfeedTopSectionSize());
        }
    }

    /**
     * Shows the separator and the extra text only when getDescriptionMore is non-null and
     * non-empty. refresh hides both unconditionally, so this only has a lasting effect when called
     * after refresh.
     */
    public void showExtraDescription(NewsfeedModel newfeedModel) {
        if (newfeedModel.getDescriptionMore() != null) {
            if (!newfeedModel.getDescriptionMore().isEmpty()) {
                mLineBeetweenTexts.setVisibility(View.VISIBLE);
                mFeedExtraDescriptionContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    public void refresh(final NewsfeedModel newfeedModel, boolean isFromDetails) {

        // Hidden on every bind so a recycled holder does not keep the previous post's extra text
        // visible.
        mLineBeetweenTexts.setVisibility(View.GONE);
        mFeedExtraDescriptionContainer.setVisibility(View.GONE);

        // Set before the sections are filled so a drop-down toggle stores its state under this
        // post's id.
        mCurrentId = newfeedModel.getId();

        // Runs before the section steps so buttons disabled by clicks on an earlier bind become
        // usable again. refreshVotesBar also enables the vote buttons on its own.
        enableElements();
        refreshCategoryOrChannel(newfeedModel);
        refreshAuthor(newfeedModel);
        refreshTagsContent(newfeedModel);
        refreshDescription(newfeedModel);
        refreshLink(newfeedModel);
        refreshVotesBar(newfeedModel);
        refreshSharedContent(newfeedModel);
        refreshCommentActivity(newfeedModel);
        refreshTagActivity(newfeedModel);
        refreshMedia(newfeedModel, isFromDetails);
    }


    /**
     * The section is shown only when the model has a tag activity. Locale.US fixes number
     * formatting regardless of the device locale, and the formatted string is parsed as HTML
     * before display.
     */
    private void refreshTagActivity(final NewsfeedModel newfeedModel) {
        if (newfeedModel.getTagActivity() != null) {
            mTagActivityLayout.setVisibility(View.VISIBLE);
            String description = String.format(Locale.US, mActivity.getString(R.string.tag_activity_format), newfeedModel.getTagActivity().getPostsAmount(), newfeedModel.getTagActivity().getTag().getTag(), newfeedModel.getTagActivity().getScoreAvg());
            mActivityDescription.setText(TypefaceHelper.fromHtml(description));
        } else {
            mTagActivityLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the featured comment block. Without a comment activity, the block, its separator line
     * and the see-more-replies label are all hidden.
     */
    private void refreshCommentActivity(final NewsfeedModel newfeedModel) {
        if ((newfeedModel.getCommentActivity() != null)) {

            mSeeMoreRepliesTV.setVisibility(View.GONE);
            mPostCommentLayout.setVisibility(View.VISIBLE);
            mPostCommentLine.setVisibility(View.VISIBLE);
            // Enables the comment vote areas again after onUpvoteClicked or onDownvoteClicked
            // disabled them.
            mUpVoteRL.setEnabled(true);
            mDownVoteRL.setEnabled(true);

            GlideHelper.setProfileImage(mActivity, mCommentAuthorAvatar, newfeedModel.getCommentActivity().getAuthor().getProfileImage());
            mCommentAuthorName.setText(newfeedModel.getCommentActivity().getAuthor().getFirstName() + " " + newfeedModel.getCommentActivity().getAuthor().getSurname());
            mCommentAuthorUsername.setText(String.format("@%s", newfeedModel.getCommentActivity().getAuthor().getUsername()));

            // The time is formatted as "hh:mm a", a 12-hour clock with an AM/PM marker. The date
            // line next to it is built from the same timestamp.
            mCommentTime.setText(DateFormatHelper.getDateWithFormat("hh:mm a", newfeedModel.getCommentActivity().getDatetime().longValue()));
            mCommentDate.setText(DateFormatHelper.getSuffixedDate(newfeedModel.getCommentActivity().getDatetime().longValue()));


            // prepareCommentContent returns null when the comment has neither text nor mentions,
            // which leaves the view empty.
            mCommentContent.setText(prepareCommentContent(newfeedModel.getCommentActivity()));
            // LinkMovementMethod is required for the ClickableSpans on mentions to receive taps.
            mCommentContent.setMovementMethod(LinkMovementMethod.getInstance());
            // The line count is only known after layout. The listener removes itself on its first
            // call, so it runs once per bind. Five laid-out lines show the see-more label, and
            // three or fewer hide it.
            mCommentContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressLint("NewApi")
                @Override
                public void onGlobalLayout() {
                    mCommentContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (mCommentContent.getLineCount() > 3) {
                        mCommentSeeMore.setVisibility(View.VISIBLE);
                    } else {
                        mCommentSeeMore.setVisibility(View.GONE);
                    }
                }
            });


            mCommentActivityShareTV.setText(String.valueOf(newfeedModel.getCommentActivity().getShares()));
            mCommentActivityUpvoteTV.setText(String.valueOf(newfeedModel.getCommentActivity().getVotesUp()));
            mCommentActivityDownvoteTV.setText(String.valueOf(newfeedModel.getCommentActivity().getVotesDown()));


            // A null current vote shows both comment vote icons as neutral. A value equal to
            // VOTE_UP or VOTE_DOWN highlights that icon and clears the other. Any other value
            // leaves both icons as they were.
            if (newfeedModel.getCommentActivity().getCurrentVote() == null) {
                mCommentActivityUpvoteIV.clearColorFilter();
                mCommentActivityUpvoteIV.setBackground(ContextCompat.getDrawable(SecurePrefManagerInit.getContext(), R.drawable.circle_background_transparent));

                mCommentActivityDownvoteIV.clearColorFilter();
                mCommentActivityDownvoteIV.setBackground(ContextCompat.getDrawable(SecurePrefManagerInit.getContext(), R.drawable.circle_background_transparent));

            } else if (newfeedModel.getCommentActivity().getCurrentVote().equals(Comment.CommentVote.VOTE_UP.getValue())) {

                mCommentActivityUpvoteIV.setColorFilter(ContextCompat.getColor(mActivity, R.color.colorArrow));
                mCommentActivityUpvoteIV.setBackground(ContextCompat.getDrawable(SecurePrefManagerInit.getContext(), R.drawable.circle_background_green));

                mCommentActivityDownvoteIV.clearColorFilter();
                mCommentActivityDownvoteIV.setBackground(ContextCompat.getDrawable(SecurePrefManagerInit.getContext(), R.drawable.circle_background_transparent));

            } else if (newfeedModel.getCommentActivity().getCurrentVote().equals(Comment.CommentVote.VOTE_DOWN.getValue())) {

                mCommentActivityDownvoteIV.setColorFilter(ContextCompat.getColor(mActivity, R.color.colorArrow));
                mCommentActivityDownvoteIV.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.circle_background_red));

                mCommentActivityUpvoteIV.clearColorFilter();
                mCommentActivityUpvoteIV.setBackground(ContextCompat.getDrawable(SecurePrefManagerInit.getContext(), R.drawable.circle_background_transparent));

            }

            // The OP badge needs the post-author flag to be non-null and true, and the post to be
            // non-anonymous. This keeps an anonymous post's author from being marked on their own
            // comment.
            if ((newfeedModel.getCommentActivity().getAuthor().getPostAuthor() != null) &&
                    (newfeedModel.getCommentActivity().getAuthor().getPostAuthor()) && !newfeedModel.isAnonymous()) {
                mOpIndicator.setVisibility(View.VISIBLE);
            } else {
                mOpIndicator.setVisibility(View.GONE);
            }
        } else {
            mSeeMoreRepliesTV.setVisibility(View.GONE);
            mPostCommentLayout.setVisibility(View.GONE);
            mPostCommentLine.setVisibility(View.GONE);
        }
    }

    /**
     * The three shared-item steps run in the order post, comment, tag. Each builds a new
     * mShareAdapter and info text only when its item is present, so if several are present the
     * tag's adapter and text win.
     */
    private void refreshSharedContent(final NewsfeedModel newfeedModel) {
        if (newfeedModel.getSharedItem() != null) {
            mSharedItem.setVisibility(View.VISIBLE);
            mSharedItemContent.setVisibility(View.VISIBLE);
            mSharedItemInfoTV.setVisibility(View.VISIBLE);
            refreshSharedPost(newfeedModel); // handle shared post object case
            refreshSharedComment(newfeedModel);// handle shared comment object case
            refreshSharedTag(newfeedModel);// handle shared tag object case
            // Vertical scrolling is disabled so the nested list does not scroll inside the feed
            // row.
            mSharedItem.setLayoutManager(new LinearLayoutManager(mActivity) {
                @Override
                public boolean canScrollVertically() {
                    return false; //disable scroll
                }
            });
            mSharedItem.setAdapter(mShareAdapter);
            mShareAdapter.setCallback(mShareCallback);
            // The share adapter receives the same feed-section position the holder's own callbacks
            // use.
            mShareAdapter.setPosition(getAdapterPosition() - mAdapter.getAbsoluteNewfeedTopSectionSize());
        } else {
            mSharedItem.setVisibility(View.GONE);
            mSharedItemContent.setVisibility(View.GONE);
            mSharedItemInfoTV.setVisibility(View.GONE);
        }
    }

    /**
     * The sharer's name starts the text, so the clickable span runs from 0 to the name length. For
     * example, "Ann" and "Lee" give "Ann Lee", a span from 0 to 7.
     */
    private void refreshSharedTag(NewsfeedModel newfeedModel) {
        if (newfeedModel.getSharedItem().getTag() != null) {
            mSharedItemInfoTV.setVisibility(View.VISIBLE);
            SpannableString description = new SpannableString(newfeedModel.getAuthor().getFirstName() + " " + newfeedModel.getAuthor().getSurname() + " " + mActivity.getString(R.string.share_newsfeed_page));
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    if (mCallback != null) {
                        mCallback.onVinerProfileClicked(getAdapterPosition() - mAdapter.getAbsoluteNewfeedTopSectionSize());
                    }
                }

                @Override
                public void updateDrawState(TextPaint textPaint) {
                    super.updateDrawState(textPaint);
                    textPaint.setUnderlineText(false);
                }
            };
            description.setSpan(clickableSpan, 0, (newfeedModel.getAuthor().getFirstName() + " " + newfeedModel.getAuthor().getSurname()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSharedItemInfoTV.setText(description);
            mSharedItemInfoTV.setMovementMethod(LinkMovementMethod.getInstance());
            // A transparent highlight keeps tapping the name from leaving a coloured selection
            // over the span.
            mSharedItemInfoTV.setHighlightColor(Color.TRANSPARENT);
            ShareData shareData = new ShareData();
            shareData.setTag(newfeedModel.getSharedItem().getTag());
            // The ShareAdapter receives the tag in a ShareData of type TAG. refreshSharedContent
            // attaches it afterwards.
            mShareAdapter = new ShareAdapter(mActivity, ViewType.ShareType.TAG, shareData, false);
        }
    }

    private void refreshSharedComment(NewsfeedModel newfeedModel) {
        if (newfeedModel.getSharedItem().getComment() != null) {
            mSharedItemInfoTV.setVisibility(View.VISIBLE);
            String authorPostName = newfeedModel.getAuthor().getFirstName() + " " + newfeedModel.getAuthor().getSurname();
            String authorCommentName = newfeedModel.getSharedItem().getComment().getAuthor().getFirstName() + " " + newfeedModel.getSharedItem().getComment().getAuthor().getSurname();
            SpannableString description = new SpannableString(authorPostName + " " + mActivity.getString(R.string.share_newsfeed_shared) + " " +
                    authorCommentName + " " + mActivity.getString(R.string.share_newsfeed_comment_end));
            // The sharer's name starts the sentence; the comment author's name is searched after it,
            // so equal names get separate spans.
            int firstAuthorIndex = description.toString().indexOf(authorPostName);
            int secondAuthorindex = description.toString().indexOf(authorCommentName, firstAuthorIndex + authorPostName.length());
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    if (mCallback != null) {
                        mCallback.onVinerProfileClicked(getAdapterPosition() - mAdapter.getAbsoluteNewfeedTopSectionSize());
                    }
                }

                @Override
                public void updateDrawState(TextPaint textPaint) {
                    super.updateDrawState(textPaint);
                    textPaint.setUnderlineText(false);
                }
            };
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (mShareCallback != null) {
                        mShareCallback.onSharedVinerProfileClicked(getAdapterPosition() - mAdapter.getAbsoluteNewfeedTopSectionSize());
                    }
                }

                @Override
                public void updateDrawState(TextPaint textPaint) {
                    super.updateDrawState(textPaint);
                    textPaint.setUnderlineText(false);
                }
            };
            // The first span opens the sharer's profile through mCallback. The second span bolds
            // the comment author and opens their profile through mShareCallback.
            description.setSpan(clickableSpan1, firstAuthorIndex, firstAuthorIndex + authorPostName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            description.setSpan(new StyleSpan(Typeface.BOLD), secondAuthorindex, secondAuthorindex + authorCommentName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            description.setSpan(clickableSpan2, secondAuthorindex, secondAuthorindex + authorCommentName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSharedItemInfoTV.setText(description);
            mSharedItemInfoTV.setLinksClickable(true);
            mSharedItemInfoTV.setMovementMethod(LinkMovementMethod.getInstance());
            ShareData shareData = new ShareData();
            shareData.setComment(newfeedModel.getSharedItem().getComment());
            // Built with type COMMENT and attached by refreshSharedContent. It is replaced if a
            // shared tag is also present.
            mShareAdapter = new ShareAdapter(mActivity, ViewType.ShareType.COMMENT, shareData, false);
        }
    }

    /**
     * Builds the "sharer shared author's post" line. For an anonymous shared post the placeholder
     * name is bolded but gets no click span, so the hidden author's profile cannot be opened.
     */
    private void refreshSharedPost(NewsfeedModel newfeedModel) {
        if (newfeedModel.getSharedItem().getPost() != null) {
            mSharedItemInfoTV.setVisibility(View.VISIBLE);
            String postAuthor = newfeedModel.getAuthor().getFirstName() + " " + newfeedModel.getAuthor().getSurname();
            String sharedPostAuthor;
            // anonymous shared posts show a placeholder instead of the author's name
            if (!newfeedModel.getSharedItem().getPost().isAnonymous()) {
                sharedPostAuthor = newfeedModel.getSharedItem().getPost().getAuthor().getFirstName() + " " + newfeedModel.getSharedItem().getPost().getAuthor().getSurname();
            } else {
                sharedPostAuthor = mActivity.getString(R.string.anonymous);
            }
            SpannableString description = new SpannableString(postAuthor + " " + mActivity.getString(R.string.share_newsfeed_shared) + " " +
                    sharedPostAuthor + " " + mActivity.getString(R.string.share_newsfeed_post_end));
            int firstAuthorIndex = description.toString().indexOf(postAuthor);
            // The search for the second name starts right after the first. If both names are
            // equal, the shared author still gets their own range rather than the sharer's.
            int secondAuthorindex = description.toString().indexOf(sharedPostAuthor, firstAuthorIndex + postAuthor.length());

            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    if (mCallback != null) {
                        mCallback.onVinerProfileClicked(getAdapterPosition() - mAdapter.getAbsoluteNewfeedTopSectionSize());
                    }
                }

                @Override
                public void updateDrawState(TextPaint textPaint) {
                    super.updateDrawState(textPaint);
                    textPaint.setUnderlineText(false);
                }
            };

            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (mShareCallback != null) {
                        mShareCallback.onSharedVinerProfileClicked(getAdapterPosition() - mAdapter.getAbsoluteNewfeedTopSectionSize());
                    }
                }

                @Override
                public void updateDrawState(TextPaint textPaint) {
                    super.updateDrawState(textPaint);
                    textPaint.setUnderlineText(false);
                }
            };
            // The sharer's name is always clickable. The bold style applies to the shared author's
            // name or to the anonymous placeholder.
            description.setSpan(clickableSpan1, firstAuthorIndex, firstAuthorIndex + postAuthor.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            description.setSpan(new StyleSpan(Typeface.BOLD), secondAuthorindex, secondAuthorindex + sharedPostAuthor.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (!newfeedModel.getSharedItem().getPost().isAnonymous()) {
                description.setSpan(clickableSpan2, secondAuthorindex, secondAuthorindex + sharedPostAuthor.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mSharedItemInfoTV.setText(description);
            mSharedItemInfoTV.setLinksClickable(true);
            mSharedItemInfoTV.setMovementMethod(LinkMovementMethod.getInstance());
            ShareData shareData = new ShareData();
            shareData.setPost(newfeedModel.getSharedItem().getPost());
            // Built with type POST. It is replaced by a comment or tag adapter if the shared item
            // also holds one of those.
            mShareAdapter = new ShareAdapter(mActivity, ViewType.ShareType.POST, shareData, false);
        }
    }

    /**
     * Copies the model's counts into the counters the vote handlers later adjust. It also restores
     * the drop-down: it expands only when the map holds true for this post id, and a missing entry
     * or false collapses it.
     */
    private void refreshVotesBar(NewsfeedModel newfeedModel) {
        mVotesUpCounter = newfeedModel.getVotesUp();
        mVotesDownCounter = newfeedModel.getVotesDown();
        mCommentsCounter = newfeedModel.getCommentsAmount();
        mSharesCounter = newfeedModel.getShares();
        updateCommentsAndVotesSum();

        boolean needExpand = (mExpandState != null && mExpandState.containsKey(newfeedModel.getId())
                && mExpandState.get(newfeedModel.getId()).equals(true));
        mIsExpanded = needExpand;

        if (needExpand) {
            mLayoutToExpandCollapse.expand();
        } else {
            mLayoutToExpandCollapse.collapse();
        }

        // The enableDisable helpers take true for the neutral look and false for the voted look.
        // An up vote therefore passes false for the up button and true for the down button, and
        // the flags are set to match.
        if (newfeedModel.getCurrentVote() != null) {
            if (newfeedModel.getCurrentVote() == NewsfeedModel.CurrentVoteType.up) {
                enableDisableUpButton(mVoteUpButton, false);
                enableDisableDownButton(mVoteDownButton, true);
                mVotedUp = true;
                mVotedDown = false;
            } else if (newfeedModel.getCurrentVote() == NewsfeedModel.CurrentVoteType.down) {
                enableDisableUpButton(mVoteUpButton, true);
                enableDisableDownButton(mVoteDownButton, false);
                mVotedUp = false;
                mVotedDown = true;
            }
        } else {
            enableDisableUpButton(mVoteUpButton, true);
            enableDisableDownButton(mVoteDownButton, true);
            mVotedUp = false;
            mVotedDown = false;
        }
        mVoteUpButton.setEnabled(true);
        mVoteDownButton.setEnabled(true);
        // The first call near the top ran before the vote flags were set, so its sum colour could
        // belong to the previous post. This call redraws the sum with this post's flags.
        updateCommentsAndVotesSum();
    }

    /**
     * Refresh link view if it has link object in it.
     *
     * @param newfeedModel
     */
    private void refreshLink(NewsfeedModel newfeedModel) {
        // Without a link object the preview container is hidden. Otherwise setLinkPreview decides
        // based on the fetched preview.
        if (newfeedModel.getLink() != null) {
            setLinkPreview(newfeedModel);
        } else {
            mPreviewContainer.setVisibility(View.GONE);
        }
    }

    /**Refresh description text in Myfeed post*/
    private void refreshDescription(NewsfeedModel newfeedModel) {
        // Both texts are always set, but the extra text stays hidden unless showExtraDescription
        // is called.
        mFeedDescriptionContainer.setText(newfeedModel.getDescription());
        mFeedExtraDescriptionContainer.setText(newfeedModel.getDescriptionMore());
    }

    /**
     * Refresh custom tags container.
     *
     * @param newfeedModel
     */
    private void refreshTagsContent(NewsfeedModel newfeedModel) {

        // The primary tag is the last tag flagged primary, because the loop does not stop at the
        // first match. If no tag is flagged, the first-tag layout and influence text are left
        // untouched.
        if ((newfeedModel.getTags() != null) && (newfeedModel.getTags().size() > 0)) {
            mFirstTagRatingBar.setVisibility(View.VISIBLE);
            mFirstTagName.setVisibility(View.VISIBLE);
            mFirstTagFollowButton.setVisibility(View.VISIBLE);

            Tag primaryTag = null;
            for (Tag tag : newfeedModel.getTags()) {
                if (tag.isPrimaryTag()) {
                    primaryTag = tag;
                }
            }

            // A score of 0 hides the rating bar. Any other score is shown as the rating.
            if ((primaryTag != null) && (primaryTag.getAuthorScore() != 0)) {
                mFirstTagRatingBar.setVisibility(View.VISIBLE);
                mFirstTagRatingBar.setRating(primaryTag.getAuthorScore());
            } else {
                mFirstTagRatingBar.setVisibility(View.GONE);
            }

            if (primaryTag != null) {
                mFirstTagLayout.setVisibility(View.VISIBLE);
                mFirstTagName.setText(primaryTag.getFormattedTag(mActivity, true));
                mFirstTagFollowButton.setSelected(primaryTag.getFollowed());
                mIsFirstTagFollowed = primaryTag.getFollowed();
                mInfluenceTV.setTextColor(ContextCompat.getColor(mActivity, R.color.colorAccent));
                mInfluenceIcon.setColorFilter(ContextCompat.getColor(mActivity, R.color.colorAccent));
                // Locale.ENGLISH keeps the decimal point a dot, so zero formats exactly as "0.0x"
                // and the check below matches it. For example, 2.04 gives "2.0x".
                String infl = String.format(Locale.ENGLISH, "%.1f", newfeedModel.getInfluence());
                mInfluenceTV.setText(String.format("%sx", infl));
                mInfluenceButton.setVisibility(View.VISIBLE);
                mInfluenceButton.setEnabled(true);

            }
        } else {
            mFirstTagLayout.setVisibility(View.GONE);
            mInfluenceTV.setText(R.string.default_influence);
        }

        // Zero influence greys out the label and icon and disables the button. Any other text
        // restores the accent colour and enables it.
        if (mInfluenceTV.getText().equals("0.0x")) {
            mInfluenceTV.setTextColor(ContextCompat.getColor(mActivity, R.color.colorGrayDisabled));
            mInfluenceIcon.setColorFilter(ContextCompat.getColor(mActivity, R.color.colorGrayDisabled));
            mInfluenceButton.setEnabled(false);

        } else {
            mInfluenceTV.setTextColor(ContextCompat.getColor(mActivity, R.color.colorAccent));
            mInfluenceIcon.setColorFilter(ContextCompat.getColor(mActivity, R.color.colorAccent));
            mInfluenceButton.setEnabled(true);
        }

        // The drop-down exists only with two or more tags. Its rows are removed and rebuilt on
        // each bind, so a recycled holder does not accumulate rows from earlier posts.
        if ((newfeedModel.getTags() != null) && (newfeedModel.getTags().size() > 1)) {
            mTagsHeaderTextContainer.setText(newfeedModel.getTagsHeaderHtml(SecurePrefManagerInit.getContext()));
            mDropDownMainContentView.setVisibility(View.VISIBLE);
            mDropedDownContainer.removeAllViews();
            mDropedDownContainer.refreshDrawableState();
            int counter = 1;

            for (Tag tag : newfeedModel.getTags()) {

                if (!tag.isPrimaryTag()) {

                    // Non-primary tags are numbered from 1 in list order, skipping the primary
                    // tag. For tags A, P (primary), B, A gets 1 and B gets 2; this index is what
                    // the callbacks receive.
                    final int tagIndex = counter;

                    LinearLayout singleTagContainer = (LinearLayout) LayoutInflater.from(mActivity)
                            .inflate(R.layout.list_item_my_feed_tags_container_single_tag,
                                    mDropedDownContainer, false);

                    TextView tagTV = (TextView) singleTagContainer.findViewById(R.id.tag_name);
                    tagTV.setText(tag.getFormattedTag(mActivity, true));

                    ImageView followButton = (ImageView) singleTagContainer.findViewById(R.id.tag_follow_button);
                    followButton.setSelected(tag.getFollowed());
                    followButton.setEnabled(true);

                    RatingBar ratingBar = (RatingBar) singleTagContainer.findViewById(R.id.rating_bar);

                    if (tag.getAuthorScore() != 0) {
                        ratingBar.setVisibility(View.VISIBLE);
                        ratingBar.setRating(tag.getAuthorScore());
                    } else {
                        // INVISIBLE rather than GONE keeps the rating bar's space, so tag rows
                        // with and without a score stay aligned.
                        ratingBar.setVisibility(View.INVISIBLE);
                    }

                    // The follow state is captured at bind time. Each click uses this captured
                    // value rather than the button's current state, and the button is disabled
                    // after one click until the rows are rebuilt.
                    final boolean isFollowed = tag.getFollowed();

                    followButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            view.setEnabled(false);
                            view.setSelected(!isFollowed);
                            ToastMessageHelper.showTagFollowUnfollowMessage(SecurePrefManagerInit.getContext(), isFollowed);
                            if (mCallback != null) {
                                mCallback.onFollowUnfollowTagInFeed(getAdapterPosition() - mAdapter.getAbsoluteNewfeedTopSectionSize(), tagIndex);
                            }
                        }
                    });

                    singleTagContainer.findViewById(R.id.tag_name).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mCallback != null) {
                                mCallback.onTagNameInFeedClicked(getAdapterPosition() - mAdapter.getAbsoluteNewfeedTopSectionSize(), tagIndex);
                            }
                        }
                    });
                    counter++;

                    singleTagContainer.setGravity(Gravity.CENTER_VERTICAL);
                    mDropedDownContainer.addView(singleTagContainer);
                    mDropedDownContainer.refreshDrawableState();
                }
            }
        } else {
            mDropDownMainContentView.setVisibility(View.GONE);
        }
    }

    /**
     * Media is hidden when both the media URL and the thumbnail are null, or when the media URL is
     * an empty string. In the feed the thumbnail is preferred when present; in details the full
     * media is always used.
     */
    private void refreshMedia(NewsfeedModel newfeedModel, boolean isFromDetails) {
        // hide media if it is empty
        if (((newfeedModel.getMediaUrl() == null) && (newfeedModel.getThumbnail() == null)) ||
                ("".equals(newfeedModel.getMediaUrl()))) {
            mMediaContainer.setVisibility(View.GONE);
            mMediaImageContainer.setVisibility(View.GONE);
        } else {
            mMediaImageContainer.setVisibility(View.VISIBLE);
            mMediaContainer.setVisibility(View.VISIBLE);

            final Media smallMedia;

            // select what preview to choose: thumbnail or media
            if (((newfeedModel.getThumbnail() != null)) && (!isFromDetails)) {
                smallMedia = newfeedModel.getThumbnail();
            } else {
                smallMedia = newfeedModel.getMedia();
            }

            // The gif icon's visibility after loading is what the click listener below reads to
            // choose between opening, pausing and starting.
            GlideHelper.setImageWithGifIcon(mMediaImageContainer.getContext(), mMediaImageContainer, smallMedia, mGifIcon, mMediaImageProgressBar);

            mMediaImageContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With the icon hidden and a non-gif extension, a tap opens the image through
                    // the callback. With the icon hidden and a gif extension, the playing
                    // animation is stopped and the icon shown again. With the icon visible, a tap
                    // opens the image in details, or in the feed hides the icon and loads
                    // getMediaUrl into the view.
                    if (mGifIcon.getVisibility() == View.GONE && !"gif".equals(MimeTypeMap.getFileExtensionFromUrl(smallMedia.getMedia()))) {
                        if (mCallback != null) {
                            mCallback.onImageClicked(getAdapterPosition() - mAdapter.getAbsoluteNewfeedTopSectionSize());
                        }
                    } else if (mGifIcon.getVisibility() == View.GONE && "gif".equals(MimeTypeMap.getFileExtensionFromUrl(smallMedia.getMedia()))) {
                        // The controller and its animatable are both checked before stopping,
                        // since either may be absent.
                        if (mMediaImageContainer.getController() != null && mMediaImageContainer.getController().getAnimatable() != null) {
                            mMediaImageContainer.getController().getAnimatable().stop();
                        }
                        mGifIcon.setVisibility(View.VISIBLE);
                    } else {
                        if (isFromDetails) {
                            mCallback.onImageClicked(getAdapterPosition() - mAdapter.getAbsoluteNewfeedTopSectionSize());
                        } else {
                            mGifIcon.setVisibility(View.GONE);
                            GlideHelper.setImage(mActivity, mMediaImageContainer, newfeedModel.getMediaUrl());
                        }
                    }
                }
            });
        }
    }

    /**
     * For anonymous posts the name shows a placeholder, the username is shown only when the viewer
     * wrote the post, a fixed avatar is used, and the three views are disabled so they deliver no
     * profile clicks.
     */
    private void refreshAuthor(NewsfeedModel newfeedModel) {

        if (newfeedModel.getAuthor() != null) {
            if (!newfeedModel.isAnonymous()) {
                mAuthorName.setText(newfeedModel.getAuthor().getDisplayName());
                mAuthorUserName.setText("@" + newfeedModel.getAuthor().getUsername());
                GlideHelper.setProfileImage(mActivity, mAvatarConainer, newfeedModel.getAuthor().getProfileImage());
                mAuthorName.setEnabled(true);
                mAuthorUserName.setEnabled(true);
                mAvatarConainer.setEnabled(true);
            } else {
                mAuthorName.setText(R.string.anonymous);

                if (newfeedModel.areYouPostAuthor()) {
                    mAuthorUserName.setText("@" + newfeedModel.getAuthor().getUsername());
                } else {
                    mAuthorUserName.setText(R.string.anonymous_with_placeholder);
                }

                mAvatarConainer.setImageBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.ic_ano_avatar));
                mAuthorName.setEnabled(false);
                mAuthorUserName.setEnabled(false);
                mAvatarConainer.setEnabled(false);
            }
        }
        // The share button is hidden when the author reports the viewer as blocked, and shown in
        // every other case, including a null author.
        if (newfeedModel.getAuthor() != null && newfeedModel.getAuthor().areYouBlocked()) {
            mShareButton.setVisibility(View.GONE);
        } else {
            mShareButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A category takes precedence over a channel. For a channel with a null subscription flag, the
     * follow button and mIsCategoryFollowed keep their values from the previous bind.
     */
    private void refreshCategoryOrChannel(NewsfeedModel newfeedModel) {
        if (newfeedModel.getCategory() != null) {
            mCategory.setText(newfeedModel.getCategory().getCategory());
            mFollowCategoryButton.setSelected(newfeedModel.getCategory().getIsFollowed());
            mIsCategoryFollowed = newfeedModel.getCategory().getIsFollowed();
        } else if (newfeedModel.getChannel() != null) {
            mCategory.setText(newfeedModel.getChannel().getChannelName());
            Boolean isFollowed = newfeedModel.getChannel().isSubscribed();
            if (isFollowed != null) {
                mFollowCategoryButton.setSelected(isFollowed);
                mIsCategoryFollowed = isFollowed;
            }
        }
        // mPostOrigin is fixed at construction, so a holder always takes the same branch. Outside
        // MYFEED the date shows as the suffixed date, two spaces, then the 12-hour time
        // upper-cased.
        if (mPostOrigin != ViewType.FeedType.MYFEED.value()) {
            String oldDateFormat = DateFormatHelper.getSuffixedDate(newfeedModel.getDatetime()) + "  " + DateFormatHelper.getDateWithFormat("hh:mm a", newfeedModel.getDatetime()).toUpperCase();
            mDateContainer.setText(oldDateFormat);
        } else {
            mDateContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Re-enables the vote and follow buttons before the components of the post are refreshed
     */
    private void enableElements() {
        mVoteUpButton.setEnabled(true);
        mVoteDownButton.setEnabled(true);
        mFollowCategoryButton.setEnabled(true);
        mFirstTagFollowButton.setEnabled(true);
    }

    private void setLinkPreview(NewsfeedModel newsfeed) {
        // The progress view is hidden whether or not a preview exists. A missing preview hides the
        // whole container.
        mProgressView.setVisibility(View.GONE);
        if (newsfeed.getLinkPreview() == null) {
            mPreviewContainer.setVisibility(View.GONE);
        } else {
            mMainCellContent.setVisibility(View.VISIBLE);
            fillWithData(newsfeed);
        }
    }

    /**
     * The title and host are always set, but the container becomes visible only when the preview
     * image string is non-empty. The host text shown here is what onPreviewClicked later passes to
     * showURL.
     */
    private void fillWithData(NewsfeedModel newsfeed) {
        mLinkTitle.setText(newsfeed.getLinkPreview().getTitle());
        mLinkCanonicalUrl.setText(newsfeed.getLinkPreview().getHost());

        if (!newsfeed.getLinkPreview().getImage().isEmpty()) {
            GlideHelper.setImage(mActivity, mLinkImage, newsfeed.getLinkPreview().getImage());
            mPreviewContainer.setVisibility(View.VISIBLE);
        } else {
            mPreviewContainer.setVisibility(View.GONE);
        }
    }


    /* Change the upvote button appearance
    *   @params imageButton - the button being modified
    *   @params enable - true shows the neutral look, false shows the voted look
    */
    private void enableDisableUpButton(ImageButton imageButton, boolean enable) {
        if (enable) {
            imageButton.clearColorFilter();
            imageButton.setBackground(ContextCompat.getDrawable(SecurePrefManagerInit.getContext(), R.drawable.circle_background_transparent));
        } else {
            imageButton.setColorFilter(ContextCompat.getColor(mActivity, R.color.colorArrow));
            imageButton.setBackground(ContextCompat.getDrawable(SecurePrefManagerInit.getContext(), R.drawable.circle_background_green));
        }
    }

    /* Change the downvote button appearance
    *   @params imageButton - the button being modified
    *   @params enable - true shows the neutral look, false shows the voted look
    */
    private void enableDisableDownButton(ImageView imageButton, boolean enable) {
        if (enable) {
            imageButton.clearColorFilter();
            imageButton.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.circle_background_transparent));
        } else {
            imageButton.setColorFilter(ContextCompat.getColor(mActivity, R.color.colorArrow));
            imageButton.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.circle_background_red));
        }
    }

    /**
     * Builds the totals line from the up, down and share counters. The sum is up minus down and
     * may be negative: for example, 1 up and 4 down shows "-3". It is coloured by the viewer's
     * vote: accent for up, the notification colour for down, primary otherwise.
     */
    private void updateCommentsAndVotesSum() {

        mBottomInformation.setText(mActivity.getString(R.string.up_) + " " + String.valueOf(mVotesUpCounter)
                + " " + mActivity.getString(R.string.down_) + " " + String.valueOf(mVotesDownCounter)
                + " " + mActivity.getString(R.string.shares_) + " " + String.valueOf(mSharesCounter));

        int sumOfVotes = mVotesUpCounter - mVotesDownCounter;

        mCommentsSumTV.setText(String.valueOf(mCommentsCounter));
        mVotesSumTV.setText(String.valueOf(sumOfVotes));

        if (mVotedUp) {
            mVotesSumTV.setTextColor(ContextCompat.getColor(SecurePrefManagerInit.getContext(), R.color.colorAccent));
        } else if (mVotedDown) {
            mVotesSumTV.setTextColor(ContextCompat.getColor(SecurePrefManagerInit.getContext(), R.color.notificationsUnReadIndicatorButton));
        } else {
            mVotesSumTV.setTextColor(ContextCompat.getColor(SecurePrefManagerInit.getContext(), R.color.colorPrimary));
        }
    }

    /**
     * Returns null only when the text is null and there are no mentions. Null text with mentions
     * starts from an empty string, so the mentions alone form the content. Each mention gets a
     * click span that opens that viner's page and an accent colour span.
     */
    private SpannableStringBuilder prepareCommentContent(Comment comment) {

        String commentString;

        if (comment.getCommentContent() != null) {
            commentString = comment.getCommentContent();
        } else {
            if ((comment.getVinersList() == null) || (comment.getVinersList().isEmpty())) {
                return null;
            }

            commentString = "";
        }

        SpannableStringBuilder commentContent = new SpannableStringBuilder(commentString);

        int startIndex = 0;

        if (comment.getVinersList() != null && !comment.getVinersList().isEmpty()) {
            for (final Viner viner : comment.getVinersList()) {
                int endIndex;

                // A mention already in the text is linked at its first occurrence in the text built
                // so far. Otherwise
                // "@username " is inserted at startIndex. Example: empty text with viners ann and
                // bo gives "@ann @bo ", with spans 0..5 and 5..9.
                if (commentString.contains("@" + viner.getUsername())) {
                    // The presence check uses the original text, but the index comes from the text
                    // built so far. Later inserted mentions therefore continue from right after
                    // this found one.
                    startIndex = commentContent.toString().indexOf("@" + viner.getUsername());
                    endIndex = startIndex + ("@" + viner.getUsername()).length();
                } else {
                    endIndex = startIndex + ("@" + viner.getUsername() + " ").length();
                    commentContent.insert(startIndex, "@" + viner.getUsername() + " ");
                }

                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View textView) {
                        ScreenNavigationHelper.goToVinerPage(mActivity, viner.getId().toString());
                    }

                    @Override
                    public void updateDrawState(TextPaint textPaint) {
                        super.updateDrawState(textPaint);
                        textPaint.setUnderlineText(false);
                    }
                };

                commentContent.setSpan(clickableSpan, startIndex, endIndex, 0);
                commentContent.setSpan(
                        new ForegroundColorSpan(
                                ContextCompat.getColor(mActivity, R.color.colorAccent)),
                        startIndex,
                        endIndex,
                        0
                );

                // The next inserted mention starts where this one ended, keeping inserted mentions
                // in list order.
                startIndex = endIndex;
            }
        }

        return commentContent;
    }


    /**
     * @return map of Myfeed Posts which manages expand / collapse state
     */
    public Map<Long, Boolean> getmExpandState() {
        // Returns the same map instance received by the constructor, so changes made here and in
        // the holder are seen by both.
        return mExpandState;
    }

    /**
     * Creates rotation animation for expandable groups button
     */
    private ObjectAnimator createRotateAnimator(final View view, final float from, final float to) {
        // Animates the view's rotation property over 300 ms. The caller must call start.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", from, to);
        animator.setDuration(300);
        return animator;
    }

    /**
     * Re-binds item 0 of the nested share list. It does nothing when no shared item has been bound
     * yet.
     */
    public void refreshShareAdapter() {
        if (mShareAdapter != null) {
            mShareAdapter.notifyItemChanged(0);
        }
    }
}
