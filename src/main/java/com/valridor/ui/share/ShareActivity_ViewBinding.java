/*
 * Wires ShareActivity's fields and click handlers to its layout: the toolbar title and scroll view
 * are only assigned, while the bottom button, the toolbar publish control and the back arrow each
 * get a debounced click listener that calls onBottomButtonClick, onPublishClick and
 * onBackArrowClick respectively. The three clickable views are kept so unbind can remove their
 * listeners after nulling the activity's fields.
 */
package com.valridor.ui.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class ShareActivity_ViewBinding<T extends ShareActivity> implements Unbinder {
    protected T target;

    private View view2131689644;
    private View view2131690380;
    private View view2131689661;

    @UiThread
    public ShareActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        View view;
        // mBottomButton is both a bound field and a click source, so the same view is stored, cast
        // and given a listener.
        view = Utils.findRequiredView(source, R.id.bottom_button, "field 'mBottomButton' and method 'onBottomButtonClick'");
        target.mBottomButton = Utils.castView(view, R.id.bottom_button, "field 'mBottomButton'", TextView.class);
        view2131689644 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBottomButtonClick();
            }
        });
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
        // The publish and back views get handlers but no activity field, so these view fields are
        // the only references to them here.
        view = Utils.findRequiredView(source, R.id.toolbar_publish, "method 'onPublishClick'");
        view2131690380 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPublishClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.backArrowButton, "method 'onBackArrowClick'");
        view2131689661 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackArrowClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbind may run only once; a repeated call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbarTitle = null;
        target.mBottomButton = null;
        target.mScrollView = null;

        // Listeners are removed so the views no longer reach the activity through the anonymous
        // listener classes.
        view2131689644.setOnClickListener(null);
        view2131689644 = null;
        view2131690380.setOnClickListener(null);
        view2131690380 = null;
        view2131689661.setOnClickListener(null);
        view2131689661 = null;

        this.target = null;
    }
}
