/*
 * Binds FooterViewHolder's two view fields to views found in a source view, and clears them again
 * on unbind.
 */
package com.valridor.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valridor.R;

public class FooterViewHolder_ViewBinding<T extends FooterViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FooterViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from source, so the layout must contain both
    // ids.
    target.mFooterProgressView = Utils.findRequiredView(source, R.id.footer_progress_view, "field \'mFooterProgressView\'");
    target.mNoMoreTV = Utils.findRequiredViewAsType(source, R.id.no_more_posts_tv, "field \'mNoMoreTV\'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFooterProgressView = null;
    target.mNoMoreTV = null;

    this.target = null;
  }
}
