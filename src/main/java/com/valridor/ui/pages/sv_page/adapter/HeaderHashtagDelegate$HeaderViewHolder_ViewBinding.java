/*
 * Connects a HeaderHashtagDelegate.HeaderViewHolder to the views of its item layout. The
 * constructor looks up each required view by id, stores it in the holder's fields and attaches
 * click listeners that forward to the holder's handler methods. Each view that gets a listener is
 * also kept in one of this object's own view fields so that unbind can detach it later. The
 * constructor must run first. unbind then clears the holder's fields, removes every listener and
 * drops the target, so a second unbind call throws.
 */
package com.valridor.ui.pages.sv_page.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

/**
 * T is bounded to HeaderViewHolder so the constructor can write the holder's package-visible
 * fields directly. target stays non-null until unbind clears it, and unbind uses that null to
 * detect that the bindings are already cleared.
 */
public class HeaderHashtagDelegate$HeaderViewHolder_ViewBinding<T extends HeaderHashtagDelegate.HeaderViewHolder> implements Unbinder {
  protected T target;

  /**
   * view2131690292 and the nine fields after it each hold a view that was given a click listener.
   * They exist only so unbind can remove those listeners, and they are null after unbind.
   */
  private View view2131690292;

  private View view2131690296;

  private View view2131690312;

  private View view2131690301;

  private View view2131690317;

  private View view2131690318;

  private View view2131690309;

  private View view2131690310;

  private View view2131690297;

  private View view2131690293;

  @UiThread
  public HeaderHashtagDelegate$HeaderViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if source has no view with this id or the view is of another
    // class. The quoted text describes the binding for that failure message.
    target.countersLL = Utils.findRequiredViewAsType(source, R.id.counters_ll, "field 'countersLL'", LinearLayout.class);
    // When a view needs both a field and a click handler, it is found once as a plain View.
    // castView then checks its type for the field, and the same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.followers_count_tv, "field 'followersCountTv' and method 'onFollowersClicked'");
    target.followersCountTv = Utils.castView(view, R.id.followers_count_tv, "field 'followersCountTv'", TextView.class);
    view2131690292 = view;
    // DebouncingOnClickListener hands clicks to doClick but drops rapid repeats, so a quick double
    // tap on the counter calls onFollowersClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowersClicked();
      }
    });
    // line is bound as a plain View, so no class check is applied to it.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.ratingBarLL = Utils.findRequiredViewAsType(source, R.id.rating_bar_ll, "field 'ratingBarLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.posts_count_tv, "field 'postsCountTv' and method 'onPostsClicked'");
    target.postsCountTv = Utils.castView(view, R.id.posts_count_tv, "field 'postsCountTv'", TextView.class);
    view2131690296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tag_avatar_iv, "field 'tagAvatarIv' and method 'onPhotoClicked'");
    target.tagAvatarIv = Utils.castView(view, R.id.tag_avatar_iv, "field 'tagAvatarIv'", ImageView.class);
    view2131690312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoClicked();
      }
    });
    target.tagProfileNameTv = Utils.findRequiredViewAsType(source, R.id.tag_profile_name_tv, "field 'tagProfileNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tag_page_button_share, "field 'tagPageButtonShare' and method 'onShareButtonClicked'");
    target.tagPageButtonShare = Utils.castView(view, R.id.tag_page_button_share, "field 'tagPageButtonShare'", ImageView.class);
    view2131690301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareButtonClicked();
      }
    });
    target.tagProfileUniquenameTv = Utils.findRequiredViewAsType(source, R.id.tag_profile_uniquename_tv, "field 'tagProfileUniquenameTv'", TextView.class);
    target.tagProfileMoreinfoTv = Utils.findRequiredViewAsType(source, R.id.tag_profile_moreinfo_tv, "field 'tagProfileMoreinfoTv'", TextView.class);
    // The follow icon and the follow label share onTagFollowClick, so tapping either one starts
    // the same follow toggle.
    view = Utils.findRequiredView(source, R.id.tag_follow_iv, "field 'tagFollowIv' and method 'onTagFollowClick'");
    target.tagFollowIv = Utils.castView(view, R.id.tag_follow_iv, "field 'tagFollowIv'", ImageView.class);
    view2131690317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTagFollowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tag_follow_tv, "field 'tagFollowTv' and method 'onTagFollowClick'");
    target.tagFollowTv = Utils.castView(view, R.id.tag_follow_tv, "field 'tagFollowTv'", TextView.class);
    view2131690318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTagFollowClick();
      }
    });
    // The write-post icon and label both route to onWritePostClicked, the same pattern as the
    // follow pair.
    view = Utils.findRequiredView(source, R.id.tag_write_post_iv, "field 'tagWritePostIv' and method 'onWritePostClicked'");
    target.tagWritePostIv = Utils.castView(view, R.id.tag_write_post_iv, "field 'tagWritePostIv'", ImageView.class);
    view2131690309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWritePostClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tag_write_post_tv, "field 'tagWritePostTv' and method 'onWritePostClicked'");
    target.tagWritePostTv = Utils.castView(view, R.id.tag_write_post_tv, "field 'tagWritePostTv'", TextView.class);
    view2131690310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWritePostClicked();
      }
    });
    target.userInteractionsLl = Utils.findRequiredViewAsType(source, R.id.user_interactions_ll, "field 'userInteractionsLl'", LinearLayout.class);
    target.infoLl = Utils.findRequiredViewAsType(source, R.id.info_ll, "field 'infoLl'", LinearLayout.class);
    // The guideline_1 view is stored in guidelineVer33, which assignTagHeader later moves by
    // changing its layout params.
    target.guidelineVer33 = Utils.findRequiredViewAsType(source, R.id.guideline_1, "field 'guidelineVer33'", Guideline.class);
    target.profileInfoCl = Utils.findRequiredViewAsType(source, R.id.profile_info_cl, "field 'profileInfoCl'", ConstraintLayout.class);
    target.goToTagParentLL = Utils.findRequiredViewAsType(source, R.id.goto_tag_parent, "field 'goToTagParentLL'", LinearLayout.class);
    // The posts and followers label views only get click handlers and have no holder field. They
    // duplicate the taps on their counters, and only this binding keeps references to them.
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

  /**
   * target is copied to a local and null-checked first, so calling unbind twice throws instead of
   * dereferencing cleared fields. this.target is cleared only at the very end.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the holder's view fields releases the inflated views even while the holder object
    // itself stays referenced.
    target.countersLL = null;
    target.followersCountTv = null;
    target.line = null;
    target.ratingBar = null;
    target.ratingBarLL = null;
    target.postsCountTv = null;
    target.tagAvatarIv = null;
    target.tagProfileNameTv = null;
    target.tagPageButtonShare = null;
    target.tagProfileUniquenameTv = null;
    target.tagProfileMoreinfoTv = null;
    target.tagFollowIv = null;
    target.tagFollowTv = null;
    target.tagWritePostIv = null;
    target.tagWritePostTv = null;
    target.userInteractionsLl = null;
    target.infoLl = null;
    target.guidelineVer33 = null;
    target.profileInfoCl = null;
    target.goToTagParentLL = null;

    // Each listener is removed before its reference is dropped. Every anonymous listener captures
    // target, so a listener left attached would keep the holder reachable through its view.
    view2131690292.setOnClickListener(null);
    view2131690292 = null;
    view2131690296.setOnClickListener(null);
    view2131690296 = null;
    view2131690312.setOnClickListener(null);
    view2131690312 = null;
    view2131690301.setOnClickListener(null);
    view2131690301 = null;
    view2131690317.setOnClickListener(null);
    view2131690317 = null;
    view2131690318.setOnClickListener(null);
    view2131690318 = null;
    view2131690309.setOnClickListener(null);
    view2131690309 = null;
    view2131690310.setOnClickListener(null);
    view2131690310 = null;
    view2131690297.setOnClickListener(null);
    view2131690297 = null;
    view2131690293.setOnClickListener(null);
    view2131690293 = null;

    this.target = null;
  }
}
