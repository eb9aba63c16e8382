/*
 * Binds the tutorial dialog's two text views and its OK button by resource id and forwards
 * debounced OK clicks to onOkClick. unbind clears the fields and the listener and may be called
 * only once.
 */
package com.valridor.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class TutorialDialog_ViewBinding<T extends TutorialDialog> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove the OK button's click listener.
   */
  private View view2131690385;

  @UiThread
  public TutorialDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mainTextTV = Utils.findRequiredViewAsType(source, R.id.main_text_tutorial_dialog, "field 'mainTextTV'", TextView.class);
    target.subTextTV = Utils.findRequiredViewAsType(source, R.id.subtext_text_tutorial_dialog, "field 'subTextTV'", TextView.class);
    // The OK view is looked up once and used both as the field and as the click source.
    view = Utils.findRequiredView(source, R.id.ok_button, "field 'okButtonB' and method 'onOkClick'");
    target.okButtonB = Utils.castView(view, R.id.ok_button, "field 'okButtonB'", AppCompatButton.class);
    view2131690385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainTextTV = null;
    target.subTextTV = null;
    target.okButtonB = null;

    view2131690385.setOnClickListener(null);
    view2131690385 = null;

    this.target = null;
  }
}
