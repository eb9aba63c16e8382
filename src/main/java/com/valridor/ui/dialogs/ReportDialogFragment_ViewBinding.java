/*
 * Wires the report dialog's views into its fields by resource id and routes clicks on the Next
 * button and the reason field to their handler methods. unbind reverses all of this and may run
 * only once.
 */
package com.valridor.ui.dialogs;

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

public class ReportDialogFragment_ViewBinding<T extends ReportDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the Next button view so unbind can detach its click listener.
   */
  private View view2131689748;

  /**
   * Keeps the reason field view so unbind can detach its click listener.
   */
  private View view2131689743;

  @UiThread
  public ReportDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is missing from the
    // layout or the view has a different type.
    target.mMessageTextView = Utils.findRequiredViewAsType(source, R.id.messageTextView, "field 'mMessageTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_next, "field 'mButton' and method 'onButtonNextClick'");
    target.mButton = Utils.castView(view, R.id.button_next, "field 'mButton'", TextView.class);
    view2131689748 = view;
    // A debounced listener forwards the click to the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonNextClick();
      }
    });
    target.mChooseReasonTI = Utils.findRequiredViewAsType(source, R.id.reasonTI, "field 'mChooseReasonTI'", TextInputLayout.class);
    // The reason field is bound both as a field and as a click target, so tapping it calls
    // onReasonEditTextClick.
    view = Utils.findRequiredView(source, R.id.reasonET, "field 'mChooseReasonET' and method 'onReasonEditTextClick'");
    target.mChooseReasonET = Utils.castView(view, R.id.reasonET, "field 'mChooseReasonET'", TextInputEditText.class);
    view2131689743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReasonEditTextClick();
      }
    });
    target.mEmailET = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'mEmailET'", TextInputEditText.class);
    target.mEmailTI = Utils.findRequiredViewAsType(source, R.id.email_ti, "field 'mEmailTI'", TextInputLayout.class);
    target.mAnchorView = Utils.findRequiredView(source, R.id.drop_down_anchor_view, "field 'mAnchorView'");
    target.mMessageET = Utils.findRequiredViewAsType(source, R.id.message_et, "field 'mMessageET'", TextInputEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMessageTextView = null;
    target.mButton = null;
    target.mChooseReasonTI = null;
    target.mChooseReasonET = null;
    target.mEmailET = null;
    target.mEmailTI = null;
    target.mAnchorView = null;
    target.mMessageET = null;

    // Removing the listeners stops the views from calling into the fragment.
    view2131689748.setOnClickListener(null);
    view2131689748 = null;
    view2131689743.setOnClickListener(null);
    view2131689743 = null;

    this.target = null;
  }
}
