/*
 * Binds a blocked-user row's four views to its view holder and routes their taps. The profile
 * image, name and username all call onVinerClicked, and the block/unblock icon calls
 * onPlusMinusClicked. Each view is kept in a field so that unbind can detach its listener. unbind
 * must run once, and it also clears the holder's fields.
 */
package com.valridor.ui.my_profile.block_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class BlockListAdapter$BlocklistViewHolder_ViewBinding<T extends BlockListAdapter.BlocklistViewHolder>
        implements Unbinder {
    protected T target;

    private View imageContainerView;
    private View blockUnblockContainerView;
    private View blockedNameView;
    private View blockedUsernameView;

    @UiThread
    public BlockListAdapter$BlocklistViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        // The image container is stored on the holder as an ImageView and also made clickable.
        // castView throws if the view under this id is of another type.
        View view = Utils.findRequiredView(source, R.id.image_container, "field 'mImageContainer' and method 'onVinerClicked'");
        target.mImageContainer = Utils.castView(view, R.id.image_container, "field 'mImageContainer'", ImageView.class);
        imageContainerView = view;
        // Debounced listener: taps after an accepted one are ignored until the next UI frame, so a
        // fast double tap opens the profile once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVinerClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.block_unblock_container, "field 'mPlusMinusContainer' and method 'onPlusMinusClicked'");
        target.mPlusMinusContainer = Utils.castView(view, R.id.block_unblock_container, "field 'mPlusMinusContainer'", ImageView.class);
        blockUnblockContainerView = view;
        // The icon's tap toggles the block state held in the holder. Debouncing keeps a double tap
        // from posting an unblock event and a block event back to back.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlusMinusClicked();
            }
        });
        // Name and username share the image's handler, so a tap on any of the three opens the same
        // profile.
        view = Utils.findRequiredView(source, R.id.blocked_name, "field 'mName' and method 'onVinerClicked'");
        target.mName = Utils.castView(view, R.id.blocked_name, "field 'mName'", TextView.class);
        blockedNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVinerClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.blocked_username, "field 'mUsername' and method 'onVinerClicked'");
        target.mUsername = Utils.castView(view, R.id.blocked_username, "field 'mUsername'", TextView.class);
        blockedUsernameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVinerClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws here, before it touches the view fields that were already
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mImageContainer = null;
        target.mPlusMinusContainer = null;
        target.mName = null;
        target.mUsername = null;

        imageContainerView.setOnClickListener(null);
        imageContainerView = null;
        blockUnblockContainerView.setOnClickListener(null);
        blockUnblockContainerView = null;
        blockedNameView.setOnClickListener(null);
        blockedNameView = null;
        blockedUsernameView.setOnClickListener(null);
        blockedUsernameView = null;

        this.target = null;
    }
}
