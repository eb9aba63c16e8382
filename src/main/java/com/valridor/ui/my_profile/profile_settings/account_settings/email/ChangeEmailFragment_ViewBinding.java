/*
 * Fills the email fragment's current email, new email and confirm password layouts by id from the
 * inflated view, and nulls them on unbind. A missing id or wrong view type makes the constructor
 * throw. After one unbind the target is gone, so a second unbind throws IllegalStateException.
 */
package com.valridor.ui.my_profile.profile_settings.account_settings.email;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valridor.R;

public class ChangeEmailFragment_ViewBinding<T extends ChangeEmailFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ChangeEmailFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mCurrentEmail = Utils.findRequiredViewAsType(source, R.id.current_email_ti, "field 'mCurrentEmail'", TextInputLayout.class);
    target.mNewEmail = Utils.findRequiredViewAsType(source, R.id.new_email_ti, "field 'mNewEmail'", TextInputLayout.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password_ti, "field 'mPassword'", TextInputLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCurrentEmail = null;
    target.mNewEmail = null;
    target.mPassword = null;

    // Cleared last, after the fields, so the fragment keeps no views once unbound.
    this.target = null;
  }
}
