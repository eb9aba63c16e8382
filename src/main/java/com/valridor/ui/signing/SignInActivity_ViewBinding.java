/*
 * Wires SignInActivity's views and click handlers from a layout root, and undoes that wiring on
 * unbind. The constructor looks up each required view by id, stores four of them in the activity's
 * fields, and attaches debounced listeners that forward bottom-button and back-arrow clicks to the
 * activity. unbind clears those fields and listeners and drops the target, so a second call
 * throws.
 */
package com.valridor.ui.signing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class SignInActivity_ViewBinding<T extends SignInActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  protected T target;

  /**
   * Holds the bottom button so unbind can remove its click listener.
   */
  private View view2131689644;

  /**
   * Holds the back-arrow view for the same reason; the activity keeps no field for it.
   */
  private View view2131689661;

  @UiThread
  public SignInActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the mBottomButtonTV field and the click handler; findRequiredView
    // throws if the id is absent, and the description string names what needed the view in that
    // error.
    view = Utils.findRequiredView(source, R.id.bottom_button, "field 'mBottomButtonTV' and method 'onBottomButtonClick'");
    target.mBottomButtonTV = Utils.castView(view, R.id.bottom_button, "field 'mBottomButtonTV'", TextView.class);
    view2131689644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomButtonClick();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ConstraintLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.signInScrollView, "field 'mScrollView'", ScrollView.class);
    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'", FrameLayout.class);
    // The back arrow is only a click source, so it is found without a type cast and never stored
    // on the activity.
    view = Utils.findRequiredView(source, R.id.backArrowButton, "method 'onBackArrowClick'");
    view2131689661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackArrowClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on views that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBottomButtonTV = null;
    target.mToolbar = null;
    target.mScrollView = null;
    target.mFragmentContainer = null;

    view2131689644.setOnClickListener(null);
    view2131689644 = null;
    view2131689661.setOnClickListener(null);
    view2131689661 = null;

    this.target = null;
  }
}
