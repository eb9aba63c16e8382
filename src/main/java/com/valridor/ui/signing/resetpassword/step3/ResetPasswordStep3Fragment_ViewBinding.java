/*
 * Connects the third reset step's layout to its fragment. The constructor fills the username
 * input, the three input layouts for code, password and confirmation, and the top info text. It
 * then routes the reset button's clicks to onResetButtonClick. unbind clears all five fields and
 * the listener, and throws if called a second time.
 */
package com.valridor.ui.signing.resetpassword.step3;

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

public class ResetPasswordStep3Fragment_ViewBinding<T extends ResetPasswordStep3Fragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the button's listener, since the button has no field on the
   * fragment.
   */
  private View view2131689940;

  @UiThread
  public ResetPasswordStep3Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Every lookup is required. A missing id or a view of another type throws with the quoted
    // field name, so the layout must contain all five views plus the button.
    target.mUniqueNameET = Utils.findRequiredViewAsType(source, R.id.uniqueNameET, "field 'mUniqueNameET'", TextInputEditText.class);
    target.mCodeTI = Utils.findRequiredViewAsType(source, R.id.codeTI, "field 'mCodeTI'", TextInputLayout.class);
    target.mPasswordTI = Utils.findRequiredViewAsType(source, R.id.passwordTI, "field 'mPasswordTI'", TextInputLayout.class);
    target.mConfirmPasswordTI = Utils.findRequiredViewAsType(source, R.id.confirmPasswordTI, "field 'mConfirmPasswordTI'", TextInputLayout.class);
    target.mTopInfoTv = Utils.findRequiredViewAsType(source, R.id.topInfoTv, "field 'mTopInfoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.resetPasswordBtn, "method 'onResetButtonClick'");
    view2131689940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the fragment's view fields are null, so any use of them before the
    // next binding fails with a NullPointerException.
    target.mUniqueNameET = null;
    target.mCodeTI = null;
    target.mPasswordTI = null;
    target.mConfirmPasswordTI = null;
    target.mTopInfoTv = null;

    view2131689940.setOnClickListener(null);
    view2131689940 = null;

    this.target = null;
  }
}
