/*
 * Gson model for a paged score chart. The page count and a list of date and average-score points
 * are read from JSON and exposed through plain accessors. It has the same shape as the influence
 * chart, except that each point's value comes from "scoreAvg".
 */
package com.valridor.api.pages.score_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScoreProfileChartResponse {

    @SerializedName("pages")
    @Expose
    private int mPages;
    @SerializedName("values")
    @Expose
    private List<ChartValue> mChartValues;

    public List<ChartValue> getChartValues() {
        return mChartValues;
    }

    public void setChartValues(List<ChartValue> mChartValues) {
        this.mChartValues = mChartValues;
    }

    public int getPages() {
        return mPages;
    }

    public void setPages(int mPages) {
        this.mPages = mPages;
    }

    public class ChartValue {

        @SerializedName("date")
        @Expose
        private String mDate;
        /**
         * Each point's value is read from the "scoreAvg" key, and a missing key leaves 0.0. The
         * date is kept as the raw string.
         */
        @SerializedName("scoreAvg")
        @Expose
        private double mScoreAvg;

        public String getDate() {
            return mDate;
        }

        public void setDate(String mDate) {
            this.mDate = mDate;
        }

        public double getScoreAvg() {
            return mScoreAvg;
        }

        public void setScoreAvg(double mScoreAvg) {
            this.mScoreAvg = mScoreAvg;
        }

    }

}
