/*
 * Summarizes a tag's posts: a list of per-score statistics, an average score, a post count and a
 * zero-influence count. getNumberOfVotes derives a vote total from the statistics list.
 */
package com.valridor.model.page;

import android.support.annotation.Nullable;

import java.util.List;

public class TagPosts {
    @Nullable
    private List<PostsStatistics> postsStats;
    @Nullable
    private float avgScore;
    @Nullable
    private int postsNum;
    @Nullable
    private int zeroInfluence;

    @Nullable
    public List<PostsStatistics> getPostsStats() {
        return postsStats;
    }

    public void setPostsStats(@Nullable List<PostsStatistics> postsStats) {
        this.postsStats = postsStats;
    }

    @Nullable
    public float getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(@Nullable float avgScore) {
        this.avgScore = avgScore;
    }

    @Nullable
    public int getPostsNum() {
        return postsNum;
    }

    public void setPostsNum(@Nullable int postsNum) {
        this.postsNum = postsNum;
    }

    @Nullable
    public int getZeroInfluence() {
        return zeroInfluence;
    }

    public void setZeroInfluence(@Nullable int zeroInfluence) {
        this.zeroInfluence = zeroInfluence;
    }

    /**
     * Sums the ratings of entries whose score is non-zero: [(0,3), (2,5), (4,1)] gives 5 + 1 = 6.
     * An empty list gives 0. postsStats must be set first, because iterating a null list throws
     * NullPointerException.
     */
    public int getNumberOfVotes() {
        int number = 0;
        for (PostsStatistics postsStatistics : postsStats) {
            if (postsStatistics.score != 0) {
                number += postsStatistics.getRatings();
            }
        }
        return number;
    }
}
