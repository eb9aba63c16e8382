/*
 * Finds the map view and the location label in source and stores them in the target's fields,
 * throwing if either is missing or has the wrong type. unbind nulls both fields and the target,
 * and a second call throws.
 */
package com.valridor.ui.pages.sv_page.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valridor.R;
import com.valridor.ui.common.DispatchedMapView;

/**
 * Binds the map and its location label. The view binds itself, so the view is also the source.
 */
public class MapViewListItemView_ViewBinding<T extends MapViewListItemView> implements Unbinder {
    protected T target;

    @UiThread
    public MapViewListItemView_ViewBinding(T target) {
        // Passes the view as its own root, so the lookups search that view's children.
        this(target, target);
    }

    @UiThread
    public MapViewListItemView_ViewBinding(T target, View source) {
        this.target = target;

        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", DispatchedMapView.class);
        target.mLocationTV = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'mLocationTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mMapView = null;
        target.mLocationTV = null;

        this.target = null;
    }
}
