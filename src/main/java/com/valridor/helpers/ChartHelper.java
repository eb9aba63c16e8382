/*
 * Sets up a line chart of scores and converts between dates and chart x values for the score
 * profile ranges. For WEEK and MONTH an x value is a day of the year. For HALF_YEAR and YEAR it is
 * a month position counted so the current month sits at 6 or 11; getNormalizedXValueForHalfYear
 * and getNormalizedValueForYear produce these positions, and getFormattedValue turns them back
 * into month names. Both directions read the current month from the system clock, so positions
 * computed in one month and labelled in another no longer match. setChart takes the entries and
 * the x axis formatter and applies a fixed, non-interactive style.
 */
package com.valridor.helpers;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.common.collect.Lists;
import com.valridor.R;
import com.valridor.ui.pages.score_profile.ScoreProfileRange;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class ChartHelper {

    /**
     * Turns a chart x value into an axis label. WEEK and MONTH read it as a day of the year.
     * HALF_YEAR and YEAR undo the month shift of getNormalizedXValueForHalfYear (current month at
     * 6) and getNormalizedValueForYear (current month at 11). Any other range gives the literal
     * "wrong range type".
     */
    public static String getFormattedValue(float value, AxisBase axis, ScoreProfileRange currentRange, String TAG) {
        String formatterValue;
        SimpleDateFormat mFormat;
        GregorianCalendar calendar;
        if (currentRange == ScoreProfileRange.MONTH || currentRange == ScoreProfileRange.WEEK) {
            mFormat = new SimpleDateFormat("dd MMM", Locale.ENGLISH);
            calendar = new GregorianCalendar();
            // X value is the day of the year
            calendar.set(GregorianCalendar.DAY_OF_YEAR, (int) value);
            Log.e(TAG, "FormattedValue: DAY_OF_MONTH: " + mFormat.format(calendar.getTime()));
            formatterValue = mFormat.format(calendar.getTime());
        } else if (currentRange == ScoreProfileRange.HALF_YEAR || currentRange == ScoreProfileRange.YEAR) {
            mFormat = new SimpleDateFormat("MMM", Locale.ENGLISH);
            calendar = new GregorianCalendar();
            // Day 1, so moving to a shorter month cannot roll over into the next one.
            calendar.set(GregorianCalendar.DAY_OF_MONTH, 1);
            if (currentRange == ScoreProfileRange.YEAR) {
                // With March current (MONTH 2), x 11 gives 11 - 11 + 2 = 2, which is "Mar", and x
                // 0 gives -9, which rolls back to April of last year.
                calendar.set(GregorianCalendar.MONTH, (int) value - 11 + calendar.get(GregorianCalendar.MONTH));
            } else {
                // With March current, x 6 gives "Mar" and x 0 gives -4, which is September of last
                // year, so the seven positions 0 to 6 cover September to March.
                calendar.set(GregorianCalendar.MONTH, (int) value - 6 + calendar.get(GregorianCalendar.MONTH));
            }
            Log.e(TAG, "FormattedValue: MONTH: " + mFormat.format(calendar.getTime()));
            formatterValue = mFormat.format(calendar.getTime());
        } else {
            formatterValue = "wrong range type";
        }
        return formatterValue;
    }

    public static void setChart(List<Entry> chartData, Context context, LineChart lineChart, IAxisValueFormatter iAxisValueFormatter) {
        // For an empty list setData is skipped: a chart with no data then shows the no-data text,
        // while data already on the chart stays.
        if (chartData.size() > 0) {
            // Guava returns a reversed view backed by chartData, so the data set sees chartData in
            // the opposite order and later changes to the list show through.
            List<Entry> reversedChartData = Lists.reverse(chartData);
            LineDataSet set1 = new LineDataSet(reversedChartData, "T2");
            set1.setLineWidth(1.5f);
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setFillColor(ContextCompat.getColor(context, R.color.colorAccent));
            set1.setColor(ContextCompat.getColor(context, R.color.colorAccent));
            set1.setDrawFilled(true);
            set1.setFillAlpha(230);
            set1.setDrawCircles(false);
            set1.setDrawValues(false);
            LineData lineData = new LineData(set1);
            lineChart.setData(lineData);
        }
        lineChart.setNoDataText(context.getString(R.string.score_profile_no_data));
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(iAxisValueFormatter);
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setGranularityEnabled(true);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(true);
        leftAxis.setEnabled(true);
        // The y range is fixed at 0 to 5, whatever values the entries hold.
        leftAxis.setAxisMinimum(0);
        leftAxis.setAxisMaximum(5);
        leftAxis.setGridLineWidth(0.5f);
        lineChart.setGridBackgroundColor(R.color.notification_icon_bg_color);
        lineChart.setDrawGridBackground(false);
        lineChart.setScaleYEnabled(false);
        lineChart.setScaleXEnabled(false);
        lineChart.setDragEnabled(false);
        lineChart.setPinchZoom(false);
        Description description = new Description();
        description.setText("");
        lineChart.setDescription(description);
        lineChart.setHighlightPerTapEnabled(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.getAxisRight().setEnabled(false);
        lineChart.setHardwareAccelerationEnabled(false);
        lineChart.invalidate();
        lineChart.refreshDrawableState();
    }

    public static float getNormalizedXValueForHalfYear(Calendar dateToNormalize) {
        // Returns the shifted calendar month plus the fraction of the month already passed
        float valueToSet = dateToNormalize.get(GregorianCalendar.MONTH);
        Calendar currentCalendar = Calendar.getInstance();
        // Day 1 keeps the month change below from rolling over, as setting a 30-day month on the
        // 31st would.
        currentCalendar.set(GregorianCalendar.DAY_OF_MONTH, 1);
        // Example with March current (2): a date on the 16th of a 31-day January gives 0 + 6 - 2 =
        // 4, so the result is 4 + 16/31 ≈ 4.52; an October date of last year gives 13, which the
        // lenient calendar wraps to 1.
        int monthToSet = ((int) valueToSet) + 6 - currentCalendar.get(GregorianCalendar.MONTH);
        currentCalendar.set(GregorianCalendar.MONTH, monthToSet);
        float result = currentCalendar.get(GregorianCalendar.MONTH)
                + (float) dateToNormalize.get(Calendar.DAY_OF_MONTH) / dateToNormalize.getActualMaximum(Calendar.DAY_OF_MONTH);
        return result;
    }

    public static float getNormalizedValueForYear(float valueToNormalize) {
        // Normalize month passed to the calendar month related to this year
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.set(GregorianCalendar.DAY_OF_MONTH, 1);
        // With March current, June (5) gives 14, which wraps to 2; the result is a whole month,
        // because any fraction of the input is dropped.
        int monthToSet = ((int) valueToNormalize) + 11 - currentCalendar.get(GregorianCalendar.MONTH);
        currentCalendar.set(GregorianCalendar.MONTH, monthToSet);
        return currentCalendar.get(GregorianCalendar.MONTH);
    }
}
