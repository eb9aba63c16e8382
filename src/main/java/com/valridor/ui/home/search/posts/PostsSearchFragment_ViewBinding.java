/*
 * Binds the fragment's layout views to its fields by resource id, wires the filter and sort
 * containers to the fragment's click handlers, and later undoes all of it. The constructor looks
 * up each required view in source and casts it to the field's type. It keeps the two clickable
 * containers in its own fields so that unbind can detach their listeners. unbind may run once
 * after construction; a second call throws because target is cleared at its end.
 */
package com.valridor.ui.home.search.posts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.valridor.R;

/**
 * Generic over T so the same binding serves the fragment and any subclass; target stays set until
 * unbind.
 */
public class PostsSearchFragment_ViewBinding<T extends PostsSearchFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener set on the filter container.
   */
  private View filterContainerView;

  private View sortContainerView;

  @UiThread
  public PostsSearchFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing id or wrong view type makes ButterKnife fail here with the quoted description
    // naming the field.
    target.mFiltersContainerLL = Utils.findRequiredViewAsType(source, R.id.search_filterscontainer, "field 'mFiltersContainerLL'", LinearLayout.class);
    target.mSearchResultsRV = Utils.findRequiredViewAsType(source, R.id.rv_posts_searchresults, "field 'mSearchResultsRV'", ObservableRecyclerView.class);
    target.mPlaceholderTV = Utils.findRequiredViewAsType(source, R.id.tv_placeholder, "field 'mPlaceholderTV'", TextView.class);
    // The filter container is both a field and a click target, so it is found once untyped, cast
    // for the field, and the same view gets the listener.
    View view = Utils.findRequiredView(source, R.id.filter_tags_btn, "field 'mFilterContainerRL' and method 'onFilterClick'");
    target.mFilterContainerRL = Utils.castView(view, R.id.filter_tags_btn, "field 'mFilterContainerRL'", RelativeLayout.class);
    filterContainerView = view;
    // The debouncing listener ignores rapid repeated clicks, so onFilterClick is not fired twice
    // by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClick();
      }
    });
    target.mFilterIconIV = Utils.findRequiredViewAsType(source, R.id.filter_iv, "field 'mFilterIconIV'", ImageView.class);
    target.mFilterNameTV = Utils.findRequiredViewAsType(source, R.id.filter_tv, "field 'mFilterNameTV'", TextView.class);
    // Same pattern as the filter container, reusing the local view variable.
    view = Utils.findRequiredView(source, R.id.rl_sort_container, "field 'mSortContainerRL' and method 'onSortClick'");
    target.mSortContainerRL = Utils.castView(view, R.id.rl_sort_container, "field 'mSortContainerRL'", RelativeLayout.class);
    sortContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortClick();
      }
    });
    target.mSortIconIV = Utils.findRequiredViewAsType(source, R.id.sort_iv, "field 'mSortIconIV'", ImageView.class);
    target.mSortNameTV = Utils.findRequiredViewAsType(source, R.id.sort_tv, "field 'mSortNameTV'", TextView.class);
    target.mProgressPB = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'mProgressPB'", ProgressBar.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.ctl_collapsing, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.apl_collapsing, "field 'mAppBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFiltersContainerLL = null;
    target.mSearchResultsRV = null;
    target.mPlaceholderTV = null;
    target.mFilterContainerRL = null;
    target.mFilterIconIV = null;
    target.mFilterNameTV = null;
    target.mSortContainerRL = null;
    target.mSortIconIV = null;
    target.mSortNameTV = null;
    target.mProgressPB = null;
    target.mCollapsingToolbarLayout = null;
    target.mAppBarLayout = null;

    // Listeners are cleared before the references are dropped, so the views stop holding the
    // anonymous listeners that capture target.
    filterContainerView.setOnClickListener(null);
    filterContainerView = null;
    sortContainerView.setOnClickListener(null);
    sortContainerView = null;

    this.target = null;
  }
}
