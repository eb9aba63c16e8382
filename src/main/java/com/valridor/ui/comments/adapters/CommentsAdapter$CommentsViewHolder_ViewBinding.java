/*
 * Connects a CommentsViewHolder to the views of one comment row and implements ButterKnife's
 * Unbinder. The constructor finds each required view in source and stores it in the matching
 * holder field. For each clickable view it also attaches a DebouncingOnClickListener that forwards
 * to a holder method, and keeps that view in a private field here. unbind() undoes all of this. It
 * must run at most once after construction, because a second call finds target null and throws.
 */
package com.valridor.ui.comments.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.valridor.R;
import com.valridor.widgets.LayoutedTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T is the holder being bound. Views are written directly into its fields, so those fields must
 * stay visible to this class and keep the names used here.
 */
public class CommentsAdapter$CommentsViewHolder_ViewBinding<T extends CommentsAdapter.CommentsViewHolder> implements Unbinder {
  /**
   * Set in the constructor and cleared as the last step of unbind(). That null value is how
   * unbind() detects a repeated call.
   */
  protected T target;

  /**
   * Each view2131690… field keeps one clickable view so unbind() can later remove its listener.
   * This one is tv_see_more. The others are the avatar, author name, author username, media,
   * replies see-more, up-vote, down-vote, share, reply and more views.
   */
  private View view2131690084;

  private View view2131690091;

  private View view2131690092;

  private View view2131690095;

  private View view2131690087;

  private View view2131690089;

  private View view2131690101;

  private View view2131690097;

  private View view2131690107;

  private View view2131690105;

  private View view2131690110;

  /**
   * Must be called on the UI thread. Every lookup is "required": if source has no view with an id,
   * the constructor throws and names the field or method in the message. Any layout passed in must
   * therefore contain all of these ids.
   */
  @UiThread
  public CommentsAdapter$CommentsViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and casts it in one step; it is used for views that
    // take no click.
    target.mCommentContainerLL = Utils.findRequiredViewAsType(source, R.id.ll_post_comment, "field 'mCommentContainerLL'", LinearLayout.class);
    // The avatar, full name and username views all forward their clicks to onAuthorClick(), so
    // tapping any of them opens the same author page.
    view = Utils.findRequiredView(source, R.id.comment_avatar_container, "field 'mCommentUserAvatarIV' and method 'onAuthorClick'");
    target.mCommentUserAvatarIV = Utils.castView(view, R.id.comment_avatar_container, "field 'mCommentUserAvatarIV'", CircleImageView.class);
    view2131690091 = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // being handled, so a fast double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthorClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_author_name, "field 'mCommentUserFullNameTV' and method 'onAuthorClick'");
    target.mCommentUserFullNameTV = Utils.castView(view, R.id.comment_author_name, "field 'mCommentUserFullNameTV'", TextView.class);
    view2131690092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthorClick();
      }
    });
    target.mOpIndicator = Utils.findRequiredViewAsType(source, R.id.tv_op_indicator, "field 'mOpIndicator'", TextView.class);
    target.mCommentTimeTV = Utils.findRequiredViewAsType(source, R.id.comment_time_container, "field 'mCommentTimeTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment_author_username, "field 'mCommentUserUniqueName' and method 'onAuthorClick'");
    target.mCommentUserUniqueName = Utils.castView(view, R.id.comment_author_username, "field 'mCommentUserUniqueName'", TextView.class);
    view2131690095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthorClick();
      }
    });
    target.mCommentDateTV = Utils.findRequiredViewAsType(source, R.id.comment_date_container, "field 'mCommentDateTV'", TextView.class);
    target.mCommentContentTV = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'mCommentContentTV'", LayoutedTextView.class);
    // The media click goes to onMediaClick(), which decides between toggling GIF playback and
    // opening the photo screen.
    view = Utils.findRequiredView(source, R.id.iv_comment_media, "field 'mCommentMediaIV' and method 'onMediaClick'");
    target.mCommentMediaIV = Utils.castView(view, R.id.iv_comment_media, "field 'mCommentMediaIV'", SimpleDraweeView.class);
    view2131690087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMediaClick();
      }
    });
    target.mGifIcon = Utils.findRequiredViewAsType(source, R.id.gif_icon_tv, "field 'mGifIcon'", TextView.class);
    target.mMediaProgressBar = Utils.findRequiredViewAsType(source, R.id.comment_media_pb, "field 'mMediaProgressBar'", ProgressBar.class);
    // The replies list is bound without a listener; the adapter configures it when it binds a
    // comment that has replies.
    target.mRepliesRV = Utils.findRequiredViewAsType(source, R.id.rv_replies, "field 'mRepliesRV'", ObservableRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_replies_see_more, "field 'mRepliesSeeMore' and method 'onSeeMoreRepliesClick'");
    target.mRepliesSeeMore = Utils.castView(view, R.id.tv_replies_see_more, "field 'mRepliesSeeMore'", TextView.class);
    view2131690089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeeMoreRepliesClick();
      }
    });
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_media, "field 'mFrameLayout'", FrameLayout.class);
    target.mShareRL = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'mShareRL'", RelativeLayout.class);
    target.mSharesTV = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mSharesTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_upvote, "field 'mUpVoteRL' and method 'onUpVoteClick'");
    target.mUpVoteRL = Utils.castView(view, R.id.rl_upvote, "field 'mUpVoteRL'", RelativeLayout.class);
    view2131690097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpVoteClick();
      }
    });
    target.mUpVoteIV = Utils.findRequiredViewAsType(source, R.id.iv_upvote, "field 'mUpVoteIV'", ImageView.class);
    target.mUpVotesTV = Utils.findRequiredViewAsType(source, R.id.tv_upvote, "field 'mUpVotesTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_downvote, "field 'mDownVoteRL' and method 'onDownVoteClick'");
    target.mDownVoteRL = Utils.castView(view, R.id.rl_downvote, "field 'mDownVoteRL'", RelativeLayout.class);
    view2131690101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownVoteClick();
      }
    });
    target.mDownVoteIV = Utils.findRequiredViewAsType(source, R.id.iv_downvote, "field 'mDownVoteIV'", ImageView.class);
    target.mDownVotesTV = Utils.findRequiredViewAsType(source, R.id.tv_downvote, "field 'mDownVotesTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reply, "field 'mReplyTV' and method 'onReplyClick'");
    target.mReplyTV = Utils.castView(view, R.id.tv_reply, "field 'mReplyTV'", TextView.class);
    view2131690105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'mMoreIV' and method 'onMoreClick'");
    target.mMoreIV = Utils.castView(view, R.id.iv_more, "field 'mMoreIV'", ImageView.class);
    view2131690110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick();
      }
    });
    // The dropdown anchor is kept as a plain View because it only positions the more-actions
    // popup, so no cast is needed.
    target.mDropdownAnchorV = Utils.findRequiredView(source, R.id.v_more_drop_down_anchor, "field 'mDropdownAnchorV'");
    view = Utils.findRequiredView(source, R.id.tv_see_more, "field 'mSeeMoreTV' and method 'onCommentSeeMoreClick'");
    target.mSeeMoreTV = Utils.castView(view, R.id.tv_see_more, "field 'mSeeMoreTV'", TextView.class);
    view2131690084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentSeeMoreClick();
      }
    });
    // The share icon has no holder field. It is bound only for its click, so this class is the
    // only place that keeps a reference to it.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onShareClick'");
    view2131690107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the holder fields drops the holder's references to the row's views.
    target.mCommentContainerLL = null;
    target.mCommentUserAvatarIV = null;
    target.mCommentUserFullNameTV = null;
    target.mOpIndicator = null;
    target.mCommentTimeTV = null;
    target.mCommentUserUniqueName = null;
    target.mCommentDateTV = null;
    target.mCommentContentTV = null;
    target.mCommentMediaIV = null;
    target.mGifIcon = null;
    target.mMediaProgressBar = null;
    target.mRepliesRV = null;
    target.mRepliesSeeMore = null;
    target.mFrameLayout = null;
    target.mShareRL = null;
    target.mSharesTV = null;
    target.mUpVoteRL = null;
    target.mUpVoteIV = null;
    target.mUpVotesTV = null;
    target.mDownVoteRL = null;
    target.mDownVoteIV = null;
    target.mDownVotesTV = null;
    target.mReplyTV = null;
    target.mMoreIV = null;
    target.mDropdownAnchorV = null;
    target.mSeeMoreTV = null;

    // The anonymous listeners capture target. Removing them breaks the reference from each view
    // back to the holder, and nulling the fields drops this object's references to the views.
    view2131690091.setOnClickListener(null);
    view2131690091 = null;
    view2131690092.setOnClickListener(null);
    view2131690092 = null;
    view2131690095.setOnClickListener(null);
    view2131690095 = null;
    view2131690087.setOnClickListener(null);
    view2131690087 = null;
    view2131690089.setOnClickListener(null);
    view2131690089 = null;
    view2131690097.setOnClickListener(null);
    view2131690097 = null;
    view2131690101.setOnClickListener(null);
    view2131690101 = null;
    view2131690105.setOnClickListener(null);
    view2131690105 = null;
    view2131690110.setOnClickListener(null);
    view2131690110 = null;
    view2131690084.setOnClickListener(null);
    view2131690084 = null;
    view2131690107.setOnClickListener(null);
    view2131690107 = null;

    // Clearing target marks the binding as released, so a later unbind() call fails fast.
    this.target = null;
  }
}
