/*
 * Binds ChooseActivity's annotated fields and click handlers to views inside a source view, using
 * ButterKnife's Utils lookups. The constructor looks up each view, casts it to the field's type
 * and stores it on the target. Four views also get a DebouncingOnClickListener that forwards to
 * the matching activity method, and those four are kept here so unbind can detach their listeners.
 * unbind nulls every bound field and listener and may be called only once.
 */
package com.valridor.ui.write_edit_post.choose_channel_or_category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class ChooseActivity_ViewBinding<T extends ChooseActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove this view's click listener; the same is true of the three
   * fields below.
   */
  private View view2131689646;

  private View view2131689650;

  private View view2131689644;

  private View view2131689661;

  @UiThread
  public ChooseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the description string, when the view is missing or
    // has another type, so a layout mismatch fails at bind time.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    // The search view is both a field and a click target, so it is looked up once, cast
    // separately, then given a listener.
    view = Utils.findRequiredView(source, R.id.search_view, "field 'searchView' and method 'searchClicked'");
    target.searchView = Utils.castView(view, R.id.search_view, "field 'searchView'", SearchView.class);
    view2131689646 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_item_btn, "field 'mRemoveItem' and method 'removeItemClicked'");
    target.mRemoveItem = Utils.castView(view, R.id.remove_item_btn, "field 'mRemoveItem'", ImageView.class);
    view2131689650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeItemClicked();
      }
    });
    target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.item_title_tv, "field 'mItemTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottom_button, "field 'mBottomButton' and method 'onPublishClicked'");
    target.mBottomButton = Utils.castView(view, R.id.bottom_button, "field 'mBottomButton'", TextView.class);
    view2131689644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishClicked();
      }
    });
    target.mSelectedItemLayout = Utils.findRequiredViewAsType(source, R.id.selected_item_layout, "field 'mSelectedItemLayout'", LinearLayout.class);
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.search_src_text, "field 'mSearchEditText'", EditText.class);
    target.mSearchPlateView = Utils.findRequiredView(source, R.id.search_plate, "field 'mSearchPlateView'");
    target.mSearchCloseBtn = Utils.findRequiredViewAsType(source, R.id.search_close_btn, "field 'mSearchCloseBtn'", ImageView.class);
    // The back arrow has a click handler but no field, so it is stored here and never cast.
    view = Utils.findRequiredView(source, R.id.backArrowButton, "method 'onBackArrowClick'");
    view2131689661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackArrowClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException instead of working on already-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.searchView = null;
    target.mRemoveItem = null;
    target.mItemTitle = null;
    target.mBottomButton = null;
    target.mSelectedItemLayout = null;
    target.mSearchEditText = null;
    target.mSearchPlateView = null;
    target.mSearchCloseBtn = null;

    // Removing the listeners stops the views calling back into the activity after unbind.
    view2131689646.setOnClickListener(null);
    view2131689646 = null;
    view2131689650.setOnClickListener(null);
    view2131689650 = null;
    view2131689644.setOnClickListener(null);
    view2131689644 = null;
    view2131689661.setOnClickListener(null);
    view2131689661 = null;

    // Cleared last; this null is what the check at the start of unbind tests.
    this.target = null;
  }
}
