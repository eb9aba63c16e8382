// Stand-in for ExpandableLayout's net.cachapa.expandablelayout.ExpandableLayout (not served): a
// FrameLayout whose height animates between 0 (collapsed, the start state) and its content's
// height (expanded). It is gone while collapsed, and keeps its state across recreation.
package net.cachapa.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Measures the content at full height and scales it by mExpansion, hiding the view at 0, so
 * collapsed is the start state.
 */
public class ExpandableLayout extends FrameLayout {

    private static final int DURATION_MS = 300;
    private static final String KEY_SUPER_STATE = "super_state";
    private static final String KEY_EXPANDED = "expanded";

    /**
     * 0 collapsed, 1 expanded; the measured height is the content's height times this.
     */
    private float mExpansion;
    private boolean mExpanded;
    private ValueAnimator mAnimator;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        // The attrs reach only FrameLayout: el_expanded and el_duration are not read, unlike the
        // library, so it always starts collapsed and animates for a fixed 300 ms.
        super(context, attrs);
        setVisibility(GONE);
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void toggle() {
        setExpanded(!mExpanded);
    }

    public void expand() {
        setExpanded(true);
    }

    public void collapse() {
        setExpanded(false);
    }

    public void setExpanded(boolean expanded) {
        setExpanded(expanded, true);
    }

    public void setExpanded(boolean expanded, boolean animate) {
        if (expanded == mExpanded && (mAnimator != null || mExpansion == (expanded ? 1f : 0f))) {
            return;
        }
        mExpanded = expanded;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        float target = expanded ? 1f : 0f;
        if (!animate) {
            setExpansion(target);
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mExpansion, target);
        mAnimator.setDuration(DURATION_MS);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setExpansion((float) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator == animation) {
                    mAnimator = null;
                }
            }
        });
        setVisibility(VISIBLE);
        mAnimator.start();
    }

    private void setExpansion(float expansion) {
        mExpansion = expansion;
        setVisibility(expansion == 0f ? GONE : VISIBLE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * mExpansion));
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState());
        state.putBoolean(KEY_EXPANDED, mExpanded);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable(KEY_SUPER_STATE));
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            mExpanded = bundle.getBoolean(KEY_EXPANDED);
            setExpansion(mExpanded ? 1f : 0f);
        } else {
            super.onRestoreInstanceState(state);
        }
    }
}
