/*
 * Wires the first reset step's fragment to its layout. The constructor looks up the email input,
 * its input layout and the reset button in the given root view and stores them in the fragment's
 * fields. It also routes button clicks to onResetPasswordBtnClick. unbind reverses all of this and
 * may run only once; a second call throws IllegalStateException.
 */
package com.valridor.ui.signing.resetpassword.step1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class ResetPasswordStep1Fragment_ViewBinding<T extends ResetPasswordStep1Fragment> implements Unbinder {
  protected T target;

  /**
   * Holds the button so unbind can still detach its click listener after the fragment's own field
   * has been cleared.
   */
  private View view2131689934;

  @UiThread
  public ResetPasswordStep1Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the layout lacks the id or the view
    // has another type, so layout and fragment must agree.
    target.mResetUniqueNameET = Utils.findRequiredViewAsType(source, R.id.reset_email_et, "field 'mResetUniqueNameET'", TextInputEditText.class);
    target.mResetUniqueNameTL = Utils.findRequiredViewAsType(source, R.id.reset_email_ti, "field 'mResetUniqueNameTL'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.reset_password_btn, "field 'mResetPasswordBtn' and method 'onResetPasswordBtnClick'");
    target.mResetPasswordBtn = Utils.castView(view, R.id.reset_password_btn, "field 'mResetPasswordBtn'", TextView.class);
    view2131689934 = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the next
    // main-thread pass, which damps bursts of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetPasswordBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields and the listener stops the fragment from holding old views and the
    // button from holding the fragment.
    target.mResetUniqueNameET = null;
    target.mResetUniqueNameTL = null;
    target.mResetPasswordBtn = null;

    view2131689934.setOnClickListener(null);
    view2131689934 = null;

    this.target = null;
  }
}
