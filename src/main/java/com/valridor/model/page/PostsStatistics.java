/*
 * Pairs a score with its number of ratings; TagPosts.getNumberOfVotes adds up the ratings only for
 * entries whose score is not 0. Both fields are primitives, so they default to 0 and are never
 * null.
 */
package com.valridor.model.page;

import android.support.annotation.Nullable;

public class PostsStatistics {
    @Nullable
    int score;
    @Nullable
    int ratings;

    public PostsStatistics(@Nullable int score, @Nullable int ratings) {
        this.score = score;
        this.ratings = ratings;
    }

    @Nullable
    public int getScore() {
        return score;
    }

    public void setScore(@Nullable int score) {
        this.score = score;
    }

    @Nullable
    public int getRatings() {
        return ratings;
    }

    public void setRatings(@Nullable int ratings) {
        this.ratings = ratings;
    }
}
