package com.valridor.ui.write_edit_post;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be limited to one direction or turned off, so pages are changed
 * only from code (setCurrentItem) where the flow requires it.
 */
public class CustomViewPager extends ViewPager {

    private SwipeDirection mAllowedSwipeDirection = SwipeDirection.ALL;
    private float mInitialX;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllowedSwipeDirection(SwipeDirection direction) {
        mAllowedSwipeDirection = direction;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isSwipeAllowed(event) && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isSwipeAllowed(event) && super.onInterceptTouchEvent(event);
    }

    /**
     * LEFT allows a finger moving to the left (to the next page), RIGHT one moving to the right
     * (to the previous page).
     */
    private boolean isSwipeAllowed(MotionEvent event) {
        if (mAllowedSwipeDirection == SwipeDirection.ALL) {
            return true;
        }
        if (mAllowedSwipeDirection == SwipeDirection.NONE) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mInitialX = event.getX();
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float diffX = event.getX() - mInitialX;
            if (diffX > 0 && mAllowedSwipeDirection == SwipeDirection.LEFT) {
                return false;
            } else if (diffX < 0 && mAllowedSwipeDirection == SwipeDirection.RIGHT) {
                return false;
            }
        }
        return true;
    }

    public enum SwipeDirection {
        ALL, LEFT, RIGHT, NONE
    }
}
