package com.valridor.ui.pages.sv_page.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.MapsInitializer;
import com.valridor.model.page.PageData;

/**
 * Delegate for the map row of a business page: the business location with a marker and its
 * label. Without Play services the map stays blank and only the label shows.
 */
class MapDelegate implements PageItemDelegate {

    private static final int MAP_VIEW_TYPE = 23;

    private PageActions mCallback;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
        MapViewListItemView mapItemView = new MapViewListItemView(context);
        mapItemView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MapViewHolder(mapItemView);
    }

    /**
     * The map data is set before the map is created, because the map reads it once it is ready.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, PageData pageData) {
        MapViewHolder mapHolder = (MapViewHolder) holder;
        mapHolder.mMapItemView.setMapData(pageData.getMapInfo());
        mapHolder.mMapItemView.setCallback(mCallback);
        // A rebind of the same row keeps its map; only the first bind creates it. Without Play
        // services the map is not created and stays blank: the library's own notice for that
        // case needs AndroidX classes this support-library app does not carry.
        if (!mapHolder.mIsMapCreated
                && MapsInitializer.initialize(mapHolder.itemView.getContext()) == ConnectionResult.SUCCESS) {
            mapHolder.mMapItemView.mapViewOnCreate(null);
            mapHolder.mIsMapCreated = true;
        }
        mapHolder.mMapItemView.mapViewOnResume();
    }

    @Override
    public int getViewType() {
        return MAP_VIEW_TYPE;
    }

    @Override
    public void setCallback(PageActions callback) {
        mCallback = callback;
    }

    /**
     * The map row listens to no event, so nothing is registered.
     */
    @Override
    public void registerBusEvent() {

    }

    static class MapViewHolder extends RecyclerView.ViewHolder {
        final MapViewListItemView mMapItemView;
        boolean mIsMapCreated;

        MapViewHolder(MapViewListItemView itemView) {
            super(itemView);
            mMapItemView = itemView;
        }
    }
}
