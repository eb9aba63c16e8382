/*
 * Binds the annotated view fields of CommentsActivity and its back-button click when constructed,
 * and clears them again in unbind. Each lookup throws if the view is missing or has the wrong
 * type, so the layout must contain all three ids.
 */
package com.valridor.ui.comments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class CommentsActivity_ViewBinding<T extends CommentsActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the click listener from the same view.
     */
    private View backArrowButtonView;

    @UiThread
    public CommentsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mLayoutContainerFL = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mLayoutContainerFL'", FrameLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.backArrowButton, "field 'mToolbarBackIV' and method 'onBackClick'");
        target.mToolbarBackIV = Utils.castView(view, R.id.backArrowButton, "field 'mToolbarBackIV'", ImageView.class);
        backArrowButtonView = view;
        // The debouncing listener drops a click that arrives right after another one, so a double
        // tap runs onBackClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitleTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails at once instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLayoutContainerFL = null;
        target.mToolbarBackIV = null;
        target.mToolbarTitleTV = null;

        backArrowButtonView.setOnClickListener(null);
        backArrowButtonView = null;

        // Nulling target last marks the binding as cleared for the check at the top of this
        // method.
        this.target = null;
    }
}
