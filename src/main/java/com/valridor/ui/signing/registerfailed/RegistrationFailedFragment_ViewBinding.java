/*
 * Attaches RegistrationFailedFragment's three buttons. The save-and-try-later button is stored in
 * mSaveBtn as well as being clickable, while retry-right-now and cancel are clickable only. Each
 * button forwards its click through a debounced listener to the fragment's handler. unbind clears
 * mSaveBtn, removes all three listeners and drops the target, throwing if the bindings were
 * already cleared.
 */
package com.valridor.ui.signing.registerfailed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class RegistrationFailedFragment_ViewBinding<T extends RegistrationFailedFragment> implements Unbinder {
  protected T target;

  /**
   * These three fields keep the clickable views so unbind can detach their listeners.
   */
  private View view2131689930;

  private View view2131689929;

  private View view2131689931;

  @UiThread
  public RegistrationFailedFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view at this id must be a TextView or a subclass; castView throws IllegalStateException
    // otherwise.
    view = Utils.findRequiredView(source, R.id.saveAndTryLaterButton, "field 'mSaveBtn' and method 'onSaveAndTryLaterButtonClick'");
    target.mSaveBtn = Utils.castView(view, R.id.saveAndTryLaterButton, "field 'mSaveBtn'", TextView.class);
    view2131689930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveAndTryLaterButtonClick();
      }
    });
    // Retry and cancel are looked up without a cast, because only their clicks are used.
    view = Utils.findRequiredView(source, R.id.retryRightNowButton, "method 'onRetryRightNowButtonClick'");
    view2131689929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryRightNowButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelButton, "method 'onCancelButtonClick'");
    view2131689931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind before it dereferences the views that were already nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSaveBtn = null;

    view2131689930.setOnClickListener(null);
    view2131689930 = null;
    view2131689929.setOnClickListener(null);
    view2131689929 = null;
    view2131689931.setOnClickListener(null);
    view2131689931 = null;

    this.target = null;
  }
}
