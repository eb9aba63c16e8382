// Stand-in for MPAndroidChart's Chart (com.github.mikephil.charting, not served): a View that
// holds its data, description and legend, and draws the no-data text while it has no entries.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public abstract class Chart extends View {

    /**
     * The paint of the no-data text, for {@link #getPaint(int)}.
     */
    public static final int PAINT_INFO = 7;

    protected LineData mData;
    protected final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mNoDataText = "No chart data available.";
    private Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private boolean mHighlightPerTapEnabled = true;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(sp(12));
        mLabelPaint.setColor(Color.BLACK);
        mLabelPaint.setTextSize(sp(10));
    }

    /**
     * Sets the data and redraws. Null clears it, and the no-data text shows again.
     */
    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
        invalidate();
    }

    public String getNoDataText() {
        return mNoDataText;
    }

    /**
     * @return the paint for PAINT_INFO, null for any other value
     */
    public Paint getPaint(int which) {
        return which == PAINT_INFO ? mInfoPaint : null;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /**
     * Kept for the callers; this chart draws no tap highlight either way.
     */
    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighlightPerTapEnabled;
    }

    /**
     * Off draws the chart in a software layer.
     */
    public void setHardwareAccelerationEnabled(boolean enabled) {
        setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            if (mNoDataText != null && !mNoDataText.isEmpty()) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            }
            return;
        }
        drawChart(canvas);
        mLabelPaint.setTextAlign(Paint.Align.LEFT);
        float baseline = getHeight() - getPaddingBottom() - dp(4);
        if (mLegend.isEnabled()) {
            float x = getPaddingLeft() + dp(4);
            Paint box = new Paint(Paint.ANTI_ALIAS_FLAG);
            for (LineDataSet set : mData.getDataSets()) {
                box.setColor(set.getColor());
                canvas.drawRect(x, baseline - dp(8), x + dp(8), baseline, box);
                x += dp(12);
                canvas.drawText(set.getLabel() == null ? "" : set.getLabel(), x, baseline, mLabelPaint);
                x += mLabelPaint.measureText(set.getLabel() == null ? "" : set.getLabel()) + dp(12);
            }
        }
        if (mDescription != null && mDescription.isEnabled() && mDescription.getText() != null) {
            float width = mLabelPaint.measureText(mDescription.getText());
            canvas.drawText(mDescription.getText(), getWidth() - getPaddingRight() - dp(4) - width,
                    baseline, mLabelPaint);
        }
    }

    /**
     * Draws the axes and data; called only while there are entries.
     */
    protected abstract void drawChart(Canvas canvas);

    /**
     * @return the height kept free at the bottom for the legend and description
     */
    protected float getFooterHeight() {
        boolean description = mDescription != null && mDescription.isEnabled()
                && mDescription.getText() != null && !mDescription.getText().isEmpty();
        return mLegend.isEnabled() || description ? dp(16) : 0;
    }

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    protected float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
