/*
 * Connects ChangeMobileFragment to its layout. The constructor fills the five text input layouts
 * by id and wires clicks on the phone code field to onPhoneCodeClick; unbind reverses both. A
 * missing id or wrong view type makes the constructor throw. Once unbind clears target, a second
 * unbind throws IllegalStateException.
 */
package com.valridor.ui.my_profile.profile_settings.account_settings.mobile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class ChangeMobileFragment_ViewBinding<T extends ChangeMobileFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the clickable view so unbind can remove its listener later.
   */
  private View view2131689806;

  @UiThread
  public ChangeMobileFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mCurrentCodeTI = Utils.findRequiredViewAsType(source, R.id.current_code_ti, "field 'mCurrentCodeTI'", TextInputLayout.class);
    target.mCurrentNumberTI = Utils.findRequiredViewAsType(source, R.id.current_mobile_ti, "field 'mCurrentNumberTI'", TextInputLayout.class);
    target.mPasswordTI = Utils.findRequiredViewAsType(source, R.id.confirm_password_ti, "field 'mPasswordTI'", TextInputLayout.class);
    target.mNewCodeTI = Utils.findRequiredViewAsType(source, R.id.phone_code_ti, "field 'mNewCodeTI'", TextInputLayout.class);
    target.mNewNumberTI = Utils.findRequiredViewAsType(source, R.id.new_mobile_ti, "field 'mNewNumberTI'", TextInputLayout.class);
    View view = Utils.findRequiredView(source, R.id.phone_code_et, "method 'onPhoneCodeClick'");
    view2131689806 = view;
    // ButterKnife's debouncing listener ignores a rapid second click, so a double tap does not
    // call onPhoneCodeClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneCodeClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCurrentCodeTI = null;
    target.mCurrentNumberTI = null;
    target.mPasswordTI = null;
    target.mNewCodeTI = null;
    target.mNewNumberTI = null;

    // Removing the listener stops the view from calling into the fragment after unbinding; then
    // the reference is dropped.
    view2131689806.setOnClickListener(null);
    view2131689806 = null;

    this.target = null;
  }
}
