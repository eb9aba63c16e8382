/*
 * Binds the fragment's three view fields to views found by id in the inflated layout, and clears
 * them again on unbind. Each lookup is required, so a layout missing one of these ids fails at
 * bind time instead of leaving a null field.
 */
package com.valridor.ui.my_profile.block_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.valridor.R;

public class BlockListFragment_ViewBinding<T extends BlockListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BlockListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mBlocklistRV = Utils.findRequiredViewAsType(source, R.id.block_list_rv, "field 'mBlocklistRV'", ObservableRecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressBar'", FrameLayout.class);
    target.mEmptyListTV = Utils.findRequiredViewAsType(source, R.id.block_list_empty_tv, "field 'mEmptyListTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because target is set to null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mBlocklistRV = null;
    target.mProgressBar = null;
    target.mEmptyListTV = null;

    this.target = null;
  }
}
