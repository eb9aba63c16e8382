/*
 * Finds LinkPreviewActivity's views in source and stores them in its fields, then gives close_btn
 * a debouncing click listener that calls onCloseClick. Each required lookup throws if the id is
 * missing from source or the view there has the wrong type, so a layout without any of these ids
 * cannot be bound. unbind undoes the binding by nulling the fields and removing the listener.
 */
package com.valridor.ui.common.link_preview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

/**
 * Binds LinkPreviewActivity's WebView, progress and error views, the toolbar texts and the close
 * button. unbind clears them all and may run only once.
 */
public class LinkPreviewActivity_ViewBinding<T extends LinkPreviewActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the close button's listener after the activity's own closeBtn
   * field has been nulled.
   */
  private View viewCloseBtn;

  @UiThread
  public LinkPreviewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressView'", ProgressBar.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_btn, "field 'closeBtn' and method 'onCloseClick'");
    target.closeBtn = Utils.castView(view, R.id.close_btn, "field 'closeBtn'", ImageView.class);
    viewCloseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is set to null at the end of unbind, so a second call stops here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webview = null;
    target.mProgressView = null;
    target.errorText = null;
    target.closeBtn = null;
    target.toolbarTitle = null;
    target.toolbarSubtitle = null;

    // The listener captures the constructor's target parameter, so it must be removed explicitly;
    // otherwise the button could still call onCloseClick on the activity.
    viewCloseBtn.setOnClickListener(null);
    viewCloseBtn = null;

    this.target = null;
  }
}
