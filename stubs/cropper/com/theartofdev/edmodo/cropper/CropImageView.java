// Stand-in for Android-Image-Cropper's com.theartofdev.edmodo.cropper.CropImageView (not
// served): an ImageView with a crop rectangle over its image. The rectangle is moved by dragging
// inside it and resized by dragging a corner; getCroppedImage() returns the image inside it.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * A crop view kept in image pixels and mapped through the image matrix for drawing and touch, so
 * the rectangle follows the image however it is scaled. Unlike the library's CropImageView, which
 * is a FrameLayout holding an image view and a separate overlay view, this stub is a single
 * ImageView that draws its own overlay, and it has no aspect ratio, guidelines or rotation.
 */
public class CropImageView extends ImageView {

    private static final String TAG = CropImageView.class.getSimpleName();
    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_CORNER = 2;

    /**
     * The crop rectangle in the image's own pixels.
     */
    private final RectF mCropRect = new RectF();
    private final Paint mOverlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTouchRadius;
    private int mMode = MODE_NONE;
    private boolean mDragLeft;
    private boolean mDragTop;
    private float mLastX;
    private float mLastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_CENTER);
        float density = getResources().getDisplayMetrics().density;
        mTouchRadius = 24 * density;
        mOverlayPaint.setColor(Color.argb(119, 0, 0, 0));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStrokeWidth(2 * density);
        resetCropRect();
    }

    /**
     * A new image (setImageBitmap goes through here) gets a crop rectangle inset 10% on each
     * side.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor may set an image before this class's fields exist.
        if (mOverlayPaint != null) {
            resetCropRect();
        }
    }

    /**
     * Decodes the image on a background thread, scaled down near the screen size, and sets it on
     * the main thread. A failure is logged and leaves the current image.
     */
    public void setImageUriAsync(final Uri uri) {
        // A failed load is only logged here, while the library reports it to its
        // OnSetImageUriCompleteListener. The bitmap is also set as decoded, without the EXIF
        // rotation the library applies.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final Context context = getContext().getApplicationContext() != null
                ? getContext().getApplicationContext() : getContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap bitmap = decode(context, uri);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setImageBitmap(bitmap);
                        }
                    });
                } catch (IOException e) {
                    Log.e(TAG, "Cannot load " + uri, e);
                }
            }
        }, "CropImageView").start();
    }

    /**
     * @return the crop rectangle in the image's pixels
     */
    public RectF getCropRect() {
        // Returns a float RectF copy, where the library's getCropRect returns an integer Rect.
        return new RectF(mCropRect);
    }

    /**
     * @return the part of the image inside the crop rectangle, or null when no image is set
     */
    public Bitmap getCroppedImage() {
        Drawable drawable = getDrawable();
        int width = Math.round(mCropRect.width());
        int height = Math.round(mCropRect.height());
        if (drawable == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cropped);
        canvas.translate(-mCropRect.left, -mCropRect.top);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return cropped;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null) {
            return;
        }
        RectF rect = cropRectInView();
        Path overlay = new Path();
        overlay.setFillType(Path.FillType.EVEN_ODD);
        overlay.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        overlay.addRect(rect, Path.Direction.CW);
        canvas.drawPath(overlay, mOverlayPaint);
        canvas.drawRect(rect, mBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF rect = cropRectInView();
                boolean nearLeft = Math.abs(event.getX() - rect.left) < mTouchRadius;
                boolean nearRight = Math.abs(event.getX() - rect.right) < mTouchRadius;
                boolean nearTop = Math.abs(event.getY() - rect.top) < mTouchRadius;
                boolean nearBottom = Math.abs(event.getY() - rect.bottom) < mTouchRadius;
                if ((nearLeft || nearRight) && (nearTop || nearBottom)) {
                    mMode = MODE_CORNER;
                    mDragLeft = nearLeft;
                    mDragTop = nearTop;
                } else if (rect.contains(event.getX(), event.getY())) {
                    mMode = MODE_MOVE;
                } else {
                    return false;
                }
                mLastX = event.getX();
                mLastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mMode != MODE_NONE) {
                    float scale = imageScale();
                    moveCropRect((event.getX() - mLastX) / scale, (event.getY() - mLastY) / scale, scale);
                    mLastX = event.getX();
                    mLastY = event.getY();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMode = MODE_NONE;
                return true;
            default:
                return true;
        }
    }

    /**
     * Moves the rectangle (or the dragged corner) by dx, dy image pixels, inside the image and at
     * least 32dp on each side.
     */
    private void moveCropRect(float dx, float dy, float scale) {
        Drawable drawable = getDrawable();
        float imageWidth = drawable.getIntrinsicWidth();
        float imageHeight = drawable.getIntrinsicHeight();
        float minSize = Math.min(32 * getResources().getDisplayMetrics().density / scale,
                Math.min(imageWidth, imageHeight));
        if (mMode == MODE_MOVE) {
            dx = Math.max(-mCropRect.left, Math.min(imageWidth - mCropRect.right, dx));
            dy = Math.max(-mCropRect.top, Math.min(imageHeight - mCropRect.bottom, dy));
            mCropRect.offset(dx, dy);
            return;
        }
        if (mDragLeft) {
            mCropRect.left = Math.max(0, Math.min(mCropRect.right - minSize, mCropRect.left + dx));
        } else {
            mCropRect.right = Math.min(imageWidth, Math.max(mCropRect.left + minSize, mCropRect.right + dx));
        }
        if (mDragTop) {
            mCropRect.top = Math.max(0, Math.min(mCropRect.bottom - minSize, mCropRect.top + dy));
        } else {
            mCropRect.bottom = Math.min(imageHeight, Math.max(mCropRect.top + minSize, mCropRect.bottom + dy));
        }
    }

    private void resetCropRect() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            mCropRect.setEmpty();
        } else {
            float insetX = drawable.getIntrinsicWidth() * 0.1f;
            float insetY = drawable.getIntrinsicHeight() * 0.1f;
            mCropRect.set(insetX, insetY, drawable.getIntrinsicWidth() - insetX,
                    drawable.getIntrinsicHeight() - insetY);
        }
        invalidate();
    }

    private RectF cropRectInView() {
        RectF rect = new RectF(mCropRect);
        getImageMatrix().mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }

    private float imageScale() {
        float[] values = new float[9];
        getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X] > 0 ? values[Matrix.MSCALE_X] : 1f;
    }

    private static Bitmap decode(Context context, Uri uri) throws IOException {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int maxSize = Math.max(metrics.widthPixels, metrics.heightPixels);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(context, uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= maxSize) {
            sampleSize *= 2;
        }
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = sampleSize;
        Bitmap bitmap;
        try (InputStream in = open(context, uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, decodeOptions);
        }
        if (bitmap == null) {
            throw new IOException("Not a decodable image: " + uri);
        }
        return bitmap;
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        return in;
    }
}
