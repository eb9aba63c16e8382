/*
 * Connects JustPicsActivity to its layout. The constructor looks up each view in source and
 * assigns the title, pager and both arrows to the activity's fields. It then attaches debouncing
 * click listeners that call onPrevClicked, onNextClicked and onBackClicked. The three clickable
 * views are also kept here so unbind can remove their listeners; unbind then nulls the activity's
 * fields and its own target, after which it cannot run again.
 */
package com.valridor.ui.pages.just_pics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

/**
 * Binds the toolbar, the picture pager and the arrows of JustPicsActivity with their click
 * handlers; unbind undoes it once.
 */
public class JustPicsActivity_ViewBinding<T extends JustPicsActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the previous-arrow view so unbind can detach its listener.
     */
    private View view2131689720;

    private View view2131689721;

    private View view2131689663;

    @UiThread
    public JustPicsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        // The pager takes the fragment_container id, so it must be a ViewPager in this layout.
        target.mFragmentViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentViewPager'", ViewPager.class);
        // One lookup serves both the field and the click handler. The description names both, for
        // the error raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.arrow_prev, "field 'mPrevArrow' and method 'onPrevClicked'");
        // castView checks that the view is an ImageView before it is assigned to the field.
        target.mPrevArrow = Utils.castView(view, R.id.arrow_prev, "field 'mPrevArrow'", ImageView.class);
        view2131689720 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPrevClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.arrow_next, "field 'mNextArrow' and method 'onNextClicked'");
        target.mNextArrow = Utils.castView(view, R.id.arrow_next, "field 'mNextArrow'", ImageView.class);
        view2131689721 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClicked();
            }
        });
        // Only the click handler needs this view, so it is kept here and not assigned to the
        // activity.
        view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackClicked'");
        view2131689663 = view;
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
        // Calling unbind twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields lets the activity drop its views once the layout is gone.
        target.mToolbarTitle = null;
        target.mFragmentViewPager = null;
        target.mPrevArrow = null;
        target.mNextArrow = null;

        // Each listener refers to the activity, so removing them stops the arrows and back button
        // from holding it.
        view2131689720.setOnClickListener(null);
        view2131689720 = null;
        view2131689721.setOnClickListener(null);
        view2131689721 = null;
        view2131689663.setOnClickListener(null);
        view2131689663 = null;

        // A null target marks the bindings as cleared for the check above.
        this.target = null;
    }
}
