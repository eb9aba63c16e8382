/*
 * Immutable holder of a vote count and a rating for one audience group. The group is chosen by one
 * of the three INSIGHT_TYPE constants.
 */
package com.valridor.model.score_profile;

public class InsightsAdapterModel {

    public static final int INSIGHT_TYPE_MEN = 0;
    public static final int INSIGHT_TYPE_WOMEN = 1;
    public static final int INSIGHT_TYPE_OVERALL = 2;

    private double mRate;
    private int mVotes;
    /**
     * This is meant to be one of the INSIGHT_TYPE values, but the constructor stores any int
     * without checking.
     */
    private int mType;

    public InsightsAdapterModel(int votes, double rate, int type) {
        mVotes = votes;
        mRate = rate;
        mType = type;
    }

    public int getVotes() {
        return mVotes;
    }

    public double getRate() {
        return mRate;
    }

    public int getType() {
        return mType;
    }
}
