/*
 * Connects a CustomDialogFragment, or any subclass, to its inflated view. The constructor looks up
 * each required view by id, stores it in the target's fields and routes the two button clicks to
 * the target, and unbind clears all of that. Because the listeners call target.onLeftClick and
 * target.onRightClick, any subclass overrides are what actually run.
 */
package com.valridor.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class CustomDialogFragment_ViewBinding<T extends CustomDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listeners installed on them.
   */
  private View leftButtonView;
  private View rightButtonView;

  @UiThread
  public CustomDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the layout lacks that id, so the field is never silently left
    // null.
    target.mMessageTextView = Utils.findRequiredViewAsType(source, R.id.messageTextView, "field 'mMessageTextView'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.buttonLeft, "field 'mLeftButton' and method 'onLeftClick'");
    target.mLeftButton = Utils.castView(view, R.id.buttonLeft, "field 'mLeftButton'", TextView.class);
    leftButtonView = view;
    // Uses a debouncing listener, so rapid repeat taps don't each trigger the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonRight, "field 'mRightButton' and method 'onRightClick'");
    target.mRightButton = Utils.castView(view, R.id.buttonRight, "field 'mRightButton'", TextView.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
    target.mButtonsLinearLayout = Utils.findRequiredViewAsType(source, R.id.buttonsLinearLayout, "field 'mButtonsLinearLayout'", LinearLayout.class);
    target.mInputLayout = Utils.findRequiredViewAsType(source, R.id.inputLayout, "field 'mInputLayout'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMessageTextView = null;
    target.mLeftButton = null;
    target.mRightButton = null;
    target.mButtonsLinearLayout = null;
    target.mInputLayout = null;

    // Removing the listeners drops their references back to the target fragment.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;

    this.target = null;
  }
}
