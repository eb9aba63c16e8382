/*
 * Fills the two RecyclerView fields of ChooseCategoriesFragment from its root view by id and
 * clears them in unbind. Both views are required, so a layout missing either id fails during
 * binding. A second unbind call throws because target is already null.
 */
package com.valridor.ui.write_edit_post.choose_channel_or_category.choose_categories;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valridor.R;

public class ChooseCategoriesFragment_ViewBinding<T extends ChooseCategoriesFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseCategoriesFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.rv_menu_categories, "field 'mRecycler'", RecyclerView.class);
    target.mSubcategoriesRecycler = Utils.findRequiredViewAsType(source, R.id.rv_menu_subcategories, "field 'mSubcategoriesRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycler = null;
    target.mSubcategoriesRecycler = null;

    this.target = null;
  }
}
