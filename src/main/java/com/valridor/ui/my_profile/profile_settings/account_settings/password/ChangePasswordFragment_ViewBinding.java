/*
 * Binds the three password input layouts of ChangePasswordFragment to its fields from the inflated
 * view, and clears them again on unbind. Each lookup throws if the id is absent or has the wrong
 * type, naming the quoted field in its message.
 */
package com.valridor.ui.my_profile.profile_settings.account_settings.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valridor.R;

public class ChangePasswordFragment_ViewBinding<T extends ChangePasswordFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ChangePasswordFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mCurrentPassword = Utils.findRequiredViewAsType(source, R.id.current_password_ti, "field 'mCurrentPassword'", TextInputLayout.class);
    target.mNewPassword = Utils.findRequiredViewAsType(source, R.id.new_password_ti, "field 'mNewPassword'", TextInputLayout.class);
    target.mConfirmNewPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password_ti, "field 'mConfirmNewPassword'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run once per binding; a second call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCurrentPassword = null;
    target.mNewPassword = null;
    target.mConfirmNewPassword = null;

    // Dropping target is what makes the null check above detect a repeated unbind.
    this.target = null;
  }
}
