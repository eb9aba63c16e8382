/*
 * Wires a HeaderViewHolder to its header layout. The constructor finds each required view in
 * source by id, casts it into the holder's matching field and, for clickable views, installs a
 * DebouncingOnClickListener that calls the holder's handler. Each view given a listener is also
 * kept in its own view2131… field, so unbind can later detach it. unbind nulls the holder's view
 * fields, clears all eleven stored listeners and drops target, so it works once per binding and a
 * second call throws IllegalStateException.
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

public class HeaderTagDelegate$HeaderViewHolder_ViewBinding<T extends HeaderTagDelegate.HeaderViewHolder> implements Unbinder {
  /**
   * Holder whose fields this binding fills. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Views that carry a click listener are held only so unbind can remove the listener.
   * view2131690297 and view2131690293 have no matching holder field and are reachable only through
   * these references.
   */
  private View view2131690292;

  private View view2131690296;

  private View view2131690312;

  private View view2131690301;

  private View view2131690317;

  private View view2131690318;

  private View view2131690309;

  private View view2131690310;

  private View view2131690303;

  private View view2131690297;

  private View view2131690293;

  /**
   * Must run on the UI thread. Utils.findRequiredView throws if source lacks an id, and its
   * message names the field or method in the description string, so the layout has to contain
   * every id used below.
   */
  @UiThread
  public HeaderTagDelegate$HeaderViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A view with both a field and a handler is found once, cast into the field, saved for unbind
    // and then given its listener.
    view = Utils.findRequiredView(source, R.id.followers_count_tv, "field 'followersCountTv' and method 'onFollowersClicked'");
    target.followersCountTv = Utils.castView(view, R.id.followers_count_tv, "field 'followersCountTv'", TextView.class);
    view2131690292 = view;
    // DebouncingOnClickListener suppresses taps that come in quick succession, so a fast double
    // tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowersClicked();
      }
    });
    // A view with no handler uses findRequiredViewAsType, which finds and casts in one step. No
    // reference to it is kept for unbind.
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
    view = Utils.findRequiredView(source, R.id.tag_follow_iv, "field 'tagFollowIv' and method 'onTagFollowClick'");
    target.tagFollowIv = Utils.castView(view, R.id.tag_follow_iv, "field 'tagFollowIv'", ImageView.class);
    view2131690317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTagFollowClick();
      }
    });
    // tag_follow_tv shares onTagFollowClick with tag_follow_iv, so tapping either the icon or the
    // label toggles follow the same way.
    view = Utils.findRequiredView(source, R.id.tag_follow_tv, "field 'tagFollowTv' and method 'onTagFollowClick'");
    target.tagFollowTv = Utils.castView(view, R.id.tag_follow_tv, "field 'tagFollowTv'", TextView.class);
    view2131690318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTagFollowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tag_write_post_iv, "field 'tagWritePostIv' and method 'onWritePostClicked'");
    target.tagWritePostIv = Utils.castView(view, R.id.tag_write_post_iv, "field 'tagWritePostIv'", ImageView.class);
    view2131690309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWritePostClicked();
      }
    });
    // tag_write_post_tv and tag_write_post_iv both call onWritePostClicked.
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
    // The id guideline_1 is bound to the field guidelineVer33. Because the names differ, search by
    // id when changing the layout.
    target.guidelineVer33 = Utils.findRequiredViewAsType(source, R.id.guideline_1, "field 'guidelineVer33'", Guideline.class);
    target.profileInfoCl = Utils.findRequiredViewAsType(source, R.id.profile_info_cl, "field 'profileInfoCl'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.goto_tag_parent, "field 'mGoToTagProfileLL' and method 'onGoParentTagClicked'");
    target.mGoToTagProfileLL = Utils.castView(view, R.id.goto_tag_parent, "field 'mGoToTagProfileLL'", LinearLayout.class);
    view2131690303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoParentTagClicked();
      }
    });
    // The posts and followers label views only forward taps to the same handlers as their count
    // views. A tap on either the count or the label therefore acts alike.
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
    // Copies target into a local so that the null check and all the clearing use one reference.
    T target = this.target;
    // Once target has been cleared, any further unbind stops here and touches no views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the holder's fields stops the holder from keeping the view hierarchy reachable.
    target.followersCountTv = null;
    target.ratingBar = null;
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
    target.mGoToTagProfileLL = null;

    // Each anonymous listener captures target. Removing the listeners from the views keeps the
    // holder from staying reachable through them.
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
    view2131690303.setOnClickListener(null);
    view2131690303 = null;
    view2131690297.setOnClickListener(null);
    view2131690297 = null;
    view2131690293.setOnClickListener(null);
    view2131690293 = null;

    // Clearing target last marks the binding as used up for the check at the top of unbind.
    this.target = null;
  }
}
