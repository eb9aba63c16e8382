/*
 * Connects the sign-up step one layout to its fragment: the constructor stores views in the
 * target's fields and routes five clicks to target methods, and unbind undoes both. The target
 * must stay bound between the two calls; the view fields exist only so that unbind can reach the
 * same views again and detach their listeners. Construction has to run on the UI thread against an
 * inflated view tree.
 */
package com.valridor.ui.signing.signup1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class SignUpStep1Fragment_ViewBinding<T extends SignUpStep1Fragment>
    implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which marks the binding as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View view2131689904;

  private View view2131689906;

  private View view2131689806;

  private View view2131689892;

  private View view2131689897;

  @UiThread
  public SignUpStep1Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Required lookups throw if the ID is missing from the layout or the view has another type, so
    // the layout must contain every one of these views.
    target.mEmailTI = Utils.findRequiredViewAsType(source, R.id.email_ti, "field 'mEmailTI'", TextInputLayout.class);
    target.mPhoneCodeTI = Utils.findRequiredViewAsType(source, R.id.phone_code_ti, "field 'mPhoneCodeTI'", TextInputLayout.class);
    target.mPhoneNumberTI = Utils.findRequiredViewAsType(source, R.id.phoneNumber_ti, "field 'mPhoneNumberTI'", TextInputLayout.class);
    target.mFirstNameTI = Utils.findRequiredViewAsType(source, R.id.firstNameTI, "field 'mFirstNameTI'", TextInputLayout.class);
    target.mLastNameTI = Utils.findRequiredViewAsType(source, R.id.lastNameTI, "field 'mLastNameTI'", TextInputLayout.class);
    target.mUniqueNameTI = Utils.findRequiredViewAsType(source, R.id.uniqueNameTI, "field 'mUniqueNameTI'", TextInputLayout.class);
    target.mPasswordTI = Utils.findRequiredViewAsType(source, R.id.passwordTI, "field 'mPasswordTI'", TextInputLayout.class);
    target.mConfirmPasswordTI = Utils.findRequiredViewAsType(source, R.id.confirmPasswordTI, "field 'mConfirmPasswordTI'", TextInputLayout.class);
    target.mPhoneCL = Utils.findRequiredViewAsType(source, R.id.phone_cl, "field 'mPhoneCL'", ConstraintLayout.class);
    // One lookup serves both the mCheckBox field and the onCheckBoxClick handler; the description
    // names both so a lookup error identifies each use.
    View view = Utils.findRequiredView(source, R.id.custom_checkbox_terms, "field 'mCheckBox' and method 'onCheckBoxClick'");
    // Casts the view found above instead of searching the tree a second time.
    target.mCheckBox = Utils.castView(view, R.id.custom_checkbox_terms, "field 'mCheckBox'", ImageView.class);
    view2131689904 = view;
    // The debouncing listener lets rapid repeated taps fire the handler once rather than several
    // times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckBoxClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.terms_second_text, "field 'mTermsAndConditions' and method 'onTermsClick'");
    target.mTermsAndConditions = Utils.castView(view, R.id.terms_second_text, "field 'mTermsAndConditions'", TextView.class);
    view2131689906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsClick();
      }
    });
    // This view is bound only for its click; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.phone_code_et, "method 'onPhoneCodeClick'");
    view2131689806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneCodeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.email_help_iv, "method 'onEmailHelpClick'");
    view2131689892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailHelpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_help_iv, "method 'onPhoneHelpClick'");
    view2131689897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneHelpClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here instead of failing on the null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEmailTI = null;
    target.mPhoneCodeTI = null;
    target.mPhoneNumberTI = null;
    target.mFirstNameTI = null;
    target.mLastNameTI = null;
    target.mUniqueNameTI = null;
    target.mPasswordTI = null;
    target.mConfirmPasswordTI = null;
    target.mPhoneCL = null;
    target.mCheckBox = null;
    target.mTermsAndConditions = null;

    // Removing each listener drops the view's reference to the anonymous listener, which holds the
    // target, so the views no longer keep the fragment alive.
    view2131689904.setOnClickListener(null);
    view2131689904 = null;
    view2131689906.setOnClickListener(null);
    view2131689906 = null;
    view2131689806.setOnClickListener(null);
    view2131689806 = null;
    view2131689892.setOnClickListener(null);
    view2131689892 = null;
    view2131689897.setOnClickListener(null);
    view2131689897 = null;

    this.target = null;
  }
}
