/*
 * Looks up views in the given root, stores two of them in the activity's fields, and sends
 * back-button taps to the activity through a debouncing listener. The constructor throws if a
 * required view is absent or has the wrong type. unbind may run only once; it clears the fields
 * and the listener.
 */
package com.valridor.ui.pages.score_profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

/**
 * Binds the toolbar views and the back button of ScoreProfileActivity; unbind undoes it once.
 */
public class ScoreProfileActivity_ViewBinding<T extends ScoreProfileActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener set on it.
     */
    private View view2131689663;

    @UiThread
    public ScoreProfileActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mMoreButton = Utils.findRequiredViewAsType(source, R.id.more_button, "field 'mMoreButton'", ImageView.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackClicked'");
        view2131689663 = view;
        // DebouncingOnClickListener ignores taps that arrive before it re-enables itself, so a
        // rapid double tap reaches onBackClicked only once.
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mMoreButton = null;
        target.mToolbarTitle = null;

        view2131689663.setOnClickListener(null);
        view2131689663 = null;

        this.target = null;
    }
}
