/*
 * Looks up every view of a post row in the source view, stores each in the matching PostViewHolder
 * field, and attaches click and long-click listeners that call back into the holder. The
 * constructor runs once per holder on the UI thread. unbind is its counterpart: it empties the
 * holder's fields and detaches every listener. Views that only carry a handler are kept in the
 * private view fields purely so unbind can reach them later, and the target field being null is
 * what makes a second unbind fail.
 */
package com.valridor.ui.common.posts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valridor.R;
import com.valridor.ui.common.non_scrollable.NonScrollableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Binds the feed post row: 65 views and 29 click or long-click targets. unbind clears them all
 * and may run only once.
 */
public class PostViewHolder_ViewBinding<T extends PostViewHolder> implements Unbinder {
  /**
   * The holder being bound: set in the constructor and set to null as the last step of unbind,
   * which uses that null to detect a repeated call.
   */
  protected T target;

  /**
   * Each private view field keeps a view that received a listener, whether or not the holder also
   * has a field for it, so unbind can detach that listener; all are assigned in the constructor
   * and nulled in unbind.
   */
  private View viewVoteUpButton;

  private View viewVoteDownButton;

  private View viewDropDownAnchorView;

  private View viewMediaImageContainer;

  private View viewTvCategory;

  private View viewAvatarContainer;

  private View viewAuthorName;

  private View viewAuthorUsername;

  private View viewFirstTagName;

  private View viewRlUpvote;

  private View viewRlDownvote;

  private View viewPreviewContainer;

  private View viewFirstTagFollowButton;

  private View viewFeedDescription;

  private View viewButtonFollowCategory;

  private View viewShareButton;

  private View viewCommentAvatarContainer;

  private View viewCommentAuthorName;

  private View viewCommentAuthorUsername;

  private View viewIvShare;

  private View viewTvShare;

  private View viewTvReply;

  private View viewTagActivityDescription;

  private View viewInfluButton;

  private View viewTvRepliesSeeMore;

  private View viewCommentMore;

  private View viewMoreButton;

  private View viewCommentsButton;

  private View viewCommentVoteSumContainer;

  /**
   * Each lookup throws if the id is absent from source, and the quoted description names the
   * holder field or method so the error points at what needed the view; a row layout missing any
   * one of these ids cannot be bound at all.
   */
  @UiThread
  public PostViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for every view that gets a listener: it carries the view from lookup
    // through the cast, into its private field, and on to setOnClickListener.
    View view;
    target.mOpIndicator = Utils.findRequiredViewAsType(source, R.id.tv_op_indicator, "field 'mOpIndicator'", TextView.class);
    // Two-step form for views that also get a listener: findRequiredView fetches a plain View,
    // castView checks it and converts it to the field's type, and the uncast reference is what
    // gets kept for unbind.
    view = Utils.findRequiredView(source, R.id.vote_up_button, "field 'mVoteUpButton' and method 'onVoteUpClicked'");
    target.mVoteUpButton = Utils.castView(view, R.id.vote_up_button, "field 'mVoteUpButton'", ImageButton.class);
    viewVoteUpButton = view;
    // The debouncing listener ignores a second click that comes in quick succession, so a double
    // tap on vote_up_button calls onVoteUpClicked once. The anonymous class captures the
    // constructor's target parameter rather than this.target, which is why unbind has to remove
    // the listener itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoteUpClicked();
      }
    });
    // Same pattern as vote_up_button; the description names both the field and the method, so a
    // failed lookup reports both uses of the id.
    view = Utils.findRequiredView(source, R.id.vote_down_button, "field 'mVoteDownButton' and method 'onVoteDownClicked'");
    target.mVoteDownButton = Utils.castView(view, R.id.vote_down_button, "field 'mVoteDownButton'", ImageButton.class);
    viewVoteDownButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoteDownClicked();
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call for views that need no
    // listener; such views get no private field, because unbind has nothing to detach from them.
    target.mCategoryChannelBox = Utils.findRequiredViewAsType(source, R.id.category_channel_box, "field 'mCategoryChannelBox'", LinearLayout.class);
    target.mDateContainer = Utils.findRequiredViewAsType(source, R.id.date_container_tv, "field 'mDateContainer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.drop_down_anchor_view, "field 'mDropDownAnchorView' and method 'onDropTagsClicked'");
    // Stored without castView because the holder field takes a plain View; mPreviewContainer below
    // is bound the same way.
    target.mDropDownAnchorView = view;
    viewDropDownAnchorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDropTagsClicked();
      }
    });
    target.mMediaContainer = Utils.findRequiredViewAsType(source, R.id.fl_media, "field 'mMediaContainer'", FrameLayout.class);
    // castView throws if the view at media_image_container is not a SimpleDraweeView, so the
    // layout must use that type there.
    view = Utils.findRequiredView(source, R.id.media_image_container, "field 'mMediaImageContainer' and method 'onImageLongClicked'");
    target.mMediaImageContainer = Utils.castView(view, R.id.media_image_container, "field 'mMediaImageContainer'", SimpleDraweeView.class);
    viewMediaImageContainer = view;
    // A plain listener, not a debouncing one: the boolean from onImageLongClicked is handed back
    // to Android, where true marks the long press as consumed and false lets the system go on
    // handling it.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onImageLongClicked();
      }
    });
    target.mGifIcon = Utils.findRequiredViewAsType(source, R.id.gif_icon_tv, "field 'mGifIcon'", TextView.class);
    target.mMediaImageProgressBar = Utils.findRequiredViewAsType(source, R.id.media_pb, "field 'mMediaImageProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_category, "field 'mCategory' and method 'onCategoryNameClicked'");
    target.mCategory = Utils.castView(view, R.id.tv_category, "field 'mCategory'", TextView.class);
    viewTvCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCategoryNameClicked();
      }
    });
    // avatar_container, author_name and author_username all call onVinerProfileClicked, so tapping
    // any part of the author block has the same effect; each still gets its own listener and its
    // own private field, and unbind clears all three.
    view = Utils.findRequiredView(source, R.id.avatar_container, "field 'mAvatarConainer' and method 'onVinerProfileClicked'");
    target.mAvatarConainer = Utils.castView(view, R.id.avatar_container, "field 'mAvatarConainer'", ImageView.class);
    viewAvatarContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVinerProfileClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.author_name, "field 'mAuthorName' and method 'onVinerProfileClicked'");
    target.mAuthorName = Utils.castView(view, R.id.author_name, "field 'mAuthorName'", TextView.class);
    viewAuthorName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVinerProfileClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.author_username, "field 'mAuthorUserName' and method 'onVinerProfileClicked'");
    target.mAuthorUserName = Utils.castView(view, R.id.author_username, "field 'mAuthorUserName'", TextView.class);
    viewAuthorUsername = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVinerProfileClicked();
      }
    });
    // Plain View lookup with no type check, used where the holder field is typed as View;
    // mProgressView, mLineBeetweenTexts, mPostCommentLine and mCommentDropDownAnchorView are bound
    // the same way.
    target.mDropDownMainContentView = Utils.findRequiredView(source, R.id.drop_down_container, "field 'mDropDownMainContentView'");
    target.mFirstTagRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mFirstTagRatingBar'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.first_tag_name, "field 'mFirstTagName' and method 'onFirstTagNameClicked'");
    target.mFirstTagName = Utils.castView(view, R.id.first_tag_name, "field 'mFirstTagName'", TextView.class);
    viewFirstTagName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFirstTagNameClicked();
      }
    });
    // rl_upvote and rl_downvote call onUpvoteClicked and onDownvoteClicked, which are separate
    // holder methods from onVoteUpClicked and onVoteDownClicked bound to the vote buttons above.
    view = Utils.findRequiredView(source, R.id.rl_upvote, "field 'mUpVoteRL' and method 'onUpvoteClicked'");
    target.mUpVoteRL = Utils.castView(view, R.id.rl_upvote, "field 'mUpVoteRL'", RelativeLayout.class);
    viewRlUpvote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpvoteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_downvote, "field 'mDownVoteRL' and method 'onDownvoteClicked'");
    target.mDownVoteRL = Utils.castView(view, R.id.rl_downvote, "field 'mDownVoteRL'", RelativeLayout.class);
    viewRlDownvote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownvoteClicked();
      }
    });
    // Lookups that only fill holder fields; each is independent of the others, so their order
    // matters only for which missing id gets reported first.
    target.mLayoutToExpandCollapse = Utils.findRequiredViewAsType(source, R.id.expandableLayout, "field 'mLayoutToExpandCollapse'", ExpandableLayout.class);
    view = Utils.findRequiredView(source, R.id.preview_container, "field 'mPreviewContainer' and method 'onPreviewClicked'");
    target.mPreviewContainer = view;
    viewPreviewContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviewClicked();
      }
    });
    target.mProgressView = Utils.findRequiredView(source, R.id.progress_view, "field 'mProgressView'");
    target.mMainCellContent = Utils.findRequiredViewAsType(source, R.id.main_cell_content, "field 'mMainCellContent'", LinearLayout.class);
    target.mLineBeetweenTexts = Utils.findRequiredView(source, R.id.line_beetween_post_texts, "field 'mLineBeetweenTexts'");
    target.mLinkCanonicalUrl = Utils.findRequiredViewAsType(source, R.id.link_canonical_url, "field 'mLinkCanonicalUrl'", TextView.class);
    target.mLinkTitle = Utils.findRequiredViewAsType(source, R.id.link_title, "field 'mLinkTitle'", TextView.class);
    target.mLinkImage = Utils.findRequiredViewAsType(source, R.id.link_image, "field 'mLinkImage'", SimpleDraweeView.class);
    target.mDropedDownContainer = Utils.findRequiredViewAsType(source, R.id.tags_container, "field 'mDropedDownContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.first_tag_follow_button, "field 'mFirstTagFollowButton' and method 'onFirstTagFollowButtonClicked'");
    target.mFirstTagFollowButton = Utils.castView(view, R.id.first_tag_follow_button, "field 'mFirstTagFollowButton'", ImageView.class);
    viewFirstTagFollowButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFirstTagFollowButtonClicked();
      }
    });
    target.mDropDownAnchorImageView = Utils.findRequiredViewAsType(source, R.id.drop_down_icon_view, "field 'mDropDownAnchorImageView'", ImageView.class);
    target.mTagsHeaderTextContainer = Utils.findRequiredViewAsType(source, R.id.tags_header_text_container, "field 'mTagsHeaderTextContainer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.feed_description, "field 'mFeedDescriptionContainer' and method 'onFeedDescriptionClicked'");
    target.mFeedDescriptionContainer = Utils.castView(view, R.id.feed_description, "field 'mFeedDescriptionContainer'", TextView.class);
    viewFeedDescription = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedDescriptionClicked();
      }
    });
    target.mFeedExtraDescriptionContainer = Utils.findRequiredViewAsType(source, R.id.feed_write_more, "field 'mFeedExtraDescriptionContainer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_follow_category, "field 'mFollowCategoryButton' and method 'onFollowCategoryClicked'");
    target.mFollowCategoryButton = Utils.castView(view, R.id.button_follow_category, "field 'mFollowCategoryButton'", ImageView.class);
    viewButtonFollowCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowCategoryClicked();
      }
    });
    target.mBottomInformation = Utils.findRequiredViewAsType(source, R.id.bottom_information, "field 'mBottomInformation'", TextView.class);
    target.mFirstTagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'mFirstTagLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.share_button, "field 'mShareButton' and method 'onShareClicked'");
    target.mShareButton = Utils.castView(view, R.id.share_button, "field 'mShareButton'", ImageView.class);
    viewShareButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    // Same arrangement as the author block: comment_avatar_container, comment_author_name and
    // comment_author_username all go to onCommentAuthorInfoClicked.
    view = Utils.findRequiredView(source, R.id.comment_avatar_container, "field 'mCommentAuthorAvatar' and method 'onCommentAuthorInfoClicked'");
    target.mCommentAuthorAvatar = Utils.castView(view, R.id.comment_avatar_container, "field 'mCommentAuthorAvatar'", CircleImageView.class);
    viewCommentAvatarContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentAuthorInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_author_name, "field 'mCommentAuthorName' and method 'onCommentAuthorInfoClicked'");
    target.mCommentAuthorName = Utils.castView(view, R.id.comment_author_name, "field 'mCommentAuthorName'", TextView.class);
    viewCommentAuthorName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentAuthorInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_author_username, "field 'mCommentAuthorUsername' and method 'onCommentAuthorInfoClicked'");
    target.mCommentAuthorUsername = Utils.castView(view, R.id.comment_author_username, "field 'mCommentAuthorUsername'", TextView.class);
    viewCommentAuthorUsername = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentAuthorInfoClicked();
      }
    });
    target.mCommentTime = Utils.findRequiredViewAsType(source, R.id.comment_time_container, "field 'mCommentTime'", TextView.class);
    target.mCommentDate = Utils.findRequiredViewAsType(source, R.id.comment_date_container, "field 'mCommentDate'", TextView.class);
    // The type check here requires the view at tv_comment_content to be a NonScrollableTextView or
    // a subclass of it; a plain TextView in the layout makes binding throw.
    target.mCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'mCommentContent'", NonScrollableTextView.class);
    target.mCommentActivityUpvoteIV = Utils.findRequiredViewAsType(source, R.id.iv_upvote, "field 'mCommentActivityUpvoteIV'", ImageView.class);
    target.mCommentActivityDownvoteIV = Utils.findRequiredViewAsType(source, R.id.iv_downvote, "field 'mCommentActivityDownvoteIV'", ImageView.class);
    // iv_share is bound to onCommentActivityReplyClicked, the same handler as tv_reply and
    // tv_replies_see_more, while tv_share calls onCommentActivityShareClicked; so three views in
    // this row lead to the one reply handler.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mCommentActivityShareIV' and method 'onCommentActivityReplyClicked'");
    target.mCommentActivityShareIV = Utils.castView(view, R.id.iv_share, "field 'mCommentActivityShareIV'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentActivityReplyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'mCommentActivityShareTV' and method 'onCommentActivityShareClicked'");
    target.mCommentActivityShareTV = Utils.castView(view, R.id.tv_share, "field 'mCommentActivityShareTV'", TextView.class);
    viewTvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentActivityShareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reply, "field 'mCommentActivityReplyTV' and method 'onCommentActivityReplyClicked'");
    target.mCommentActivityReplyTV = Utils.castView(view, R.id.tv_reply, "field 'mCommentActivityReplyTV'", TextView.class);
    viewTvReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentActivityReplyClicked();
      }
    });
    // Vote counters and icons of the comment shown in the row, bound here without listeners.
    target.mCommentActivityUpvoteTV = Utils.findRequiredViewAsType(source, R.id.tv_upvote, "field 'mCommentActivityUpvoteTV'", TextView.class);
    target.mCommentActivityDownvoteTV = Utils.findRequiredViewAsType(source, R.id.tv_downvote, "field 'mCommentActivityDownvoteTV'", TextView.class);
    target.mCommentDropDownAnchorView = Utils.findRequiredView(source, R.id.v_more_drop_down_anchor, "field 'mCommentDropDownAnchorView'");
    target.mCommentSeeMore = Utils.findRequiredViewAsType(source, R.id.tv_see_more, "field 'mCommentSeeMore'", TextView.class);
    target.mPostCommentLayout = Utils.findRequiredViewAsType(source, R.id.post_comment, "field 'mPostCommentLayout'", LinearLayout.class);
    target.mPostCommentLine = Utils.findRequiredView(source, R.id.post_comment_line, "field 'mPostCommentLine'");
    target.mTagActivityLayout = Utils.findRequiredViewAsType(source, R.id.tag_activity, "field 'mTagActivityLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tag_activity_description, "field 'mActivityDescription' and method 'onTagActivityClicked'");
    target.mActivityDescription = Utils.castView(view, R.id.tag_activity_description, "field 'mActivityDescription'", TextView.class);
    viewTagActivityDescription = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTagActivityClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.influ_button, "field 'mInfluenceButton' and method 'onInfluenceClicked'");
    target.mInfluenceButton = Utils.castView(view, R.id.influ_button, "field 'mInfluenceButton'", LinearLayout.class);
    viewInfluButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfluenceClicked();
      }
    });
    target.mInfluenceTV = Utils.findRequiredViewAsType(source, R.id.influ_tv, "field 'mInfluenceTV'", TextView.class);
    target.mInfluenceIcon = Utils.findRequiredViewAsType(source, R.id.influ_icon, "field 'mInfluenceIcon'", ImageView.class);
    target.mSharedItemContent = Utils.findRequiredViewAsType(source, R.id.share_content, "field 'mSharedItemContent'", LinearLayout.class);
    // mSharedItem is a RecyclerView nested inside the row; this binding only stores the reference
    // and sets no adapter or layout manager on it.
    target.mSharedItem = Utils.findRequiredViewAsType(source, R.id.shared_item_rv, "field 'mSharedItem'", RecyclerView.class);
    target.mSharedItemInfoTV = Utils.findRequiredViewAsType(source, R.id.shared_item_info_tv, "field 'mSharedItemInfoTV'", TextView.class);
    target.mCommentsSumTV = Utils.findRequiredViewAsType(source, R.id.comments_sum_tv, "field 'mCommentsSumTV'", TextView.class);
    target.mVotesSumTV = Utils.findRequiredViewAsType(source, R.id.votes_sum_tv, "field 'mVotesSumTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_replies_see_more, "field 'mSeeMoreRepliesTV' and method 'onCommentActivityReplyClicked'");
    target.mSeeMoreRepliesTV = Utils.castView(view, R.id.tv_replies_see_more, "field 'mSeeMoreRepliesTV'", TextView.class);
    viewTvRepliesSeeMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentActivityReplyClicked();
      }
    });
    // From here on the views have a handler but no holder field, so the private view field is the
    // only reference kept to them and the only way unbind can reach their listeners.
    view = Utils.findRequiredView(source, R.id.comment_more, "method 'onCommentMoreClicked'");
    viewCommentMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentMoreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_button, "method 'onMoreButtonClicked'");
    viewMoreButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreButtonClicked();
      }
    });
    // comments_button and comment_vote_sum_container both call onCommentButtonClicked, so a tap on
    // either opens the same action.
    view = Utils.findRequiredView(source, R.id.comments_button, "method 'onCommentButtonClicked'");
    viewCommentsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_vote_sum_container, "method 'onCommentButtonClicked'");
    viewCommentVoteSumContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentButtonClicked();
      }
    });
  }

  /**
   * Runs once per binding: a second call throws, because target is already null by then.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the null check and all the clearing work on one reference; this.target
    // itself is nulled only at the very end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the holder's fields drops its references to the row's views; after this, any use of
    // a bound view through these fields throws NullPointerException.
    target.mOpIndicator = null;
    target.mVoteUpButton = null;
    target.mVoteDownButton = null;
    target.mCategoryChannelBox = null;
    target.mDateContainer = null;
    target.mDropDownAnchorView = null;
    target.mMediaContainer = null;
    target.mMediaImageContainer = null;
    target.mGifIcon = null;
    target.mMediaImageProgressBar = null;
    target.mCategory = null;
    target.mAvatarConainer = null;
    target.mAuthorName = null;
    target.mAuthorUserName = null;
    target.mDropDownMainContentView = null;
    target.mFirstTagRatingBar = null;
    target.mFirstTagName = null;
    target.mUpVoteRL = null;
    target.mDownVoteRL = null;
    target.mLayoutToExpandCollapse = null;
    target.mPreviewContainer = null;
    target.mProgressView = null;
    target.mMainCellContent = null;
    target.mLineBeetweenTexts = null;
    target.mLinkCanonicalUrl = null;
    target.mLinkTitle = null;
    target.mLinkImage = null;
    target.mDropedDownContainer = null;
    target.mFirstTagFollowButton = null;
    target.mDropDownAnchorImageView = null;
    target.mTagsHeaderTextContainer = null;
    target.mFeedDescriptionContainer = null;
    target.mFeedExtraDescriptionContainer = null;
    target.mFollowCategoryButton = null;
    target.mBottomInformation = null;
    target.mFirstTagLayout = null;
    target.mShareButton = null;
    target.mCommentAuthorAvatar = null;
    target.mCommentAuthorName = null;
    target.mCommentAuthorUsername = null;
    target.mCommentTime = null;
    target.mCommentDate = null;
    target.mCommentContent = null;
    target.mCommentActivityUpvoteIV = null;
    target.mCommentActivityDownvoteIV = null;
    target.mCommentActivityShareIV = null;
    target.mCommentActivityShareTV = null;
    target.mCommentActivityReplyTV = null;
    target.mCommentActivityUpvoteTV = null;
    target.mCommentActivityDownvoteTV = null;
    target.mCommentDropDownAnchorView = null;
    target.mCommentSeeMore = null;
    target.mPostCommentLayout = null;
    target.mPostCommentLine = null;
    target.mTagActivityLayout = null;
    target.mActivityDescription = null;
    target.mInfluenceButton = null;
    target.mInfluenceTV = null;
    target.mInfluenceIcon = null;
    target.mSharedItemContent = null;
    target.mSharedItem = null;
    target.mSharedItemInfoTV = null;
    target.mCommentsSumTV = null;
    target.mVotesSumTV = null;
    target.mSeeMoreRepliesTV = null;

    // Each listener still references the holder through the captured constructor parameter, so
    // nulling the fields alone would leave the views able to call into it. mMediaImageContainer's
    // listener is cleared with setOnLongClickListener, matching how it was set.
    viewVoteUpButton.setOnClickListener(null);
    viewVoteUpButton = null;
    viewVoteDownButton.setOnClickListener(null);
    viewVoteDownButton = null;
    viewDropDownAnchorView.setOnClickListener(null);
    viewDropDownAnchorView = null;
    viewMediaImageContainer.setOnLongClickListener(null);
    viewMediaImageContainer = null;
    viewTvCategory.setOnClickListener(null);
    viewTvCategory = null;
    viewAvatarContainer.setOnClickListener(null);
    viewAvatarContainer = null;
    viewAuthorName.setOnClickListener(null);
    viewAuthorName = null;
    viewAuthorUsername.setOnClickListener(null);
    viewAuthorUsername = null;
    viewFirstTagName.setOnClickListener(null);
    viewFirstTagName = null;
    viewRlUpvote.setOnClickListener(null);
    viewRlUpvote = null;
    viewRlDownvote.setOnClickListener(null);
    viewRlDownvote = null;
    viewPreviewContainer.setOnClickListener(null);
    viewPreviewContainer = null;
    viewFirstTagFollowButton.setOnClickListener(null);
    viewFirstTagFollowButton = null;
    viewFeedDescription.setOnClickListener(null);
    viewFeedDescription = null;
    viewButtonFollowCategory.setOnClickListener(null);
    viewButtonFollowCategory = null;
    viewShareButton.setOnClickListener(null);
    viewShareButton = null;
    viewCommentAvatarContainer.setOnClickListener(null);
    viewCommentAvatarContainer = null;
    viewCommentAuthorName.setOnClickListener(null);
    viewCommentAuthorName = null;
    viewCommentAuthorUsername.setOnClickListener(null);
    viewCommentAuthorUsername = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
    viewTvReply.setOnClickListener(null);
    viewTvReply = null;
    viewTagActivityDescription.setOnClickListener(null);
    viewTagActivityDescription = null;
    viewInfluButton.setOnClickListener(null);
    viewInfluButton = null;
    viewTvRepliesSeeMore.setOnClickListener(null);
    viewTvRepliesSeeMore = null;
    viewCommentMore.setOnClickListener(null);
    viewCommentMore = null;
    viewMoreButton.setOnClickListener(null);
    viewMoreButton = null;
    viewCommentsButton.setOnClickListener(null);
    viewCommentsButton = null;
    viewCommentVoteSumContainer.setOnClickListener(null);
    viewCommentVoteSumContainer = null;

    // Set last; this null is what the check at the top of unbind finds on any later call.
    this.target = null;
  }
}
