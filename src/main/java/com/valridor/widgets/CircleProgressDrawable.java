/*
 * Draws a loading indicator made of a faint full ring and a round-capped arc whose sweep is
 * proportional to the level out of MAX_LEVEL, both centred in the bounds and sized in
 * density-scaled pixels. The constructor sets up both paints once. Level changes only invalidate,
 * and draw recomputes the geometry from the current bounds and level each time. Alpha and colour
 * filter are applied to both paints.
 */
package com.valridor.widgets;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A round progress indicator for Fresco's progress bar slot: a faint ring with an arc over it that
 * grows clockwise from the top as the level (0..10000, set by Fresco while an image loads) rises.
 * Nothing is drawn at level 0 or once loading is complete.
 */
public class CircleProgressDrawable extends Drawable {

    /**
     * Upper end of the level range; draw treats this value, and anything above it, as finished.
     */
    private static final int MAX_LEVEL = 10000;
    private static final int RING_COLOR = 0x33FFFFFF;
    private static final int PROGRESS_COLOR = 0xFFFB8C00;
    private static final float RADIUS_DP = 20f;
    private static final float STROKE_DP = 3f;

    /**
     * The faint full circle; draw also reads its stroke width as the inner margin for both paints.
     */
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw so that drawing allocates no rectangle.
     */
    private final RectF mArcBounds = new RectF();
    private final float mDensity;

    public CircleProgressDrawable() {
        // Uses the system display metrics, so sizes follow the device density without a Context;
        // at density 2 the stroke is 6 px and the largest radius is 40 px.
        mDensity = Resources.getSystem().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(STROKE_DP * mDensity);
        mRingPaint.setColor(RING_COLOR);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(STROKE_DP * mDensity);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(PROGRESS_COLOR);
    }

    @Override
    public void draw(Canvas canvas) {
        int level = getLevel();
        if (level <= 0 || level >= MAX_LEVEL) {
            return;
        }
        Rect bounds = getBounds();
        float stroke = mRingPaint.getStrokeWidth();
        // Capped by the bounds so the stroke stays inside them: with 100 by 60 px bounds at
        // density 2, min(40, 30 - 6) gives 24.
        float radius = Math.min(RADIUS_DP * mDensity,
                Math.min(bounds.width(), bounds.height()) / 2f - stroke);
        // Bounds too small for the stroke, or not yet set, leave nothing to draw.
        if (radius <= 0) {
            return;
        }
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        mArcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawOval(mArcBounds, mRingPaint);
        // Starts at -90 degrees, the top, and sweeps clockwise; level 2500 gives 360 * 2500 /
        // 10000 = 90 degrees, a quarter turn. The float multiply keeps the product out of integer
        // range.
        canvas.drawArc(mArcBounds, -90f, 360f * level / MAX_LEVEL, false, mProgressPaint);
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Returning true tells Drawable that its look changed; invalidateSelf asks the host to
        // call draw again with the new level.
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        // The ring keeps its own faint alpha, scaled by the requested one: 255 leaves RING_COLOR's
        // alpha unchanged, and 0 hides the ring.
        mRingPaint.setAlpha(Color.alpha(RING_COLOR) * alpha / 255);
        mProgressPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mRingPaint.setColorFilter(colorFilter);
        mProgressPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because the colours are partly transparent and most of the bounds stay
        // empty.
        return PixelFormat.TRANSLUCENT;
    }
}
