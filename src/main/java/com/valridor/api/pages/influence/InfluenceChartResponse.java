/*
 * Gson model for a paged influence chart. The page count and a list of date and influence points
 * are filled from the JSON keys named in the annotations, and the getters and setters only read
 * and write those fields.
 */
package com.valridor.api.pages.influence;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InfluenceChartResponse {

    /**
     * If a key is absent, Gson leaves mPages at 0 and mChartValues null.
     */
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

    /**
     * One chart point. The date stays as the text the server sent and is not parsed here; a
     * missing influence reads as 0.0.
     */
    public class ChartValue {

        @SerializedName("date")
        @Expose
        private String mDate;
        @SerializedName("influence")
        @Expose
        private double mInfluence;

        public String getDate() {
            return mDate;
        }

        public void setDate(String mDate) {
            this.mDate = mDate;
        }

        public double getInfluence() {
            return mInfluence;
        }

        public void setInfluence(double influence) {
            this.mInfluence = influence;
        }

    }

}
