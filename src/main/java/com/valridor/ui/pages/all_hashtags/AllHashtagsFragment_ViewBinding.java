/*
 * Binds the fragment's recycler view from the inflated layout and clears it in unbind; a second
 * unbind throws.
 */
package com.valridor.ui.pages.all_hashtags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.valridor.R;

public class AllHashtagsFragment_ViewBinding<T extends AllHashtagsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AllHashtagsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not an ObservableRecyclerView.
    target.mHashtagsRV = Utils.findRequiredViewAsType(source, R.id.all_hashtags_rv, "field 'mHashtagsRV'", ObservableRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHashtagsRV = null;

    this.target = null;
  }
}
