// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting, not served): draws its
// data sets as lines (optionally filled below) over an x axis and left/right y axes, with labels
// from the axes' formatters. It has no touch gestures: the scale, drag and zoom flags are kept
// for the callers only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Each draw takes the data bounds and both y ranges, then shrinks the content box by the padding,
 * the outside y labels, the x label row and the footer. It then draws the grid and axis labels,
 * and, clipped to that box, each set's fill, line, circles and values. Entries map to pixels
 * linearly, with y growing upward from the bottom edge.
 */
public class LineChart extends Chart {

    private static final int LABEL_COUNT = 6;

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean mDrawGridBackground;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mPinchZoom;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        float[] bounds = mData.getBounds();
        float xMin = bounds[0];
        float xMax = bounds[1];
        if (xMin == xMax) {
            xMin -= 1;
            xMax += 1;
        }
        float[] leftRange = yRange(mAxisLeft, bounds);
        float[] rightRange = yRange(mAxisRight, bounds);
        float textHeight = mLabelPaint.getTextSize();

        float left = getPaddingLeft() + dp(8) + outsideLabelWidth(mAxisLeft, leftRange);
        float right = getWidth() - getPaddingRight() - dp(8) - outsideLabelWidth(mAxisRight, rightRange);
        float top = getPaddingTop() + dp(8);
        float bottom = getHeight() - getPaddingBottom() - dp(8) - getFooterHeight();
        if (mXAxis.isEnabled()) {
            if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                top += textHeight + dp(4);
            } else {
                bottom -= textHeight + dp(4);
            }
        }
        if (right <= left || bottom <= top) {
            return;
        }

        if (mDrawGridBackground) {
            mGridPaint.setStyle(Paint.Style.FILL);
            mGridPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(left, top, right, bottom, mGridPaint);
        }
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setColor(Color.rgb(160, 160, 160));

        drawYAxis(canvas, mAxisLeft, leftRange, left, right, top, bottom, left);
        drawYAxis(canvas, mAxisRight, rightRange, left, right, top, bottom, right);
        if (mXAxis.isEnabled()) {
            mLabelPaint.setTextAlign(Paint.Align.CENTER);
            float labelY = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? top - dp(4) : bottom + dp(4) + textHeight;
            for (float x : axisValues(mXAxis, xMin, xMax)) {
                float px = left + (x - xMin) / (xMax - xMin) * (right - left);
                if (mXAxis.isDrawGridLinesEnabled()) {
                    mGridPaint.setStrokeWidth(dp(mXAxis.getGridLineWidth()));
                    canvas.drawLine(px, top, px, bottom, mGridPaint);
                }
                canvas.drawText(mXAxis.getFormattedLabel(x), px, labelY, mLabelPaint);
            }
        }

        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        for (LineDataSet set : mData.getDataSets()) {
            float[] range = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? leftRange : rightRange;
            List<Entry> values = set.getValues();
            if (values.isEmpty()) {
                continue;
            }
            Path line = new Path();
            float[] xs = new float[values.size()];
            float[] ys = new float[values.size()];
            for (int i = 0; i < values.size(); i++) {
                xs[i] = left + (values.get(i).getX() - xMin) / (xMax - xMin) * (right - left);
                ys[i] = bottom - (values.get(i).getY() - range[0]) / (range[1] - range[0]) * (bottom - top);
                if (i == 0) {
                    line.moveTo(xs[i], ys[i]);
                } else {
                    line.lineTo(xs[i], ys[i]);
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(xs[xs.length - 1], bottom);
                fill.lineTo(xs[0], bottom);
                fill.close();
                mLinePaint.setStyle(Paint.Style.FILL);
                mLinePaint.setColor(set.getFillColor());
                mLinePaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, mLinePaint);
            }
            mLinePaint.setStyle(Paint.Style.STROKE);
            mLinePaint.setColor(set.getColor());
            mLinePaint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(line, mLinePaint);
            mLinePaint.setStyle(Paint.Style.FILL);
            mLabelPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < xs.length; i++) {
                if (set.isDrawCirclesEnabled()) {
                    // Circles here are always dp(4) and in the line colour; MPAndroidChart takes
                    // their radius and colours from the data set's own circle settings.
                    canvas.drawCircle(xs[i], ys[i], dp(4), mLinePaint);
                }
                if (set.isDrawValuesEnabled()) {
                    canvas.drawText(String.valueOf(values.get(i).getY()), xs[i], ys[i] - dp(6), mLabelPaint);
                }
            }
        }
        canvas.restore();
    }

    /**
     * Draws one y axis's grid lines and labels; edge is the content side the axis stands on.
     */
    private void drawYAxis(Canvas canvas, YAxis axis, float[] range, float left, float right,
                           float top, float bottom, float edge) {
        if (!axis.isEnabled()) {
            return;
        }
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        boolean onLeft = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        // Outside labels stand away from the content, inside labels within it.
        mLabelPaint.setTextAlign(onLeft == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float labelX = onLeft == outside ? edge - dp(4) : edge + dp(4);
        for (float y : axisValues(axis, range[0], range[1])) {
            float py = bottom - (y - range[0]) / (range[1] - range[0]) * (bottom - top);
            if (axis.isDrawGridLinesEnabled()) {
                mGridPaint.setStrokeWidth(dp(axis.getGridLineWidth()));
                canvas.drawLine(left, py, right, py, mGridPaint);
            }
            canvas.drawText(axis.getFormattedLabel(y), labelX, py + mLabelPaint.getTextSize() / 3, mLabelPaint);
        }
    }

    /**
     * The range is exactly the data's bounds or the axis's set limits. MPAndroidChart's YAxis adds
     * space worth a share of the range above and below the data by default, and this stub adds
     * none.
     */
    private float[] yRange(YAxis axis, float[] bounds) {
        float min = axis.getAxisMinimum(bounds[2]);
        float max = axis.getAxisMaximum(bounds[3]);
        if (min >= max) {
            max = min + 1;
        }
        return new float[]{min, max};
    }

    private float outsideLabelWidth(YAxis axis, float[] range) {
        if (!axis.isEnabled() || axis.getLabelPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            return 0;
        }
        float width = 0;
        for (float value : axisValues(axis, range[0], range[1])) {
            width = Math.max(width, mLabelPaint.measureText(axis.getFormattedLabel(value)));
        }
        return width + dp(4);
    }

    /**
     * Up to LABEL_COUNT evenly spaced values from min to max; with granularity on, whole
     * multiples of the granularity at least one granularity apart.
     */
    private static List<Float> axisValues(AxisBase axis, float min, float max) {
        // The step is the plain range split into five gaps, so 0 to 10 gives 0, 2, 4, 6, 8, 10.
        // MPAndroidChart instead rounds the interval to a rounder value, so its labels and their
        // count can differ.
        List<Float> values = new ArrayList<>();
        float step = (max - min) / (LABEL_COUNT - 1);
        if (axis.isGranularityEnabled()) {
            float granularity = axis.getGranularity();
            step = (float) Math.ceil(step / granularity) * granularity;
            for (float v = (float) Math.ceil(min / step) * step; v <= max + step / 1000; v += step) {
                values.add(v);
            }
        } else {
            for (int i = 0; i < LABEL_COUNT; i++) {
                values.add(min + i * step);
            }
        }
        return values;
    }
}
