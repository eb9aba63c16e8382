/*
 * Wires the footer holder's progress view to its layout and later releases it. The constructor
 * finds the view by id and stores it on the target. unbind nulls that field and then the target
 * reference, so a second unbind throws IllegalStateException.
 */
package com.valridor.ui.pages.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valridor.R;

public class AllHashtagsAdapter$FooterViewHolder_ViewBinding<T extends AllHashtagsAdapter.FooterViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AllHashtagsAdapter$FooterViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the footer layout, and the message names
    // the field that failed.
    target.mFooterProgressView = Utils.findRequiredView(source, R.id.footer_progress_view, "field 'mFooterProgressView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFooterProgressView = null;

    this.target = null;
  }
}
