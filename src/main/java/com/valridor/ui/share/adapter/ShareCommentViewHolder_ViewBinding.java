/*
 * Looks up the comment row's child views in a source view, stores them on the target holder's
 * fields, and attaches click listeners that forward taps to the holder's handler methods. The
 * constructor does all lookups and wiring at once, and unbind reverses it. Each view that gets a
 * listener is also kept in a private field, so unbind can detach every listener. Several views
 * share one handler: three route to onReplyClicked and three to onCommentAuthorInfoClicked. Call
 * unbind at most once after construction; a second call throws.
 */
package com.valridor.ui.share.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valridor.R;
import com.valridor.ui.common.non_scrollable.NonScrollableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShareCommentViewHolder_ViewBinding<T extends ShareCommentViewHolder> implements Unbinder {
  /**
   * Holder that receives the bound views; unbind sets it to null, which is what marks the bindings
   * as cleared.
   */
  protected T target;

  /**
   * Each view field below holds a view that received a listener. For tv_reply,
   * share_comment_content_layout, iv_more and rl_share this is the only reference kept, because no
   * field on the target stores them.
   */
  private View view2131690083;

  private View view2131690091;

  private View view2131690092;

  private View view2131690095;

  private View view2131690084;

  private View view2131690101;

  private View view2131690097;

  private View view2131690087;

  private View view2131690105;

  private View view2131690362;

  private View view2131690110;

  private View view2131690106;

  /**
   * Must run on the UI thread. Any id missing from source, or a view of the wrong class, makes the
   * Utils lookup or cast throw IllegalStateException; the quoted description names the failing
   * field or method in that message.
   */
  @UiThread
  public ShareCommentViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One view both fills a field and gets a listener, so it is found once and then cast, rather
    // than looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_comment_content, "field 'mCommentContent' and method 'onReplyClicked'");
    target.mCommentContent = Utils.castView(view, R.id.tv_comment_content, "field 'mCommentContent'", NonScrollableTextView.class);
    view2131690083 = view;
    // The anonymous listener captures target, so the view keeps the holder reachable until unbind
    // removes the listener. DebouncingOnClickListener ignores rapid repeat clicks before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplyClicked();
      }
    });
    // The avatar, name and username each call the same author handler, so a tap on any part of the
    // author header behaves the same.
    view = Utils.findRequiredView(source, R.id.comment_avatar_container, "field 'mCommentAuthorAvatar' and method 'onCommentAuthorInfoClicked'");
    target.mCommentAuthorAvatar = Utils.castView(view, R.id.comment_avatar_container, "field 'mCommentAuthorAvatar'", CircleImageView.class);
    view2131690091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentAuthorInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_author_name, "field 'mCommentAuthorName' and method 'onCommentAuthorInfoClicked'");
    target.mCommentAuthorName = Utils.castView(view, R.id.comment_author_name, "field 'mCommentAuthorName'", TextView.class);
    view2131690092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentAuthorInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_author_username, "field 'mCommentAuthorUsername' and method 'onCommentAuthorInfoClicked'");
    target.mCommentAuthorUsername = Utils.castView(view, R.id.comment_author_username, "field 'mCommentAuthorUsername'", TextView.class);
    view2131690095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentAuthorInfoClicked();
      }
    });
    // Views that only display data need no listener. They are fetched and cast in one step, and no
    // private reference to them is kept.
    target.mCommentTime = Utils.findRequiredViewAsType(source, R.id.comment_time_container, "field 'mCommentTime'", TextView.class);
    target.mCommentDate = Utils.findRequiredViewAsType(source, R.id.comment_date_container, "field 'mCommentDate'", TextView.class);
    target.mOpIndicator = Utils.findRequiredViewAsType(source, R.id.tv_op_indicator, "field 'mOpIndicator'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_see_more, "field 'mSeeMoreTV' and method 'onCommentSeeMoreClick'");
    target.mSeeMoreTV = Utils.castView(view, R.id.tv_see_more, "field 'mSeeMoreTV'", TextView.class);
    view2131690084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentSeeMoreClick();
      }
    });
    target.mCommentMoreRL = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'mCommentMoreRL'", RelativeLayout.class);
    // Downvote and upvote are wired to separate handlers on the row containers, not on the inner
    // icons or counts bound below.
    view = Utils.findRequiredView(source, R.id.rl_downvote, "field 'mDownVoteRL' and method 'onDownVoteClicked'");
    target.mDownVoteRL = Utils.castView(view, R.id.rl_downvote, "field 'mDownVoteRL'", RelativeLayout.class);
    view2131690101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownVoteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_upvote, "field 'mUpVoteRL' and method 'onUpVoteCLicked'");
    target.mUpVoteRL = Utils.castView(view, R.id.rl_upvote, "field 'mUpVoteRL'", RelativeLayout.class);
    view2131690097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpVoteCLicked();
      }
    });
    target.mDownVoteTV = Utils.findRequiredViewAsType(source, R.id.tv_downvote, "field 'mDownVoteTV'", TextView.class);
    target.mUpVoteTV = Utils.findRequiredViewAsType(source, R.id.tv_upvote, "field 'mUpVoteTV'", TextView.class);
    target.mShareTV = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mShareTV'", TextView.class);
    target.mUpVoteIV = Utils.findRequiredViewAsType(source, R.id.iv_upvote, "field 'mUpVoteIV'", ImageView.class);
    target.mDownVoteIV = Utils.findRequiredViewAsType(source, R.id.iv_downvote, "field 'mDownVoteIV'", ImageView.class);
    target.mGifIcon = Utils.findRequiredViewAsType(source, R.id.gif_icon_tv, "field 'mGifIcon'", TextView.class);
    target.mMediaLayout = Utils.findRequiredViewAsType(source, R.id.fl_media, "field 'mMediaLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_comment_media, "field 'mCommentMediaIV' and method 'onMediaClick'");
    target.mCommentMediaIV = Utils.castView(view, R.id.iv_comment_media, "field 'mCommentMediaIV'", SimpleDraweeView.class);
    view2131690087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMediaClick();
      }
    });
    target.mShareCommentProgressBar = Utils.findRequiredViewAsType(source, R.id.share_comment_pb, "field 'mShareCommentProgressBar'", ProgressBar.class);
    // Bound as a plain View with no cast; any view type with this id is accepted.
    target.mCommentDropDownAnchorView = Utils.findRequiredView(source, R.id.v_more_drop_down_anchor, "field 'mCommentDropDownAnchorView'");
    // This and the next two bindings have no target field: the views exist only to forward clicks,
    // so only the private field here keeps them.
    view = Utils.findRequiredView(source, R.id.tv_reply, "method 'onReplyClicked'");
    view2131690105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplyClicked();
      }
    });
    // The whole content layout also triggers onReplyClicked, as the comment text and the reply
    // label do.
    view = Utils.findRequiredView(source, R.id.share_comment_content_layout, "method 'onReplyClicked'");
    view2131690362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onMoreClicked'");
    view2131690110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share, "method 'onShareButtonClicked'");
    view2131690106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reading this.target into a local first lets a repeated call fail fast with a clear message
    // instead of a NullPointerException partway through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every view field on the holder so it stops referencing the layout, including the
    // fields that also had listeners.
    target.mCommentContent = null;
    target.mCommentAuthorAvatar = null;
    target.mCommentAuthorName = null;
    target.mCommentAuthorUsername = null;
    target.mCommentTime = null;
    target.mCommentDate = null;
    target.mOpIndicator = null;
    target.mSeeMoreTV = null;
    target.mCommentMoreRL = null;
    target.mDownVoteRL = null;
    target.mUpVoteRL = null;
    target.mDownVoteTV = null;
    target.mUpVoteTV = null;
    target.mShareTV = null;
    target.mUpVoteIV = null;
    target.mDownVoteIV = null;
    target.mGifIcon = null;
    target.mMediaLayout = null;
    target.mCommentMediaIV = null;
    target.mShareCommentProgressBar = null;
    target.mCommentDropDownAnchorView = null;

    // Removing each listener breaks the view-to-holder reference held by the anonymous listener.
    // Nulling the field then drops this binder's hold on the view.
    view2131690083.setOnClickListener(null);
    view2131690083 = null;
    view2131690091.setOnClickListener(null);
    view2131690091 = null;
    view2131690092.setOnClickListener(null);
    view2131690092 = null;
    view2131690095.setOnClickListener(null);
    view2131690095 = null;
    view2131690084.setOnClickListener(null);
    view2131690084 = null;
    view2131690101.setOnClickListener(null);
    view2131690101 = null;
    view2131690097.setOnClickListener(null);
    view2131690097 = null;
    view2131690087.setOnClickListener(null);
    view2131690087 = null;
    view2131690105.setOnClickListener(null);
    view2131690105 = null;
    view2131690362.setOnClickListener(null);
    view2131690362 = null;
    view2131690110.setOnClickListener(null);
    view2131690110 = null;
    view2131690106.setOnClickListener(null);
    view2131690106 = null;

    // Cleared last, so the null check above will reject any later call.
    this.target = null;
  }
}
