/*
 * Connects a VinerHeaderViewHolder to the views of its inflated header layout and routes their
 * clicks to the holder. The constructor looks up each view by id in source, stores the typed views
 * in the holder's fields, and puts a debouncing click listener on every clickable view. Each count
 * view shares its handler with its label, and each icon with its text. Every clickable view is
 * also kept in a private field here, so that unbind can later remove its listener. The constructor
 * must run before the holder's fields are used, and unbind can run only once per instance, because
 * a second call throws.
 */
package com.valridor.ui.pages.sv_page.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class HeaderVinerDelegate$VinerHeaderViewHolder_ViewBinding<T extends HeaderVinerDelegate.VinerHeaderViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled here. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * These fields exist only so unbind can remove the listeners. Each consecutive pair of fields
   * holds two views that trigger the same holder method.
   */
  private View view2131690329;

  private View view2131690330;

  private View view2131690327;

  private View view2131690328;

  private View view2131690292;

  private View view2131690293;

  private View view2131690325;

  private View view2131690326;

  private View view2131690323;

  private View view2131690324;

  private View view2131690296;

  private View view2131690297;

  @UiThread
  public HeaderVinerDelegate$VinerHeaderViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is looked up once, cast into a holder field if it
    // has one, saved, and then given its listener.
    View view;
    target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.viner_profile_avatar_iv, "field 'mAvatarIV'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.viner_profile_name_tv, "field 'mNameTV'", TextView.class);
    target.mUniqueNameTV = Utils.findRequiredViewAsType(source, R.id.viner_profile_uniquename_tv, "field 'mUniqueNameTV'", TextView.class);
    target.mMoreInfoTV = Utils.findRequiredViewAsType(source, R.id.viner_profile_moreinfo_tv, "field 'mMoreInfoTV'", TextView.class);
    target.mUserInteractionsLL = Utils.findRequiredViewAsType(source, R.id.user_interactions_ll, "field 'mUserInteractionsLL'", LinearLayout.class);
    // The following count is both a bound field and a click target, so it is first found as a
    // plain View and then cast. The cast throws if the layout's view is not a TextView.
    view = Utils.findRequiredView(source, R.id.following_count_tv, "field 'mFollowingTV' and method 'onFollowingsClicked'");
    target.mFollowingTV = Utils.castView(view, R.id.following_count_tv, "field 'mFollowingTV'", TextView.class);
    view2131690329 = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks on any such listener until
    // the main thread runs the re-enable it posts. A quick double tap therefore calls
    // onFollowingsClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowingsClicked();
      }
    });
    // The label has no holder field, so only its click is wired, to the same handler as the count
    // above.
    view = Utils.findRequiredView(source, R.id.following_label_tv, "method 'onFollowingsClicked'");
    view2131690330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowingsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.subscription_count_tv, "field 'mSubscriptionsTV' and method 'onSubscriptionsClicked'");
    target.mSubscriptionsTV = Utils.castView(view, R.id.subscription_count_tv, "field 'mSubscriptionsTV'", TextView.class);
    view2131690327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubscriptionsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.subscription_label_tv, "method 'onSubscriptionsClicked'");
    view2131690328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubscriptionsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.followers_count_tv, "field 'mFollowersTV' and method 'onFollowersClicked'");
    target.mFollowersTV = Utils.castView(view, R.id.followers_count_tv, "field 'mFollowersTV'", TextView.class);
    view2131690292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowersClicked();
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
    // The chat icon and chat text have no holder fields, and both are routed to onChatClick.
    view = Utils.findRequiredView(source, R.id.viner_profile_chat_iv, "method 'onChatClick'");
    view2131690325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.viner_profile_chat_tv, "method 'onChatClick'");
    view2131690326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatClick();
      }
    });
    // Both follow views are also holder fields because the holder changes their text, image and
    // enabled state. A click on either one calls onVinerFollowClick.
    view = Utils.findRequiredView(source, R.id.viner_followed_iv, "field 'mFollowedIV' and method 'onVinerFollowClick'");
    target.mFollowedIV = Utils.castView(view, R.id.viner_followed_iv, "field 'mFollowedIV'", ImageView.class);
    view2131690323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVinerFollowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.viner_followed_tv, "field 'mFollowedTV' and method 'onVinerFollowClick'");
    target.mFollowedTV = Utils.castView(view, R.id.viner_followed_tv, "field 'mFollowedTV'", TextView.class);
    view2131690324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVinerFollowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.posts_count_tv, "field 'mPostsTV' and method 'onPostsClicked'");
    target.mPostsTV = Utils.castView(view, R.id.posts_count_tv, "field 'mPostsTV'", TextView.class);
    view2131690296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.posts_label_tv, "method 'onPostsClicked'");
    view2131690297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostsClicked();
      }
    });
    // The non-clickable containers need no saved reference, because unbind only clears their
    // holder fields.
    target.mProfileInfoContainer = Utils.findRequiredViewAsType(source, R.id.profile_info_container, "field 'mProfileInfoContainer'", ConstraintLayout.class);
    target.countersLayout = Utils.findRequiredViewAsType(source, R.id.counters_ll, "field 'countersLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the holder fields drops its references to the views. After this, any holder method
    // that touches them will hit null.
    target.mAvatarIV = null;
    target.mNameTV = null;
    target.mUniqueNameTV = null;
    target.mMoreInfoTV = null;
    target.mUserInteractionsLL = null;
    target.mSubscriptionsTV = null;
    target.mFollowersTV = null;
    target.mFollowingTV = null;
    target.mFollowedIV = null;
    target.mFollowedTV = null;
    target.mPostsTV = null;
    target.mProfileInfoContainer = null;
    target.countersLayout = null;

    // Listeners are removed through the saved references, since the label and chat views were
    // never stored in the holder.
    view2131690329.setOnClickListener(null);
    view2131690329 = null;
    view2131690330.setOnClickListener(null);
    view2131690330 = null;
    view2131690327.setOnClickListener(null);
    view2131690327 = null;
    view2131690328.setOnClickListener(null);
    view2131690328 = null;
    view2131690292.setOnClickListener(null);
    view2131690292 = null;
    view2131690293.setOnClickListener(null);
    view2131690293 = null;
    view2131690325.setOnClickListener(null);
    view2131690325 = null;
    view2131690326.setOnClickListener(null);
    view2131690326 = null;
    view2131690323.setOnClickListener(null);
    view2131690323 = null;
    view2131690324.setOnClickListener(null);
    view2131690324 = null;
    view2131690296.setOnClickListener(null);
    view2131690296 = null;
    view2131690297.setOnClickListener(null);
    view2131690297 = null;

    // Marks this binding as cleared for the check at the top.
    this.target = null;
  }
}
