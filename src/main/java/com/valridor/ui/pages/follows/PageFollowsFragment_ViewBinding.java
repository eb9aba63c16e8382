/*
 * Wires the fragment's three annotated view fields to views found by id in the inflated layout,
 * and clears them again on unbind. The constructor fails through Utils if any required view is
 * missing or has the wrong type.
 */
package com.valridor.ui.pages.follows;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.valridor.R;

public class PageFollowsFragment_ViewBinding<T extends PageFollowsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PageFollowsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mFollowsRV = Utils.findRequiredViewAsType(source, R.id.follows_rv, "field 'mFollowsRV'", ObservableRecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressBar'", FrameLayout.class);
    target.mEmptyListTv = Utils.findRequiredViewAsType(source, R.id.follows_empty_list_tv, "field 'mEmptyListTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind can run only once; a second call throws because target was set to null the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFollowsRV = null;
    target.mProgressBar = null;
    target.mEmptyListTv = null;

    this.target = null;
  }
}
