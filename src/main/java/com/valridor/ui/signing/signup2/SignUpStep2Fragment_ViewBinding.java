/*
 * Connects the sign-up step two layout to its fragment: the constructor stores views in the
 * target's fields, routes six clicks to target methods and loads the gender labels, and unbind
 * clears the views and detaches the listeners. The five text input layouts may be absent from the
 * layout and are then left null, while the avatar image, the codes container and every clickable
 * view must exist. The view fields let unbind reach the same views again.
 */
package com.valridor.ui.signing.signup2;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class SignUpStep2Fragment_ViewBinding<T extends SignUpStep2Fragment>
    implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the binding as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View view2131689917;

  private View view2131689915;

  private View view2131689911;

  private View view2131689922;

  private View view2131689924;

  private View view2131689908;

  @UiThread
  public SignUpStep2Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Optional lookups return null instead of throwing when the ID is absent, so fragment code
    // must check these five fields for null before using them.
    target.mBirthDateTI = Utils.findOptionalViewAsType(source, R.id.date_of_birth_ti, "field 'mBirthDateTI'", TextInputLayout.class);
    target.mGenderTI = Utils.findOptionalViewAsType(source, R.id.gender_ti, "field 'mGenderTI'", TextInputLayout.class);
    target.mCountryTI = Utils.findOptionalViewAsType(source, R.id.country_ti, "field 'mCountryTI'", TextInputLayout.class);
    target.mSmsVerificationTI = Utils.findOptionalViewAsType(source, R.id.sms_verification_ti, "field 'mSmsVerificationTI'", TextInputLayout.class);
    target.mRefferalCodeTI = Utils.findOptionalViewAsType(source, R.id.referral_codde_ti, "field 'mRefferalCodeTI'", TextInputLayout.class);
    // Required lookups throw if the view is missing or has another type.
    target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'mAvatarIV'", ImageView.class);
    target.mCodesCL = Utils.findRequiredViewAsType(source, R.id.codes_cl, "field 'mCodesCL'", ConstraintLayout.class);
    View view = Utils.findRequiredView(source, R.id.country_et, "method 'onCountryClick'");
    view2131689917 = view;
    // The debouncing listener lets rapid repeated taps fire the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_et, "method 'onGenderClick'");
    view2131689915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGenderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.date_of_birth_et, "method 'onBirthDateClick'");
    view2131689911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBirthDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.resend_sms_iv, "method 'onResendClick'");
    view2131689922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.referral_help_iv, "method 'onReferralHelpClick'");
    view2131689924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReferralHelpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_btn, "method 'onUploadPhotoButtonClick'");
    view2131689908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadPhotoButtonClick();
      }
    });

    // The gender labels come from the source view's resources and are loaded once, at bind time.
    Resources res = source.getResources();
    target.mGenders = res.getStringArray(R.array.genders);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here instead of failing on the null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only view references are cleared; mGenders keeps the string array after unbind.
    target.mBirthDateTI = null;
    target.mGenderTI = null;
    target.mCountryTI = null;
    target.mSmsVerificationTI = null;
    target.mRefferalCodeTI = null;
    target.mAvatarIV = null;
    target.mCodesCL = null;

    // Removing each listener drops the view's reference to the anonymous listener that holds the
    // target.
    view2131689917.setOnClickListener(null);
    view2131689917 = null;
    view2131689915.setOnClickListener(null);
    view2131689915 = null;
    view2131689911.setOnClickListener(null);
    view2131689911 = null;
    view2131689922.setOnClickListener(null);
    view2131689922 = null;
    view2131689924.setOnClickListener(null);
    view2131689924 = null;
    view2131689908.setOnClickListener(null);
    view2131689908 = null;

    this.target = null;
  }
}
