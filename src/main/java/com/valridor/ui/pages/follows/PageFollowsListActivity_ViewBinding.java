/*
 * Connects PageFollowsListActivity to its layout. The constructor looks up the title view and the
 * back button in source, stores the title in the activity and wires the button to onBackClicked.
 * unbind reverses each step and drops the activity, so it can run only once after the constructor.
 */
package com.valridor.ui.pages.follows;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

/**
 * Binds the toolbar title and back button of PageFollowsListActivity; unbind undoes it once.
 */
public class PageFollowsListActivity_ViewBinding<T extends PageFollowsListActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener.
     */
    private View view2131689662;

    @UiThread
    public PageFollowsListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        // The back button has a click handler and no field.
        view = Utils.findRequiredView(source, R.id.toolbar_back_button, "method 'onBackClicked'");
        view2131689662 = view;
        // The debouncing listener ignores a click that follows another before the main thread
        // moves on, so a quick double tap calls onBackClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbarTitle = null;

        // The listener refers to the activity, so removing it stops the view from holding the
        // activity.
        view2131689662.setOnClickListener(null);
        view2131689662 = null;

        this.target = null;
    }
}
