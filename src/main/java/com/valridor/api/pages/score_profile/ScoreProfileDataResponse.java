/*
 * Gson model holding both parts of a score profile response: the chart under "chart" and the
 * summary insights under "insights". Each part has a getter and a setter.
 */
package com.valridor.api.pages.score_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScoreProfileDataResponse {

    /**
     * A missing key leaves the matching field null, so callers check before use.
     */
    @SerializedName("chart")
    @Expose
    private ScoreProfileChartResponse mChartData;
    @SerializedName("insights")
    @Expose
    private ScoreProfileInsightsResponse mInsightsData;

    public ScoreProfileChartResponse getChartData() {
        return mChartData;
    }

    public void setChartData(ScoreProfileChartResponse mChartData) {
        this.mChartData = mChartData;
    }

    public ScoreProfileInsightsResponse getInsightsData() {
        return mInsightsData;
    }

    public void setInsightsData(ScoreProfileInsightsResponse mInsightsData) {
        this.mInsightsData = mInsightsData;
    }

}
