/*
 * Connects an AddTagViewHolder to the views of its row. The constructor finds each required view
 * in the source layout and stores it in the holder's fields. It also gives the remove button and
 * the title container debounced click listeners that call onRemoveClicked and itemTitleClicked.
 * Those two clickable views are kept in this object so that unbind can detach their listeners.
 * unbind then clears the holder's fields and finally the target.
 */
package com.valridor.ui.write_edit_post.write_post;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class AddItemListAdapter$AddTagViewHolder_ViewBinding<T extends AddItemListAdapter.AddTagViewHolder> implements Unbinder {
  protected T target;

  /**
   * Holds the remove button so unbind can remove its listener.
   */
  private View view2131689650;

  /**
   * Holds the title container so unbind can remove its listener.
   */
  private View view2131690262;

  @UiThread
  public AddItemListAdapter$AddTagViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.item_title_tv, "field 'titleTv'", AppCompatTextView.class);
    View view;
    // The view is found untyped and then cast, because the same instance is needed both for the
    // field and for the click listener.
    view = Utils.findRequiredView(source, R.id.remove_item_btn, "field 'removeItemBtn' and method 'onRemoveClicked'");
    target.removeItemBtn = Utils.castView(view, R.id.remove_item_btn, "field 'removeItemBtn'", ImageView.class);
    view2131689650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveClicked();
      }
    });
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.tag_rating_bar, "field 'ratingBar'", RatingBar.class);
    target.hashtagTv = Utils.findRequiredViewAsType(source, R.id.item_hashtag_tv, "field 'hashtagTv'", AppCompatTextView.class);
    // The field and the click handler share one view: tapping the title container calls
    // itemTitleClicked.
    view = Utils.findRequiredView(source, R.id.item_title_button, "field 'itemTitleRL' and method 'itemTitleClicked'");
    target.itemTitleRL = Utils.castView(view, R.id.item_title_button, "field 'itemTitleRL'", RelativeLayout.class);
    view2131690262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemTitleClicked();
      }
    });
    target.mAddTagTV = Utils.findRequiredViewAsType(source, R.id.add_tag_tv, "field 'mAddTagTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end of this method, so a second unbind on the same binding
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.removeItemBtn = null;
    target.ratingBar = null;
    target.hashtagTv = null;
    target.itemTitleRL = null;
    target.mAddTagTV = null;

    // Listeners are cleared before the view references are dropped, so the views no longer call
    // back into the holder.
    view2131689650.setOnClickListener(null);
    view2131689650 = null;
    view2131690262.setOnClickListener(null);
    view2131690262 = null;

    this.target = null;
  }
}
