/*
 * Binds the post screen's toolbar title and attaches a debounced click listener to the back arrow,
 * which calls onBackArrowClick on the activity. The back arrow view is kept in a field so that
 * unbind can detach its listener. unbind clears the title field, the listener and the target, and
 * throws if called twice.
 */
package com.valridor.ui.posts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class PostActivity_ViewBinding<T extends PostActivity> implements Unbinder {

    protected T target;

    private View view2131689661;

    @UiThread
    public PostActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.backArrowButton, "method 'onBackArrowClick'");
        view2131689661 = view;
        // DebouncingOnClickListener collapses rapid repeated taps into one doClick call, so a
        // double tap triggers only one back navigation.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onBackArrowClick();
            }

        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbarTitle = null;

        // The listener is removed before the reference is dropped, because the view would
        // otherwise keep holding the anonymous listener and, through it, the activity.
        view2131689661.setOnClickListener(null);
        view2131689661 = null;

        this.target = null;
    }

}
