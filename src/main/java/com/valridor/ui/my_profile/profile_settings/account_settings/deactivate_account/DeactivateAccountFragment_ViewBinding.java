/*
 * Fills the fragment's two input fields from the inflated layout by id and clears them again on
 * unbind. The constructor throws if either id is missing or has the wrong view type. A second
 * unbind throws IllegalStateException.
 */
package com.valridor.ui.my_profile.profile_settings.account_settings.deactivate_account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valridor.R;

public class DeactivateAccountFragment_ViewBinding<T extends DeactivateAccountFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DeactivateAccountFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mPasswordCheck = Utils.findRequiredViewAsType(source, R.id.password_check_ti, "field 'mPasswordCheck'", TextInputLayout.class);
    target.mPasswordCheckET = Utils.findRequiredViewAsType(source, R.id.password_check_et, "field 'mPasswordCheckET'", TextInputEditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPasswordCheck = null;
    target.mPasswordCheckET = null;

    // Dropping target is what makes a repeated unbind fail the null check above.
    this.target = null;
  }
}
