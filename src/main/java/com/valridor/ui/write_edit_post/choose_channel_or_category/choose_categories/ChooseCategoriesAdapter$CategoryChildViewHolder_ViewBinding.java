/*
 * Connects a child row's views to a CategoryChildViewHolder of ChooseCategoriesAdapter. The
 * constructor finds the required TextView and LinearLayout by id, stores them in the holder's
 * fields, and gives the layout a debounced click listener that calls childClicked. unbind undoes
 * all three steps and may run only once.
 */
package com.valridor.ui.write_edit_post.choose_channel_or_category.choose_categories;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class ChooseCategoriesAdapter$CategoryChildViewHolder_ViewBinding<T extends ChooseCategoriesAdapter.CategoryChildViewHolder> implements Unbinder {
  protected T target;

  private View mainLayoutView;

  @UiThread
  public ChooseCategoriesAdapter$CategoryChildViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.parentNameTV = Utils.findRequiredViewAsType(source, R.id.tv_subscribe, "field 'parentNameTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_layout, "field 'mainLayout' and method 'childClicked'");
    target.mainLayout = Utils.castView(view, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
    // Kept here because unbind has to detach the listener after it has already cleared the
    // holder's own mainLayout field.
    mainLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.childClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.parentNameTV = null;
    target.mainLayout = null;

    mainLayoutView.setOnClickListener(null);
    mainLayoutView = null;

    this.target = null;
  }
}
