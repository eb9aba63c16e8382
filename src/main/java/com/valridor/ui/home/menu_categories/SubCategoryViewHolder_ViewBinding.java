/*
 * Binds a SubCategoryViewHolder's name CheckedTextView and image view from its row layout and
 * routes their clicks to the holder's onTVClick and onClick. The constructor finds each view,
 * casts it into the holder's field, keeps the view, and attaches a click listener. unbind reverses
 * all of this and may run only once.
 */
package com.valridor.ui.home.menu_categories;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class SubCategoryViewHolder_ViewBinding<T extends SubCategoryViewHolder> implements Unbinder {
    protected T target;

    /**
     * Kept separately from the holder's field so unbind can still detach this view's listener.
     */
    private View childCategoryNameView;

    private View childCategoryImageView;

    @UiThread
    public SubCategoryViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from source; the description string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.childCategoryNameCTV, "field 'mCategoryName' and method 'onTVClick'");
        target.mCategoryName = Utils.castView(view, R.id.childCategoryNameCTV, "field 'mCategoryName'", CheckedTextView.class);
        childCategoryNameView = view;
        // The debouncing listener ignores repeat taps that arrive in quick succession.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onTVClick(p0);
                    }
                }
        );
        view = Utils.findRequiredView(source, R.id.childCategoryCB, "field 'mCategoryImageView' and method 'onClick'");
        target.mCategoryImageView = Utils.castView(view, R.id.childCategoryCB, "field 'mCategoryImageView'", ImageView.class);
        childCategoryImageView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                }
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCategoryName = null;
        target.mCategoryImageView = null;

        childCategoryNameView.setOnClickListener(null);
        childCategoryNameView = null;

        childCategoryImageView.setOnClickListener(null);
        childCategoryImageView = null;

        this.target = null;
    }
}
