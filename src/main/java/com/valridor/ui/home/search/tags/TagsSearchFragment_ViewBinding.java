/*
 * Binds the fragment's layout views into its fields and wires the filter and sort containers to
 * onFilterClick and onSortClick; unbind undoes all of this. The constructor looks up each view by
 * id and type and fails if a view is missing or has the wrong type. The two clickable views are
 * kept in fields so that unbind can detach their listeners. unbind clears every bound field on the
 * target and can succeed only once.
 */
package com.valridor.ui.home.search.tags;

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

public class TagsSearchFragment_ViewBinding<T extends TagsSearchFragment> implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * Filter container, kept so that unbind can remove its click listener.
   */
  private View view2131689709;

  /**
   * Sort container, kept for the same reason.
   */
  private View view2131689714;

  @UiThread
  public TagsSearchFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mFiltersContainerLL = Utils.findRequiredViewAsType(source, R.id.search_filterscontainer, "field 'mFiltersContainerLL'", LinearLayout.class);
    target.mSearchResultsRV = Utils.findRequiredViewAsType(source, R.id.rv_tags_searchresults, "field 'mSearchResultsRV'", ObservableRecyclerView.class);
    target.mPlaceholderTV = Utils.findRequiredViewAsType(source, R.id.tv_placeholder, "field 'mPlaceholderTV'", TextView.class);
    // Looked up as a plain View because it is both stored in a field and given a click handler;
    // the message names both uses for the error raised when it is absent.
    view = Utils.findRequiredView(source, R.id.filter_tags_btn, "field 'mFilterContainerRL' and method 'onFilterClick'");
    target.mFilterContainerRL = Utils.castView(view, R.id.filter_tags_btn, "field 'mFilterContainerRL'", RelativeLayout.class);
    view2131689709 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a fast double tap triggers
    // onFilterClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClick();
      }
    });
    target.mFilterIconIV = Utils.findRequiredViewAsType(source, R.id.filter_iv, "field 'mFilterIconIV'", ImageView.class);
    target.mFilterNameTV = Utils.findRequiredViewAsType(source, R.id.filter_tv, "field 'mFilterNameTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_sort_container, "field 'mSortContainerRL' and method 'onSortClick'");
    target.mSortContainerRL = Utils.castView(view, R.id.rl_sort_container, "field 'mSortContainerRL'", RelativeLayout.class);
    view2131689714 = view;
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
    // A second unbind throws here, because the first one set target to null.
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

    // Removing the listeners stops the views from calling back into the fragment after unbinding.
    view2131689709.setOnClickListener(null);
    view2131689709 = null;
    view2131689714.setOnClickListener(null);
    view2131689714 = null;

    this.target = null;
  }
}
