/*
 * Shows a location as a map with one marker, plus a location label, inside a scrolling list. The
 * constructor inflates the layout, binds views and starts an asynchronous map load. The ready
 * callback reads mapData, and so does mapViewOnResume, so setMapData must be called before either
 * runs. The mapViewOn* methods forward the host's lifecycle calls to the map view, which relies on
 * them to create, show and release the map. A touch listener stops the scrolling parent from
 * taking drags while the finger is on the map.
 */
package com.valridor.ui.pages.sv_page.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.valridor.R;
import com.valridor.model.page.MapInfo;
import com.valridor.ui.common.DispatchedMapView;

public class MapViewListItemView extends LinearLayout {

    @BindView(R.id.map)
    DispatchedMapView mMapView;
    @BindView(R.id.location_tv)
    TextView mLocationTV;

    protected Context mContext;
    private MapInfo mapData;
    private PageActions mCallback;
    private double latitude;
    private double longitude;
    /**
     * Zoom level passed to newLatLngZoom when the camera centres on the point.
     */
    private static final int ZOOM = 15;

    public MapViewListItemView(Context context) {
        this(context, null);
    }

    public MapViewListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setupView();
    }

    private void setupView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.page_business_map, this);
        // inflate with a root returns that root, so view is this object, and binding it fills this
        // class's @BindView fields.
        ButterKnife.bind(view);

        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {

                // Removes markers from an earlier load before the single new marker is added.
                googleMap.clear();
                MapsInitializer.initialize(mContext);
                googleMap.getUiSettings().setTiltGesturesEnabled(true);
                googleMap.getUiSettings().setAllGesturesEnabled(true);

                setOrientation(LinearLayout.VERTICAL);
                // Coordinates arrive as strings: text that is not a number makes parseDouble
                // throw, and a null mapData or a null coordinate fails here as well.
                latitude = Double.parseDouble(mapData.getLatitude());
                longitude = Double.parseDouble(mapData.getLongitude());
                // The camera animates to the same point that receives the marker, at zoom 15.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), ZOOM);
                googleMap.animateCamera(cameraUpdate);
                googleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)));
            }
        });

        mMapView.setOnMovedListener(new DispatchedMapView.OnMovedListener() {
            @Override
            public void onMove(MotionEvent motionEvent) {
                // DOWN and MOVE ask the ancestors not to intercept, so the list does not turn a
                // map pan into a scroll. UP and CANCEL give interception back, and other actions
                // leave the current setting unchanged.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_DOWN:
                        mMapView.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        mMapView.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
            }
        });
    }

    public void mapViewOnCreate(Bundle savedInstanceState) {
        if(mMapView != null) {
            mMapView.onCreate(savedInstanceState);
        }
    }

    public void mapViewOnResume() {
        if(mMapView != null) {
            // A non-null location is shown as it is, and an empty one stays empty. Only a null
            // location shows the no-location string.
            if(mapData.getLocation() != null) {
                mLocationTV.setText(mapData.getLocation().isEmpty()?"":mapData.getLocation());
            } else {
                mLocationTV.setText(mContext.getString(R.string.no_location_found));
            }
            mMapView.onResume();
        }
    }

    public void mapViewOnPause() {
        if(mMapView != null) {
            mMapView.onPause();
        }
    }

    public void mapViewOnDestroy() {
        if(mMapView != null) {
            mMapView.onDestroy();
        }
    }

    public void mapViewOnLowMemory() {
        if(mMapView != null) {
            mMapView.onLowMemory();
        }
    }

    public void mapViewOnSaveInstanceState(Bundle bundle) {
        if(mMapView != null) {
            mMapView.onSaveInstanceState(bundle);
        }
    }

    public void setCallback(PageActions callback) {
        mCallback = callback;
    }

    public void setMapData(MapInfo mapData) {
        this.mapData = mapData;
    }
}
