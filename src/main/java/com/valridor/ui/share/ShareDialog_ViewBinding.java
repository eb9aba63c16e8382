/*
 * Attaches ShareDialog's two buttons from its view: the view with id buttonTop is stored in
 * mLeftButton and sends taps to onButtonTopClick, and the one with id buttonBottom goes to
 * mRightButton and onButtonBottomClick. Both use debounced click listeners, and both views are
 * kept here so unbind can detach them before clearing the dialog's fields and its own target.
 */
package com.valridor.ui.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class ShareDialog_ViewBinding<T extends ShareDialog> implements Unbinder {
    protected T target;

    private View view2131690364;
    private View view2131690365;

    @UiThread
    public ShareDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The lookup throws if buttonTop is absent from the view, so the layout must contain both
        // ids.
        view = Utils.findRequiredView(source, R.id.buttonTop, "field 'mLeftButton' and method 'onButtonTopClick'");
        target.mLeftButton = Utils.castView(view, R.id.buttonTop, "field 'mLeftButton'", TextView.class);
        view2131690364 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonTopClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonBottom, "field 'mRightButton' and method 'onButtonBottomClick'");
        target.mRightButton = Utils.castView(view, R.id.buttonBottom, "field 'mRightButton'", TextView.class);
        view2131690365 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonBottomClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since the first clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLeftButton = null;
        target.mRightButton = null;

        view2131690364.setOnClickListener(null);
        view2131690364 = null;
        view2131690365.setOnClickListener(null);
        view2131690365 = null;

        this.target = null;
    }
}
