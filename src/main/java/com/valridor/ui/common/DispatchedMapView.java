/*
 * A MapView that reports every touch event to an optional listener before passing it on unchanged
 * to normal map handling.
 */
package com.valridor.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.gms.maps.MapView;

public class DispatchedMapView extends MapView {

    private OnMovedListener mOnMovedListener;

    public DispatchedMapView(Context context) {
        super(context);
    }

    public DispatchedMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMovedListener(OnMovedListener mMovedListener) {
        this.mOnMovedListener = mMovedListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (mOnMovedListener != null) {
            mOnMovedListener.onMove(ev);
        }
        // The listener only observes: the result comes from MapView, so it cannot consume or
        // cancel the event.
        return super.dispatchTouchEvent(ev);
    }

    public interface OnMovedListener {
        void onMove(MotionEvent ev);
    }

}
