/*
 * Connects AllPostsActivity to its layout. The constructor looks up each annotated view by id,
 * casts it to the field's type and stores it on the target. It also attaches click listeners that
 * forward to the activity's handlers and loads the three string arrays from resources. Views that
 * carry a click handler are kept in private fields so unbind can detach their listeners. unbind
 * reverses the binding and works once per instance.
 */
package com.valridor.ui.pages.all_posts;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class AllPostsActivity_ViewBinding<T extends AllPostsActivity> implements Unbinder {
  protected T target;

  /**
   * Views that got a click listener. The back arrow is bound only for its click, so it has no
   * matching field on the target.
   */
  private View filterIvView;

  private View filterTvView;

  private View sortIvView;

  private View sortTvView;

  private View searchCloseBtnView;

  private View backArrowButtonView;

  @UiThread
  public AllPostsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mMoreButton = Utils.findRequiredViewAsType(source, R.id.more_button, "field 'mMoreButton'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.filter_iv, "field 'mFilterIV' and method 'onFilterClick'");
    target.mFilterIV = Utils.castView(view, R.id.filter_iv, "field 'mFilterIV'", ImageView.class);
    filterIvView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after an accepted one, so a quick
    // double tap opens a single popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClick();
      }
    });
    // The filter icon and its label both run onFilterClick, as the sort icon and sort label both
    // run onSortClick below.
    view = Utils.findRequiredView(source, R.id.filter_tv, "field 'mFilterTV' and method 'onFilterClick'");
    target.mFilterTV = Utils.castView(view, R.id.filter_tv, "field 'mFilterTV'", TextView.class);
    filterTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_iv, "field 'mSortIV' and method 'onSortClick'");
    target.mSortIV = Utils.castView(view, R.id.sort_iv, "field 'mSortIV'", ImageView.class);
    sortIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_tv, "field 'mSortTV' and method 'onSortClick'");
    target.mSortTV = Utils.castView(view, R.id.sort_tv, "field 'mSortTV'", TextView.class);
    sortTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortClick();
      }
    });
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'mSearchView'", SearchView.class);
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.search_src_text, "field 'mSearchEditText'", EditText.class);
    // search_plate, search_src_text, search_close_btn, search_go_btn and search_button belong to
    // the SearchView's own layout and are found here through the root view.
    target.mSearchPlateView = Utils.findRequiredView(source, R.id.search_plate, "field 'mSearchPlateView'");
    view = Utils.findRequiredView(source, R.id.search_close_btn, "field 'mSearchCloseBtn' and method 'onSearchCloseButtonClick'");
    target.mSearchCloseBtn = Utils.castView(view, R.id.search_close_btn, "field 'mSearchCloseBtn'", ImageView.class);
    searchCloseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchCloseButtonClick();
      }
    });
    target.mSearchGoBtn = Utils.findRequiredViewAsType(source, R.id.search_go_btn, "field 'mSearchGoBtn'", ImageView.class);
    target.mSearchBtn = Utils.findRequiredViewAsType(source, R.id.search_button, "field 'mSearchBtn'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    view = Utils.findRequiredView(source, R.id.backArrowButton, "method 'onBackArrowClicked'");
    backArrowButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackArrowClicked();
      }
    });

    // Arrays are read from the source view's resources, so they follow its current configuration,
    // such as locale.
    Resources res = source.getResources();
    target.sortOptions = res.getStringArray(R.array.viner_profile_all_posts_sort);
    target.filterOptions = res.getStringArray(R.array.viner_profile_all_posts_filter);
    target.filterStarsOptions = res.getStringArray(R.array.viner_profile_all_posts_filter_stars);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mMoreButton = null;
    target.mFilterIV = null;
    target.mFilterTV = null;
    target.mSortIV = null;
    target.mSortTV = null;
    target.mSearchView = null;
    target.mSearchEditText = null;
    target.mSearchPlateView = null;
    target.mSearchCloseBtn = null;
    target.mSearchGoBtn = null;
    target.mSearchBtn = null;
    target.appBarLayout = null;
    target.mCollapsingToolbar = null;

    // Listeners are removed before the references are dropped, so a later click cannot reach a
    // target whose view fields are null.
    filterIvView.setOnClickListener(null);
    filterIvView = null;
    filterTvView.setOnClickListener(null);
    filterTvView = null;
    sortIvView.setOnClickListener(null);
    sortIvView = null;
    sortTvView.setOnClickListener(null);
    sortTvView = null;
    searchCloseBtnView.setOnClickListener(null);
    searchCloseBtnView = null;
    backArrowButtonView.setOnClickListener(null);
    backArrowButtonView = null;

    this.target = null;
  }
}
