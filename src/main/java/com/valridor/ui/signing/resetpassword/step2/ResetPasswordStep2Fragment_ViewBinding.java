/*
 * Connects the second reset step's two buttons to the fragment's click handlers. No fields are
 * bound, so the class keeps each button only to remove its listener later. unbind may run once and
 * throws if the bindings are already cleared.
 */
package com.valridor.ui.signing.resetpassword.step2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class ResetPasswordStep2Fragment_ViewBinding<T extends ResetPasswordStep2Fragment> implements Unbinder {
  protected T target;

  private View view2131689936;

  private View view2131689935;

  @UiThread
  public ResetPasswordStep2Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout lacks this id, naming the handler in the message.
    view = Utils.findRequiredView(source, R.id.resetWithMobileBtn, "method 'onResetWithMobileClick'");
    view2131689936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetWithMobileClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.resetWithEmailBtn, "method 'onResetWithEmailClick'");
    view2131689935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetWithEmailClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Removing both listeners drops the buttons' references to the fragment, so the views no
    // longer keep it reachable.
    view2131689936.setOnClickListener(null);
    view2131689936 = null;
    view2131689935.setOnClickListener(null);
    view2131689935 = null;

    this.target = null;
  }
}
