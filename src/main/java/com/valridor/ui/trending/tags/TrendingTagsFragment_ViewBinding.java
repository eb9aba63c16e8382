/*
 * Assigns TrendingTagsFragment's progress view, empty-list text and recycler view from the
 * inflated layout, and clears them again on unbind; no click listeners are involved.
 */
package com.valridor.ui.trending.tags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.valridor.R;

public class TrendingTagsFragment_ViewBinding<T extends TrendingTagsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TrendingTagsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a view of another class throws at bind
    // time instead of leaving a null field.
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", FrameLayout.class);
    target.followsEmptyListTv = Utils.findRequiredViewAsType(source, R.id.follows_empty_list_tv, "field 'followsEmptyListTv'", TextView.class);
    target.followsRv = Utils.findRequiredViewAsType(source, R.id.follows_rv, "field 'followsRv'", ObservableRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressView = null;
    target.followsEmptyListTv = null;
    target.followsRv = null;

    this.target = null;
  }
}
