/*
 * Binds a HeaderViewHolder's view fields and click handlers to the views inside a source view, and
 * undoes that binding on request. The constructor looks up each required view by id through
 * ButterKnife's Utils and casts it to the field's type. For each clickable view it keeps a
 * reference in a private field and attaches a DebouncingOnClickListener that forwards to a method
 * on the target. unbind clears the target's fields, detaches every listener it set and drops the
 * target, so it must follow the constructor and may run only once.
 */
package com.valridor.ui.pages.sv_page.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valridor.R;

/**
 * T is bounded by HeaderViewHolder so the binding can write that holder's package-visible fields
 * and call its click methods directly.
 */
public class HeaderLinkDelegate$HeaderViewHolder_ViewBinding<T extends HeaderLinkDelegate.HeaderViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  protected T target;

  /**
   * Each private View field holds a clicked view only so unbind can remove the listener set on it;
   * views that have just a target field, such as linkImage, are not kept here.
   */
  private View view2131690139;

  private View view2131690307;

  private View view2131690308;

  private View view2131690292;

  private View view2131690296;

  private View view2131690303;

  private View view2131690309;

  private View view2131690310;

  private View view2131690301;

  private View view2131690297;

  private View view2131690293;

  @UiThread
  public HeaderLinkDelegate$HeaderViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable lookup: the view is found, cast into the target field if there is
    // one, saved in a private field, then given a listener.
    View view;
    target.linkImage = Utils.findRequiredViewAsType(source, R.id.link_image, "field 'linkImage'", SimpleDraweeView.class);
    target.linkTitle = Utils.findRequiredViewAsType(source, R.id.link_title, "field 'linkTitle'", TextView.class);
    target.linkCanonicalUrl = Utils.findRequiredViewAsType(source, R.id.link_canonical_url, "field 'linkCanonicalUrl'", TextView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", FrameLayout.class);
    target.linktagNameTv = Utils.findRequiredViewAsType(source, R.id.linktag_name_tv, "field 'linktagNameTv'", TextView.class);
    target.linktagUniquenameTv = Utils.findRequiredViewAsType(source, R.id.linktag_uniquename_tv, "field 'linktagUniquenameTv'", TextView.class);
    target.mPreviewContainer = Utils.findRequiredView(source, R.id.preview_container, "field 'mPreviewContainer'");
    // The same view backs both a field and a click method, so it is found once as a plain View and
    // then cast, instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.main_cell_content, "field 'mMainCellContent' and method 'onLinkClicked'");
    target.mMainCellContent = Utils.castView(view, R.id.main_cell_content, "field 'mMainCellContent'", LinearLayout.class);
    view2131690139 = view;
    // DebouncingOnClickListener drops further clicks on any such listener until the main thread
    // re-enables them, so a quick double tap fires the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinkClicked();
      }
    });
    // The follow icon and the follow label both route to onTagFollowClick, so either one can be
    // tapped.
    view = Utils.findRequiredView(source, R.id.tag_followed_iv, "field 'followedIv' and method 'onTagFollowClick'");
    target.followedIv = Utils.castView(view, R.id.tag_followed_iv, "field 'followedIv'", ImageView.class);
    view2131690307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTagFollowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tag_followed_tv, "field 'followedTv' and method 'onTagFollowClick'");
    target.followedTv = Utils.castView(view, R.id.tag_followed_tv, "field 'followedTv'", TextView.class);
    view2131690308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTagFollowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.followers_count_tv, "field 'followersCountTv' and method 'onFollowersClicked'");
    target.followersCountTv = Utils.castView(view, R.id.followers_count_tv, "field 'followersCountTv'", TextView.class);
    view2131690292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowersClicked();
      }
    });
    // The rating bar has no click handler, so only its target field is set.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.posts_count_tv, "field 'postsCountTv' and method 'onPostsClicked'");
    target.postsCountTv = Utils.castView(view, R.id.posts_count_tv, "field 'postsCountTv'", TextView.class);
    view2131690296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_tag_parent, "field 'mGoToTagProfileLL' and method 'onGoParentTagClicked'");
    target.mGoToTagProfileLL = Utils.castView(view, R.id.goto_tag_parent, "field 'mGoToTagProfileLL'", LinearLayout.class);
    view2131690303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoParentTagClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tag_write_post_iv, "field 'mWritePostIV' and method 'onWritePostClicked'");
    target.mWritePostIV = Utils.castView(view, R.id.tag_write_post_iv, "field 'mWritePostIV'", ImageView.class);
    view2131690309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWritePostClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tag_write_post_tv, "field 'mWritePostTV' and method 'onWritePostClicked'");
    target.mWritePostTV = Utils.castView(view, R.id.tag_write_post_tv, "field 'mWritePostTV'", TextView.class);
    view2131690310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWritePostClicked();
      }
    });
    // The share button, posts label and followers label have no target fields; they are found only
    // to attach listeners, and their references exist solely for unbind.
    view = Utils.findRequiredView(source, R.id.tag_page_button_share, "method 'onShareButtonClicked'");
    view2131690301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareButtonClicked();
      }
    });
    // The posts label and posts count both call onPostsClicked, and the followers label and count
    // both call onFollowersClicked.
    view = Utils.findRequiredView(source, R.id.posts_label_tv, "method 'onPostsClicked'");
    view2131690297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.followers_label_tv, "method 'onFollowersClicked'");
    view2131690293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowersClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so unbind cannot be repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the holder's view fields are null, so its methods must not run until
    // it is bound again.
    target.linkImage = null;
    target.linkTitle = null;
    target.linkCanonicalUrl = null;
    target.progressView = null;
    target.linktagNameTv = null;
    target.linktagUniquenameTv = null;
    target.mPreviewContainer = null;
    target.mMainCellContent = null;
    target.followedIv = null;
    target.followedTv = null;
    target.followersCountTv = null;
    target.ratingBar = null;
    target.postsCountTv = null;
    target.mGoToTagProfileLL = null;
    target.mWritePostIV = null;
    target.mWritePostTV = null;

    // Each listener is removed before its reference is dropped, so the views no longer keep
    // anonymous listeners that capture target.
    view2131690139.setOnClickListener(null);
    view2131690139 = null;
    view2131690307.setOnClickListener(null);
    view2131690307 = null;
    view2131690308.setOnClickListener(null);
    view2131690308 = null;
    view2131690292.setOnClickListener(null);
    view2131690292 = null;
    view2131690296.setOnClickListener(null);
    view2131690296 = null;
    view2131690303.setOnClickListener(null);
    view2131690303 = null;
    view2131690309.setOnClickListener(null);
    view2131690309 = null;
    view2131690310.setOnClickListener(null);
    view2131690310 = null;
    view2131690301.setOnClickListener(null);
    view2131690301 = null;
    view2131690297.setOnClickListener(null);
    view2131690297 = null;
    view2131690293.setOnClickListener(null);
    view2131690293 = null;

    this.target = null;
  }
}
