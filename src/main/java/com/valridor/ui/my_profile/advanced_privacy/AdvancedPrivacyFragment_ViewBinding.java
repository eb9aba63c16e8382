/*
 * Fills the fragment's mRecyclerView from the given view when constructed and sets it back to null
 * on unbind, after which the binding holds no target.
 */
package com.valridor.ui.my_profile.advanced_privacy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valridor.R;

/**
 * Binds the fragment's list. The lookup is required, so a layout without the id fails at bind
 * time.
 */
public class AdvancedPrivacyFragment_ViewBinding<T extends AdvancedPrivacyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AdvancedPrivacyFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.generic_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
