/*
 * Wires SignUpStep3Fragment to its layout by looking up the terms web view and the accept control,
 * and routes debounced clicks on the accept control to onAcceptButtonClick; unbind reverses all of
 * this.
 */
package com.valridor.ui.signing.signup3;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class SignUpStep3Fragment_ViewBinding<T extends SignUpStep3Fragment> implements Unbinder {
  protected T target;

  private View acceptView;

  @UiThread
  public SignUpStep3Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mAgreementWebView = Utils.findRequiredViewAsType(source, R.id.termsAgreementWebView, "field 'mAgreementWebView'", WebView.class);
    // The same view is both the mAccepptButton field and the click source, so it is found once and
    // then cast to CheckedTextView; a missing or wrongly typed view throws at bind time.
    View view = Utils.findRequiredView(source, R.id.acceptCheckedTextView, "field 'mAccepptButton' and method 'onAcceptButtonClick'");
    target.mAccepptButton = Utils.castView(view, R.id.acceptCheckedTextView, "field 'mAccepptButton'", CheckedTextView.class);
    acceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAgreementWebView = null;
    target.mAccepptButton = null;

    acceptView.setOnClickListener(null);
    acceptView = null;

    this.target = null;
  }
}
