/*
 * Binds the follows-list views of a FollowsListFragment to its fields and clears them again. The
 * constructor looks up the recycler, the progress frame and the empty-list text in the inflated
 * view and casts each to its expected type. unbind nulls those fields and drops the target, so
 * each binding can be cleared only once.
 */
package com.valridor.ui.my_profile.follows_list.viners;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.valridor.R;

public class FollowsListFragment_ViewBinding<T extends FollowsListFragment> implements Unbinder {
    protected T target;

    @UiThread
    public FollowsListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mFollowsRV = Utils.findRequiredViewAsType(source, R.id.follows_rv, "field 'mFollowsRV'", ObservableRecyclerView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressBar'", FrameLayout.class);
        target.mEmptyListTv = Utils.findRequiredViewAsType(source, R.id.follows_empty_list_tv, "field 'mEmptyListTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already null and throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mFollowsRV = null;
        target.mProgressBar = null;
        target.mEmptyListTv = null;

        this.target = null;
    }
}
