/*
 * The constructor looks up each view by id inside source and assigns it to the activity's field,
 * then attaches click listeners to the back arrow and search icon that call onBackArrowClick and
 * searchClicked. The SearchView's inner text field, plate and close button are found through the
 * same source view as the SearchView itself, so they must lie inside that layout. The two listener
 * views are held here only for unbind to detach them.
 */
package com.valridor.ui.write_edit_post.tag_people;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

/**
 * Binds TagPeopleActivity's tabs, pager, title and the SearchView with its inner views, and the
 * back and search click targets. unbind clears them all and may run only once.
 */
public class TagPeopleActivity_ViewBinding<T extends TagPeopleActivity> implements Unbinder {
  protected T target;

  private View viewBackArrow;

  private View viewSearchIcon;

  /**
   * Target is final because the listeners capture it; any missing or mistyped view throws here,
   * naming the field or method in the message.
   */
  @UiThread
  public TagPeopleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.search_src_text, "field 'mSearchEditText'", EditText.class);
    // mSearchPlateView is stored as a plain View, so no class check happens for it.
    target.mSearchPlateView = Utils.findRequiredView(source, R.id.search_plate, "field 'mSearchPlateView'");
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.mSearchCloseBtn = Utils.findRequiredViewAsType(source, R.id.search_close_btn, "field 'mSearchCloseBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'onBackArrowClick'");
    viewBackArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackArrowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_icon, "method 'searchClicked'");
    viewSearchIcon = view;
    // Debouncing drops a click that comes before its shared reset, so repeated quick taps on the
    // icon call searchClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Running unbind twice throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mToolbarTitle = null;
    target.mSearchEditText = null;
    target.mSearchPlateView = null;
    target.searchView = null;
    target.mSearchCloseBtn = null;

    viewBackArrow.setOnClickListener(null);
    viewBackArrow = null;
    viewSearchIcon.setOnClickListener(null);
    viewSearchIcon = null;

    this.target = null;
  }
}
