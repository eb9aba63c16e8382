// Stand-in for the CookieCutter module's com.melvera.cookiecutter.CookieCutterImageView (not in
// the tree): an ImageView under a fixed crop circle. The image is dragged and pinch-scaled
// beneath the circle, always covering it, and getCroppedBitmap() returns the part inside it.
package com.melvera.cookiecutter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Turns drags and pinches into one scale and translation, and every change goes through
 * applyMatrix. That method raises the scale and clamps the translation so the image still covers
 * the circle, then sets the image matrix. The circle is recomputed from the view size, or from the
 * screen size before layout, whenever an image is reset, cropped or asked for. getCroppedBitmap
 * draws the drawable through that same matrix into a bitmap the size of the circle.
 */
public class CookieCutterImageView extends ImageView {

    /**
     * The circle's radius as a share of the view's shorter side.
     */
    private static final float RADIUS_RATIO = 0.4f;

    private final CookieCutterParams mParams = new CookieCutterParams();
    private final Matrix mMatrix = new Matrix();
    private final Paint mOverlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector mScaleDetector;
    private float mScale = 1f;
    private float mTranslateX;
    private float mTranslateY;
    private float mLastX;
    private float mLastY;

    public CookieCutterImageView(Context context) {
        this(context, null);
    }

    public CookieCutterImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CookieCutterImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        mOverlayPaint.setColor(Color.argb(160, 0, 0, 0));
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setColor(Color.WHITE);
        mCirclePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                mScale *= factor;
                mTranslateX = detector.getFocusX() - (detector.getFocusX() - mTranslateX) * factor;
                mTranslateY = detector.getFocusY() - (detector.getFocusY() - mTranslateY) * factor;
                applyMatrix();
                return true;
            }
        });
        updateParams();
    }

    /**
     * @return the crop circle; before the view is laid out it is sized from the screen
     */
    public CookieCutterParams getParams() {
        updateParams();
        return mParams;
    }

    /**
     * Every new image (setImageBitmap goes through here) starts centred, just covering the
     * circle.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor may set an image before this class's fields exist.
        if (mParams != null) {
            resetImage();
        }
    }

    /**
     * @return the image inside the circle, a square bitmap transparent outside the circle, or
     * null when no image is set
     */
    public Bitmap getCroppedBitmap() {
        Drawable drawable = getDrawable();
        updateParams();
        int radius = mParams.getCircleRadius();
        if (drawable == null || radius <= 0) {
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(2 * radius, 2 * radius, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cropped);
        Path circle = new Path();
        circle.addCircle(radius, radius, radius, Path.Direction.CW);
        canvas.clipPath(circle);
        canvas.translate(radius - mParams.getCenterX(), radius - mParams.getCenterY());
        canvas.concat(mMatrix);
        drawable.draw(canvas);
        return cropped;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        int index = event.getActionIndex();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Dragging goes on with a finger that stays down.
                int remaining = index == 0 ? 1 : 0;
                mLastX = event.getX(remaining);
                mLastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    mTranslateX += event.getX() - mLastX;
                    mTranslateY += event.getY() - mLastY;
                    applyMatrix();
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = mParams.getCenterX();
        float cy = mParams.getCenterY();
        int radius = mParams.getCircleRadius();
        Path overlay = new Path();
        overlay.setFillType(Path.FillType.EVEN_ODD);
        overlay.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        overlay.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.drawPath(overlay, mOverlayPaint);
        canvas.drawCircle(cx, cy, radius, mCirclePaint);
    }

    private void updateParams() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = getWidth() > 0 ? getWidth() : metrics.widthPixels;
        int height = getHeight() > 0 ? getHeight() : metrics.heightPixels;
        mParams.set(width / 2f, height / 2f, (int) (Math.min(width, height) * RADIUS_RATIO));
    }

    /**
     * Scales the image to just cover the circle and centres it there.
     */
    private void resetImage() {
        Drawable drawable = getDrawable();
        updateParams();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        mScale = minScale(drawable);
        mTranslateX = mParams.getCenterX() - drawable.getIntrinsicWidth() * mScale / 2;
        mTranslateY = mParams.getCenterY() - drawable.getIntrinsicHeight() * mScale / 2;
        applyMatrix();
    }

    private float minScale(Drawable drawable) {
        float diameter = 2f * mParams.getCircleRadius();
        return Math.max(diameter / drawable.getIntrinsicWidth(), diameter / drawable.getIntrinsicHeight());
    }

    /**
     * Keeps the image covering the circle, then sets the image matrix.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        mScale = Math.max(mScale, minScale(drawable));
        float width = drawable.getIntrinsicWidth() * mScale;
        float height = drawable.getIntrinsicHeight() * mScale;
        float cx = mParams.getCenterX();
        float cy = mParams.getCenterY();
        int radius = mParams.getCircleRadius();
        mTranslateX = Math.min(cx - radius, Math.max(cx + radius - width, mTranslateX));
        mTranslateY = Math.min(cy - radius, Math.max(cy + radius - height, mTranslateY));
        mMatrix.setScale(mScale, mScale);
        mMatrix.postTranslate(mTranslateX, mTranslateY);
        setImageMatrix(mMatrix);
        invalidate();
    }
}
