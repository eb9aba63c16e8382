package com.valridor.api.posts.newfeed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valridor.model.NewsfeedModel;

import java.util.ArrayList;

/**
 * One page of posts: {"results":[...], "pages": n, "feed_name": "..."}. Returned by the newsfeed
 * and by the tag and viner post lists; feed_name (the title of a category feed) is only read by
 * the newsfeed.
 */
public class NewfeedResponse {

    @SerializedName("results")
    @Expose
    private ArrayList<NewsfeedModel> results;
    @SerializedName("pages")
    @Expose
    private int pages;
    @SerializedName("feed_name")
    @Expose
    private String feedName;

    public ArrayList<NewsfeedModel> getResults() {
        return results;
    }

    public int getPages() {
        return pages;
    }

    public String getFeedName() {
        return feedName;
    }
}
