/*
 * Fills the parentNameTV and rightArrow fields of a CategoryViewHolder from its row view by id,
 * and clears them again in unbind. Both lookups are required, so a layout missing either id fails
 * during binding.
 */
package com.valridor.ui.write_edit_post.choose_channel_or_category.choose_categories;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valridor.R;

public class ChooseCategoriesAdapter$CategoryViewHolder_ViewBinding<T extends ChooseCategoriesAdapter.CategoryViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseCategoriesAdapter$CategoryViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.parentNameTV = Utils.findRequiredViewAsType(source, R.id.parentNameTV, "field 'parentNameTV'", TextView.class);
    target.rightArrow = Utils.findRequiredViewAsType(source, R.id.rightArrow, "field 'rightArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null below, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.parentNameTV = null;
    target.rightArrow = null;

    this.target = null;
  }
}
