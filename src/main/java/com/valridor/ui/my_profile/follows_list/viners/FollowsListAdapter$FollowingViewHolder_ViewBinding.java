/*
 * Binds the four views of a following row to the holder's fields and wires their clicks. The
 * avatar, name and username all call onVinerClicked, and the plus/minus image calls
 * onPlusMinusClicked. Each clicked view is kept in a field so unbind() can detach its listener.
 * unbind() may be called at most once; a second call throws because target has already been
 * cleared.
 */
package com.valridor.ui.my_profile.follows_list.viners;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class FollowsListAdapter$FollowingViewHolder_ViewBinding<T extends FollowsListAdapter.FollowingViewHolder>
        implements Unbinder {
    protected T target;
    private View view2131690059;
    private View view2131690070;
    private View view2131690112;
    private View view2131690113;

    @UiThread
    public FollowsListAdapter$FollowingViewHolder_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws if the layout lacks this id, and castView throws if the view is
        // not an ImageView. A layout change therefore fails here at bind time rather than later in
        // the row code.
        view = Utils.findRequiredView(source, R.id.image_container, "field 'mImageContainer' and method 'onVinerClicked'");
        target.mImageContainer = Utils.castView(view, R.id.image_container, "field 'mImageContainer'", ImageView.class);
        view2131690059 = view;
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a
        // double tap runs the action once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVinerClicked();
            }
        });
        // Debouncing matters for the plus/minus toggle, because each click flips the follow state
        // and posts an event.
        view = Utils.findRequiredView(source, R.id.block_unblock_container, "field 'mPlusMinusContainer' and method 'onPlusMinusClicked'");
        target.mPlusMinusContainer = Utils.castView(view, R.id.block_unblock_container, "field 'mPlusMinusContainer'", ImageView.class);
        view2131690070 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlusMinusClicked();
            }
        });
        // The name reuses onVinerClicked, so tapping it opens the same profile as tapping the
        // avatar.
        view = Utils.findRequiredView(source, R.id.follows_name, "field 'mName' and method 'onVinerClicked'");
        target.mName = Utils.castView(view, R.id.follows_name, "field 'mName'", TextView.class);
        view2131690112 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVinerClicked();
            }
        });
        // The username also reuses onVinerClicked.
        view = Utils.findRequiredView(source, R.id.follows_username, "field 'mUsername' and method 'onVinerClicked'");
        target.mUsername = Utils.castView(view, R.id.follows_username, "field 'mUsername'", TextView.class);
        view2131690113 = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Field references are cleared so the holder no longer keeps the views alive.
        target.mImageContainer = null;
        target.mPlusMinusContainer = null;
        target.mName = null;
        target.mUsername = null;

        // Listeners are detached as well, because each anonymous listener holds the target and
        // would otherwise keep the holder reachable from the view.
        view2131690059.setOnClickListener(null);
        view2131690059 = null;
        view2131690070.setOnClickListener(null);
        view2131690070 = null;
        view2131690112.setOnClickListener(null);
        view2131690112 = null;
        view2131690113.setOnClickListener(null);
        view2131690113 = null;

        this.target = null;
    }
}
