package com.valridor.ui.pages.sv_page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valridor.R;

/**
 * Binds the page list of SVPageFragment. unbind clears it and may run only once.
 */
public class SVPageFragment_ViewBinding<T extends SVPageFragment> implements Unbinder {
    protected T target;

    @UiThread
    public SVPageFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the layout lacks page_rv or it is not a RecyclerView.
        target.mPageSVRV = Utils.findRequiredViewAsType(source, R.id.page_rv, "field 'mPageSVRV'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPageSVRV = null;

        this.target = null;
    }
}
