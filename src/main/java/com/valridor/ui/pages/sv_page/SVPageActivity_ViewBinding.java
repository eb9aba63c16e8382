/*
 * Wires SVPageActivity to its layout. It fills the toolbar title and more button fields, attaches
 * click handlers that call onMoreBtnClicked and onBackArrowClicked, and loads the viner profile
 * menu string array. unbind clears the two view fields and removes both click listeners, and it
 * throws if called twice.
 */
package com.valridor.ui.pages.sv_page;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class SVPageActivity_ViewBinding<T extends SVPageActivity> implements Unbinder {
    protected T target;

    /**
     * The two clicked views are kept only so unbind can remove their listeners.
     */
    private View view2131690154;
    private View view2131689661;

    @UiThread
    public SVPageActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        // One lookup serves both the field and the click method, so the description names both for
        // the error message.
        view = Utils.findRequiredView(source, R.id.more_button, "field 'mMoreButton' and method 'onMoreBtnClicked'");
        target.mMoreButton = Utils.castView(view, R.id.more_button, "field 'mMoreButton'", ImageView.class);
        view2131690154 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap runs the
        // handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoreBtnClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.backArrowButton, "method 'onBackArrowClicked'");
        view2131689661 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackArrowClicked();
            }
        });

        Resources res = source.getResources();
        // Read from the source view's resources; unbind does not clear it.
        target.vinerProfileMoreList = res.getStringArray(R.array.viner_profile_more_list);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbarTitle = null;
        target.mMoreButton = null;

        view2131690154.setOnClickListener(null);
        view2131690154 = null;
        view2131689661.setOnClickListener(null);
        view2131689661 = null;

        this.target = null;
    }
}
