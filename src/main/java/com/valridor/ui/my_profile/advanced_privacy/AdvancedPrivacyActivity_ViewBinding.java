/*
 * Wires the advanced privacy activity's views to its fields and click handlers. The constructor
 * looks up the toolbar title and save button by id and stores them on the target, then routes save
 * and back-arrow taps to onSaveClicked and onBackArrowClicked. unbind must be called once; it
 * clears the target's fields and both listeners.
 */
package com.valridor.ui.my_profile.advanced_privacy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class AdvancedPrivacyActivity_ViewBinding<T extends AdvancedPrivacyActivity> implements Unbinder {
    protected T target;

    private View saveBntView;
    private View backArrowButtonView;

    @UiThread
    public AdvancedPrivacyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitleTV'", TextView.class);
        // findRequiredView throws if the id is absent from source, and the quoted text names the
        // field and method in that error.
        View view = Utils.findRequiredView(source, R.id.save_bnt, "field 'mSaveBtnTV' and method 'onSaveClicked'");
        target.mSaveBtnTV = Utils.castView(view, R.id.save_bnt, "field 'mSaveBtnTV'", TextView.class);
        saveBntView = view;
        // The debouncing listener ignores further taps until the next UI frame after one is
        // handled, so a fast double tap calls onSaveClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.backArrowButton, "method 'onBackArrowClicked'");
        backArrowButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackArrowClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws here, before it reaches the cleared
        // view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbarTitleTV = null;
        target.mSaveBtnTV = null;

        saveBntView.setOnClickListener(null);
        saveBntView = null;
        backArrowButtonView.setOnClickListener(null);
        backArrowButtonView = null;

        this.target = null;
    }
}
