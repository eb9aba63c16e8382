/*
 * Connects LoginFragment to its layout. Two TextInputLayout fields hold the name and password
 * inputs. Debounced listeners on forgot-password, login, skip-login, and both the Facebook button
 * and its label forward clicks to the fragment; the Facebook button and label call the same
 * onFbLoginClick. unbind nulls the fields, detaches all five listeners and clears the target, and
 * calling it twice throws.
 */
package com.valridor.ui.signing.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a repeated call.
   */
  protected T target;

  /**
   * Each of the five view fields holds a view that received a click listener, so unbind can detach
   * it; the fragment itself stores none of these views.
   */
  private View view2131689867;

  private View view2131689865;

  private View view2131689868;

  private View view2131689869;

  private View view2131689870;

  @UiThread
  public LoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts the view, throwing IllegalStateException if the
    // id is missing or the view is not a TextInputLayout.
    target.mUniqueNameTI = Utils.findRequiredViewAsType(source, R.id.uniqueNameTI, "field 'mUniqueNameTI'", TextInputLayout.class);
    target.mPasswordTI = Utils.findRequiredViewAsType(source, R.id.passwordTI, "field 'mPasswordTI'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.forgot_password, "method 'onForgotPasswordClick'");
    view2131689867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordClick();
      }
    });
    // The debouncing listener ignores a second click posted before the first one is released, so a
    // fast double tap calls onLoginButtonClick once.
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onLoginButtonClick'");
    view2131689865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_login, "method 'onSkipLoginClick'");
    view2131689868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipLoginClick();
      }
    });
    // The button and the label below it call the same handler, so a tap on either starts Facebook
    // login.
    view = Utils.findRequiredView(source, R.id.facebook_login_btn, "method 'onFbLoginClick'");
    view2131689869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFbLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook_login_label, "method 'onFbLoginClick'");
    view2131689870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFbLoginClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here, before touching views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUniqueNameTI = null;
    target.mPasswordTI = null;

    // All five listeners are removed so the views no longer reference the fragment through their
    // anonymous handlers.
    view2131689867.setOnClickListener(null);
    view2131689867 = null;
    view2131689865.setOnClickListener(null);
    view2131689865 = null;
    view2131689868.setOnClickListener(null);
    view2131689868 = null;
    view2131689869.setOnClickListener(null);
    view2131689869 = null;
    view2131689870.setOnClickListener(null);
    view2131689870 = null;

    // Cleared last, after the fields and listeners, so the guard above only trips once everything
    // is released.
    this.target = null;
  }
}
