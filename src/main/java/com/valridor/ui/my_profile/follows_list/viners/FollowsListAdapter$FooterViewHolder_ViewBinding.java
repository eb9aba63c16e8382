/*
 * Binds the footer row's progress view to its holder field and clears it again on unbind. A
 * missing view id throws at bind time, and a second unbind throws because target has already been
 * cleared.
 */
package com.valridor.ui.my_profile.follows_list.viners;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valridor.R;

public class FollowsListAdapter$FooterViewHolder_ViewBinding<T extends FollowsListAdapter.FooterViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public FollowsListAdapter$FooterViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        // No click listener is attached, so unbind has nothing to detach.
        target.mFooterProgressView = Utils.findRequiredView(source, R.id.footer_progress_view, "field 'mFooterProgressView'");
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mFooterProgressView = null;

        this.target = null;
    }
}
