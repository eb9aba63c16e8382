/*
 * Connects a TagPeopleViewHolder to its row. The constructor finds the title text and the remove
 * button and stores them in the holder. It gives each one a debounced click listener that calls
 * itemTitleClicked or onRemoveClicked. Both views are kept here so that unbind can detach their
 * listeners before it clears the holder's fields and its target.
 */
package com.valridor.ui.write_edit_post.write_post;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class AddItemListAdapter$TagPeopleViewHolder_ViewBinding<T extends AddItemListAdapter.TagPeopleViewHolder> implements Unbinder {
  protected T target;

  private View view2131689651;

  private View view2131689650;

  @UiThread
  public AddItemListAdapter$TagPeopleViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Here the title text view itself takes clicks, rather than a separate title container.
    view = Utils.findRequiredView(source, R.id.item_title_tv, "field 'titleTv' and method 'itemTitleClicked'");
    target.titleTv = Utils.castView(view, R.id.item_title_tv, "field 'titleTv'", AppCompatTextView.class);
    view2131689651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemTitleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_item_btn, "field 'removeItemBtn' and method 'onRemoveClicked'");
    target.removeItemBtn = Utils.castView(view, R.id.remove_item_btn, "field 'removeItemBtn'", ImageView.class);
    view2131689650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.removeItemBtn = null;

    view2131689651.setOnClickListener(null);
    view2131689651 = null;
    view2131689650.setOnClickListener(null);
    view2131689650 = null;

    this.target = null;
  }
}
