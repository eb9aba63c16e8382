/*
 * Gson model for the menu reply, holding the main entries, followed tags and subscribed channels
 * as flat lists and the categories as expandable groups.
 */
package com.valridor.api.categories;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Menu {

    /**
     * Each list stays null, not empty, when its key is missing from the JSON, so readers must
     * check for null before iterating.
     */
    @SerializedName("main")
    @Expose
    private List<SubCategoryModel> main = null;
    @SerializedName("followedTags")
    @Expose
    private List<SubCategoryModel> followedTags = null;
    @SerializedName("subscribedChannels")
    @Expose
    private List<SubCategoryModel> subscribedChannels = null;
    @SerializedName("categories")
    @Expose
    private List<CategoryModel> categories = null;

    public List<SubCategoryModel> getMain() {
        return main;
    }

    /**
     * Setters store the given list itself, so later changes to that list show through the getters.
     */
    public void setMain(List<SubCategoryModel> main) {
        this.main = main;
    }

    public List<SubCategoryModel> getFollowedTags() {
        return followedTags;
    }

    public void setFollowedTags(List<SubCategoryModel> followedTags) {
        this.followedTags = followedTags;
    }

    public List<SubCategoryModel> getSubscribedChannels() {
        return subscribedChannels;
    }

    public void setSubscribedChannels(List<SubCategoryModel> subscribedChannels) {
        this.subscribedChannels = subscribedChannels;
    }

    public List<CategoryModel> getCategories() {
        return categories;
    }

    public void setCategories(List<CategoryModel> categories) {
        this.categories = categories;
    }

    /**
     * Renders every list through its elements' own toString, so one call prints the whole menu
     * tree.
     */
    @Override
    public String toString() {
        return "Menu{" +
                "main=" + main +
                ", followedTags=" + followedTags +
                ", subscribedChannels=" + subscribedChannels +
                ", categories=" + categories +
                '}';
    }
}
