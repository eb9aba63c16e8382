/*
 * Fills the fragment's annotated view fields from the inflated layout and routes clicks on the
 * filter button to onFilterClick, then undoes all of this in unbind. The constructor runs when
 * ButterKnife.bind is called in onCreateView. unbind may run once; a second call throws.
 */
package com.valridor.ui.home.search.viners;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.valridor.R;

/**
 * target is the fragment whose fields are filled; it is cleared in unbind.
 */
public class VinersSearchFragment_ViewBinding<T extends VinersSearchFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can take the click listener off the same view it was set on.
     */
    private View filterContainerView;

    @UiThread
    public VinersSearchFragment_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or a view of another type fails here, with an error naming the field
        // described in the string.
        target.mSearchResultsRV = Utils.findRequiredViewAsType(source, R.id.rv_viners_searchresults, "field 'mSearchResultsRV'", ObservableRecyclerView.class);
        target.mPlaceholderTV = Utils.findRequiredViewAsType(source, R.id.tv_placeholder, "field 'mPlaceholderTV'", TextView.class);
        View view;
        // The filter button serves both a field and a click handler, so it is found once as a
        // plain View and then cast for the field.
        view = Utils.findRequiredView(source, R.id.filter_tags_btn, "field 'mFilterContainerRL' and method 'onFilterClick'");
        target.mFilterContainerRL = Utils.castView(view, R.id.filter_tags_btn, "field 'mFilterContainerRL'", RelativeLayout.class);
        filterContainerView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap opens the
        // popup only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFilterClick();
            }
        });
        target.mFilterIconIV = Utils.findRequiredViewAsType(source, R.id.filter_iv, "field 'mFilterIconIV'", ImageView.class);
        target.mFilterNameTV = Utils.findRequiredViewAsType(source, R.id.filter_tv, "field 'mFilterNameTV'", TextView.class);
        target.mSortContainerRL = Utils.findRequiredViewAsType(source, R.id.rl_sort_container, "field 'mSortContainerRL'", RelativeLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.apl_collapsing, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.ctl_collapsing, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.mProgressPB = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'mProgressPB'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind, or one after the target is gone, throws instead of acting on stale
        // state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields stops the fragment from holding views after its layout is gone.
        target.mSearchResultsRV = null;
        target.mPlaceholderTV = null;
        target.mFilterContainerRL = null;
        target.mFilterIconIV = null;
        target.mFilterNameTV = null;
        target.mSortContainerRL = null;
        target.mAppBarLayout = null;
        target.mCollapsingToolbarLayout = null;
        target.mProgressPB = null;

        // Removing the listener drops the anonymous listener's reference back to the fragment.
        filterContainerView.setOnClickListener(null);
        filterContainerView = null;

        this.target = null;
    }
}
