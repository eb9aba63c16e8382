/*
 * Connects a SharePostViewHolder to the views inside one inflated post row, and later disconnects
 * it. The constructor looks up each required view under the source root, casts it to the field's
 * declared type and stores it on the target. For clickable views it also installs a debouncing
 * listener that forwards to a no-argument handler on the target. Every view that gets a listener
 * is also kept in a private field of this class. unbind reverses all of this and may run only once
 * per instance, after construction.
 */
package com.valridor.ui.share.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valridor.R;

/**
 * The type parameter accepts SharePostViewHolder or any subclass, since every access goes through
 * the target's fields and handler methods.
 */
public class SharePostViewHolder_ViewBinding<T extends SharePostViewHolder> implements Unbinder {
  /**
   * Holds the bound holder until unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Each private View field of this kind remembers one view that received a click listener, so
   * unbind can remove exactly those listeners without searching the hierarchy again.
   */
  private View view2131690158;

  private View view2131690159;

  private View view2131690166;

  private View view2131690367;

  private View view2131690139;

  private View view2131690141;

  private View view2131690142;

  private View view2131690140;

  private View view2131690170;

  private View view2131690144;

  private View view2131690147;

  private View view2131690148;

  private View view2131690150;

  private View view2131690151;

  /**
   * Must run on the UI thread. A lookup throws if no view has the requested id or the view is not
   * of the requested class, and the quoted description names the field or method in that error. A
   * layout that lacks one of these ids therefore fails here, when the row is bound, rather than
   * later inside a handler.
   */
  @UiThread
  public SharePostViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused scratch variable. For each view that needs both a field and a listener, the view is
    // looked up once, cast into the field, stored for unbind and then given its listener.
    View view;
    target.mTagContainer = Utils.findRequiredViewAsType(source, R.id.tag_container, "field 'mTagContainer'", LinearLayout.class);
    target.mFirstTagRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mFirstTagRatingBar'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.first_tag_name, "field 'mFirstTagName' and method 'onFirstTagNameClicked'");
    target.mFirstTagName = Utils.castView(view, R.id.first_tag_name, "field 'mFirstTagName'", TextView.class);
    view2131690158 = view;
    // DebouncingOnClickListener drops a debounced click that arrives before the previous one has
    // been handled, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFirstTagNameClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.first_tag_follow_button, "field 'mFirstTagFollowButton' and method 'onFirstTagFollowButtonClicked'");
    target.mFirstTagFollowButton = Utils.castView(view, R.id.first_tag_follow_button, "field 'mFirstTagFollowButton'", ImageView.class);
    view2131690159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFirstTagFollowButtonClicked();
      }
    });
    target.mBottomInformation = Utils.findRequiredViewAsType(source, R.id.share_bottom_information, "field 'mBottomInformation'", TextView.class);
    // From here six separate views all forward to onFeedDescriptionClicked: the description text,
    // the link preview frame, the main cell content, the link title, the canonical URL text and
    // the link image. Tapping any of them has the same effect, so a change to that handler affects
    // all six.
    view = Utils.findRequiredView(source, R.id.feed_description, "field 'mFeedDescriptionContainer' and method 'onFeedDescriptionClicked'");
    target.mFeedDescriptionContainer = Utils.castView(view, R.id.feed_description, "field 'mFeedDescriptionContainer'", TextView.class);
    view2131690166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedDescriptionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.link_preview, "field 'mLinkPreview' and method 'onFeedDescriptionClicked'");
    target.mLinkPreview = Utils.castView(view, R.id.link_preview, "field 'mLinkPreview'", FrameLayout.class);
    view2131690367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedDescriptionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_cell_content, "field 'mMainCellContent' and method 'onFeedDescriptionClicked'");
    target.mMainCellContent = Utils.castView(view, R.id.main_cell_content, "field 'mMainCellContent'", LinearLayout.class);
    view2131690139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedDescriptionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.link_title, "field 'mLinkTitle' and method 'onFeedDescriptionClicked'");
    target.mLinkTitle = Utils.castView(view, R.id.link_title, "field 'mLinkTitle'", TextView.class);
    view2131690141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedDescriptionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.link_canonical_url, "field 'mLinkCanonicalUrl' and method 'onFeedDescriptionClicked'");
    target.mLinkCanonicalUrl = Utils.castView(view, R.id.link_canonical_url, "field 'mLinkCanonicalUrl'", TextView.class);
    view2131690142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedDescriptionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.link_image, "field 'mLinkImage' and method 'onFeedDescriptionClicked'");
    target.mLinkImage = Utils.castView(view, R.id.link_image, "field 'mLinkImage'", SimpleDraweeView.class);
    view2131690140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedDescriptionClicked();
      }
    });
    // The media image has its own handler, onImageClicked, distinct from the six views above.
    view = Utils.findRequiredView(source, R.id.media_image_container, "field 'mMediaImageContainer' and method 'onImageClicked'");
    target.mMediaImageContainer = Utils.castView(view, R.id.media_image_container, "field 'mMediaImageContainer'", SimpleDraweeView.class);
    view2131690170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClicked();
      }
    });
    // These three views get no listener here; they are only looked up and stored on the target.
    target.mGifIcon = Utils.findRequiredViewAsType(source, R.id.gif_icon_tv, "field 'mGifIcon'", TextView.class);
    target.mShareMediaProgressBar = Utils.findRequiredViewAsType(source, R.id.share_media_pb, "field 'mShareMediaProgressBar'", ProgressBar.class);
    target.mInfluenceTV = Utils.findRequiredViewAsType(source, R.id.influ_tv, "field 'mInfluenceTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.influ_button, "field 'mInfluButton' and method 'onInfluButtonClicked'");
    target.mInfluButton = Utils.castView(view, R.id.influ_button, "field 'mInfluButton'", LinearLayout.class);
    view2131690144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfluButtonClicked();
      }
    });
    target.mInfluenceLayout = Utils.findRequiredViewAsType(source, R.id.influ_layout, "field 'mInfluenceLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.influ_original_post_tv, "field 'mOriginalPostTV' and method 'onOriginalPostClicked'");
    target.mOriginalPostTV = Utils.castView(view, R.id.influ_original_post_tv, "field 'mOriginalPostTV'", TextView.class);
    view2131690147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOriginalPostClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.vote_up_button, "field 'mVoteUpButton' and method 'onVoteUpClicked'");
    target.mVoteUpButton = Utils.castView(view, R.id.vote_up_button, "field 'mVoteUpButton'", ImageButton.class);
    view2131690148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoteUpClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.vote_down_button, "field 'mVoteDownButton' and method 'onVoteDownClicked'");
    target.mVoteDownButton = Utils.castView(view, R.id.vote_down_button, "field 'mVoteDownButton'", ImageButton.class);
    view2131690150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoteDownClicked();
      }
    });
    target.mVotesSumTV = Utils.findRequiredViewAsType(source, R.id.votes_sum_tv, "field 'mVotesSumTV'", TextView.class);
    target.mCommentsSumTV = Utils.findRequiredViewAsType(source, R.id.comments_sum_tv, "field 'mCommentsSumTV'", TextView.class);
    // The comment button has no field on the target and is looked up only to attach the listener.
    // That is why the description names just the method, and why the stored view field is its only
    // reference in this class.
    view = Utils.findRequiredView(source, R.id.comment_button, "method 'onCommentButtonClicked'");
    view2131690151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTagContainer = null;
    target.mFirstTagRatingBar = null;
    target.mFirstTagName = null;
    target.mFirstTagFollowButton = null;
    target.mBottomInformation = null;
    target.mFeedDescriptionContainer = null;
    target.mLinkPreview = null;
    target.mMainCellContent = null;
    target.mLinkTitle = null;
    target.mLinkCanonicalUrl = null;
    target.mLinkImage = null;
    target.mMediaImageContainer = null;
    target.mGifIcon = null;
    target.mShareMediaProgressBar = null;
    target.mInfluenceTV = null;
    target.mInfluButton = null;
    target.mInfluenceLayout = null;
    target.mOriginalPostTV = null;
    target.mVoteUpButton = null;
    target.mVoteDownButton = null;
    target.mVotesSumTV = null;
    target.mCommentsSumTV = null;

    // Setting the listener to null is what breaks the view-to-holder link, because each anonymous
    // listener captured target; nulling the field alone would leave that link in place.
    view2131690158.setOnClickListener(null);
    view2131690158 = null;
    view2131690159.setOnClickListener(null);
    view2131690159 = null;
    view2131690166.setOnClickListener(null);
    view2131690166 = null;
    view2131690367.setOnClickListener(null);
    view2131690367 = null;
    view2131690139.setOnClickListener(null);
    view2131690139 = null;
    view2131690141.setOnClickListener(null);
    view2131690141 = null;
    view2131690142.setOnClickListener(null);
    view2131690142 = null;
    view2131690140.setOnClickListener(null);
    view2131690140 = null;
    view2131690170.setOnClickListener(null);
    view2131690170 = null;
    view2131690144.setOnClickListener(null);
    view2131690144 = null;
    view2131690147.setOnClickListener(null);
    view2131690147 = null;
    view2131690148.setOnClickListener(null);
    view2131690148 = null;
    view2131690150.setOnClickListener(null);
    view2131690150 = null;
    view2131690151.setOnClickListener(null);
    view2131690151 = null;

    // Cleared last; from here on any further unbind call throws.
    this.target = null;
  }
}
