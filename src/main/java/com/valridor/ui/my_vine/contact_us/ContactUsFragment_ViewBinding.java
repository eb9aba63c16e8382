/*
 * Connects ContactUsFragment's reason field, heading input layout, heading and body text fields
 * and their two counter labels. Taps on the reason field go to onReasonEditTextClick. Only that
 * field gets a listener, so it is the only view kept for unbind, which detaches the listener and
 * clears all six fields.
 */
package com.valridor.ui.my_vine.contact_us;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class ContactUsFragment_ViewBinding<T extends ContactUsFragment> implements Unbinder {
  protected T target;

  private View view2131689743;

  @UiThread
  public ContactUsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The reason EditText is both a bound field and a click target, so it is looked up once and
    // then cast; a missing id or a view that is not an EditText throws with this description.
    view = Utils.findRequiredView(source, R.id.reasonET, "field 'mReasonEditText' and method 'onReasonEditTextClick'");
    target.mReasonEditText = Utils.castView(view, R.id.reasonET, "field 'mReasonEditText'", EditText.class);
    view2131689743 = view;
    // Debounced, so repeated quick taps on the reason field reach the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReasonEditTextClick();
      }
    });
    target.mHeadingTI = Utils.findRequiredViewAsType(source, R.id.headingTI, "field 'mHeadingTI'", TextInputLayout.class);
    target.mHeadingEditText = Utils.findRequiredViewAsType(source, R.id.headingET, "field 'mHeadingEditText'", EditText.class);
    target.mTextEditText = Utils.findRequiredViewAsType(source, R.id.textET, "field 'mTextEditText'", EditText.class);
    target.counterHeadingTV = Utils.findRequiredViewAsType(source, R.id.counterHeadingTV, "field 'counterHeadingTV'", TextView.class);
    target.counterTextTV = Utils.findRequiredViewAsType(source, R.id.counterTextTV, "field 'counterTextTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, which would otherwise fail on the already-null view reference below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mReasonEditText = null;
    target.mHeadingTI = null;
    target.mHeadingEditText = null;
    target.mTextEditText = null;
    target.counterHeadingTV = null;
    target.counterTextTV = null;

    view2131689743.setOnClickListener(null);
    view2131689743 = null;

    this.target = null;
  }
}
