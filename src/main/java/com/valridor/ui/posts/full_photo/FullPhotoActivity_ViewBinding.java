/*
 * Connects FullPhotoActivity's annotated fields and handlers to the views of its inflated layout.
 * The constructor looks up each required view by id, casts it into the activity's field, and
 * attaches listeners: long presses on either image view go to onPhotoLongClicked, and a tap on the
 * back arrow goes to onBackClick. Each view that got a listener is also kept here so unbind can
 * detach it; unbind then nulls the activity's fields and the target.
 */
package com.valridor.ui.posts.full_photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valridor.R;

public class FullPhotoActivity_ViewBinding<T extends FullPhotoActivity> implements Unbinder {
    protected T target;

    private View view2131689670;
    private View view2131689671;
    private View view2131689661;

    @UiThread
    public FullPhotoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The findRequiredView lookups throw if the id is missing from the layout, naming the
        // field or method in the message.
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_photo, "field 'mPhotoIV' and method 'onPhotoLongClicked'");
        target.mPhotoIV = Utils.castView(view, R.id.iv_photo, "field 'mPhotoIV'", SubsamplingScaleImageView.class);
        view2131689670 = view;
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                // The handler's return value is passed through, so the long press is reported as
                // consumed.
                return target.onPhotoLongClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_gif_preview, "field 'mGifIV' and method 'onPhotoLongClicked'");
        target.mGifIV = Utils.castView(view, R.id.iv_gif_preview, "field 'mGifIV'", SimpleDraweeView.class);
        view2131689671 = view;
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onPhotoLongClicked();
            }
        });
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.backArrowButton, "method 'onBackClick'");
        view2131689661 = view;
        // The debouncing listener ignores repeated clicks until the main loop re-enables it, so a
        // quick double tap calls onBackClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbarTitle = null;
        target.mPhotoIV = null;
        target.mGifIV = null;
        target.mProgressBar = null;

        view2131689670.setOnLongClickListener(null);
        view2131689670 = null;
        view2131689671.setOnLongClickListener(null);
        view2131689671 = null;
        view2131689661.setOnClickListener(null);
        view2131689661 = null;

        this.target = null;
    }
}
