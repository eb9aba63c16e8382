/*
 * Each lookup fails at once if the id is missing or the view has another type. The two clickable
 * views are also kept in private fields, so unbind can detach their listeners after nulling the
 * activity's fields.
 */
package com.valridor.ui.my_profile.follows_list.tags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

/**
 * Binds the toolbar views and the fragment container of FollowedTagsActivity and wires its back
 * and save clicks; unbind undoes it once.
 */
public class FollowedTagsActivity_ViewBinding<T extends FollowedTagsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the activity's field so its listener can still be removed after that field is
   * nulled.
   */
  private View backArrowButtonView;

  private View saveBntView;

  @UiThread
  public FollowedTagsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method and appears in the exception when the id
    // is missing.
    view = Utils.findRequiredView(source, R.id.backArrowButton, "field 'backArrowButton' and method 'onBackButtonClicked'");
    target.backArrowButton = Utils.castView(view, R.id.backArrowButton, "field 'backArrowButton'", ImageView.class);
    backArrowButtonView = view;
    // Taps that arrive before the previous tap was handled are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClicked();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save_bnt, "field 'saveBnt' and method 'onSaveClicked'");
    target.saveBnt = Utils.castView(view, R.id.save_bnt, "field 'saveBnt'", TextView.class);
    saveBntView = view;
    // Debounced, so a double tap sends the unfollow request once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrowButton = null;
    target.toolbarTitle = null;
    target.saveBnt = null;
    target.fragmentContainer = null;

    // The anonymous listeners capture target, so they are removed to stop the views from keeping
    // the activity reachable.
    backArrowButtonView.setOnClickListener(null);
    backArrowButtonView = null;
    saveBntView.setOnClickListener(null);
    saveBntView = null;

    this.target = null;
  }
}
