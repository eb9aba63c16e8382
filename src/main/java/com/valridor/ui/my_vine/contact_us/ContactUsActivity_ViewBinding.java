/*
 * Wires ContactUsActivity's scroll view, toolbar title and bottom button to its fields, and routes
 * taps on the bottom button and the back arrow to its handler methods. The clicked views are kept
 * in private fields so that unbind can detach their listeners before clearing every reference.
 * Calling unbind twice throws.
 */
package com.valridor.ui.my_vine.contact_us;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class ContactUsActivity_ViewBinding<T extends ContactUsActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the bottom button's listener.
   */
  private View view2131689644;

  /**
   * Same role for the back arrow view, which has a click method but no field.
   */
  private View view2131689661;

  @UiThread
  public ContactUsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.signInScrollView, "field 'mScrollView'", ScrollView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitleTextView'", TextView.class);
    View view;
    // One lookup serves both the field and the click method, so the view is found untyped and then
    // cast.
    view = Utils.findRequiredView(source, R.id.bottom_button, "field 'mBottomButtonTV' and method 'onBottomButtonClick'");
    target.mBottomButtonTV = Utils.castView(view, R.id.bottom_button, "field 'mBottomButtonTV'", TextView.class);
    view2131689644 = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so rapid
    // repeat taps call the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomButtonClick();
      }
    });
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mScrollView = null;
    target.mTitleTextView = null;
    target.mBottomButtonTV = null;

    // Listeners are removed before these references are nulled; the reverse order would throw a
    // NullPointerException.
    view2131689644.setOnClickListener(null);
    view2131689644 = null;
    view2131689661.setOnClickListener(null);
    view2131689661 = null;

    this.target = null;
  }
}
