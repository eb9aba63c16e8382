/*
 * Connects a ChannelsSearchFragment to its inflated layout. The constructor looks up each view by
 * id, casts it to the field's type, stores it on the target, and wires the sort container's click
 * to onSortClick. unbind reverses this by nulling those fields and removing the click listener,
 * and it may run only once.
 */
package com.valridor.ui.home.search.channels;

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

public class ChannelsSearchFragment_ViewBinding<T extends ChannelsSearchFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can clear the click listener set on the sort container.
   */
  private View sortContainerView;

  @UiThread
  public ChannelsSearchFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // missing from source. The layout must therefore contain every one of these views.
    target.mProgressPB = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'mProgressPB'", ProgressBar.class);
    target.mFiltersContainerLL = Utils.findRequiredViewAsType(source, R.id.search_filterscontainer, "field 'mFiltersContainerLL'", LinearLayout.class);
    target.mSearchResultsRV = Utils.findRequiredViewAsType(source, R.id.rv_channels_searchresults, "field 'mSearchResultsRV'", ObservableRecyclerView.class);
    target.mPlaceholderTV = Utils.findRequiredViewAsType(source, R.id.tv_placeholder, "field 'mPlaceholderTV'", TextView.class);
    target.mFilterContainerRL = Utils.findRequiredViewAsType(source, R.id.filter_tags_btn, "field 'mFilterContainerRL'", RelativeLayout.class);
    target.mFilterIconIV = Utils.findRequiredViewAsType(source, R.id.filter_iv, "field 'mFilterIconIV'", ImageView.class);
    target.mFilterNameTV = Utils.findRequiredViewAsType(source, R.id.filter_tv, "field 'mFilterNameTV'", TextView.class);
    View view;
    // Looked up once as a plain View and then cast, because the same view is both a field and a
    // click target.
    view = Utils.findRequiredView(source, R.id.rl_sort_container, "field 'mSortContainerRL' and method 'onSortClick'");
    target.mSortContainerRL = Utils.castView(view, R.id.rl_sort_container, "field 'mSortContainerRL'", RelativeLayout.class);
    sortContainerView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the previous one has been
    // handled, so a quick double tap calls onSortClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSortClick();
      }
    });
    target.mSortIconIV = Utils.findRequiredViewAsType(source, R.id.sort_iv, "field 'mSortIconIV'", ImageView.class);
    target.mSortNameTV = Utils.findRequiredViewAsType(source, R.id.sort_tv, "field 'mSortNameTV'", TextView.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.ctl_collapsing, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.apl_collapsing, "field 'mAppBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, because the first call clears it at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProgressPB = null;
    target.mFiltersContainerLL = null;
    target.mSearchResultsRV = null;
    target.mPlaceholderTV = null;
    target.mFilterContainerRL = null;
    target.mFilterIconIV = null;
    target.mFilterNameTV = null;
    target.mSortContainerRL = null;
    target.mSortIconIV = null;
    target.mSortNameTV = null;
    target.mCollapsingToolbarLayout = null;
    target.mAppBarLayout = null;

    // The listener is removed before the reference is dropped, so the view no longer calls back
    // into the target.
    sortContainerView.setOnClickListener(null);
    sortContainerView = null;

    this.target = null;
  }
}
