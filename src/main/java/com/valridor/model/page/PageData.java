/*
 * Groups the data shown on one page: optional sections (pictures, post statistics, hashtags,
 * hottest posts, page information, header info and map info), a numeric page id and a view type.
 * Every section can be null, so readers check each one before use. The class only stores and
 * returns references, so a list passed to a setter is the same list its getter hands back.
 */
package com.valridor.model.page;

import android.support.annotation.Nullable;

import com.valridor.model.general.GeneralTag;
import com.valridor.ui.common.ViewType;

import java.util.List;

public class PageData {

    @Nullable
    private List<JustThePicture> justThePics;
    @Nullable
    private TagPosts postStats;
    @Nullable
    private List<GeneralTag> hashtags;
    @Nullable
    private List<HottestPosts> hottestPosts;
    @Nullable
    private PageInformation pageInformation;
    @Nullable
    private PageHeaderInfo pageHeaderInfo;
    @Nullable
    private MapInfo mapInfo;
    /**
     * Accessed through setId and getId; an id that was never set reads 0.
     */
    private int pageId;
    /**
     * Has no initializer, so it is null until setType is called.
     */
    private ViewType.PageViewType type;

    @Nullable
    public MapInfo getMapInfo() {
        return mapInfo;
    }

    public void setMapInfo(@Nullable MapInfo mapInfo) {
        this.mapInfo = mapInfo;
    }

    public void setId(int id) {
        this.pageId = id;
    }

    public int getId() {
        return pageId;
    }

    @Nullable
    public List<JustThePicture> getJustThePics() {
        return justThePics;
    }

    public void setJustThePics(@Nullable List<JustThePicture> justThePics) {
        this.justThePics = justThePics;
    }

    public ViewType.PageViewType getType() {
        return type;
    }

    public void setType(ViewType.PageViewType type) {
        this.type = type;
    }

    @Nullable
    public TagPosts getPostStats() {
        return postStats;
    }

    public void setPostStats(@Nullable TagPosts postStats) {
        this.postStats = postStats;
    }

    @Nullable
    public List<GeneralTag> getHashtags() {
        return hashtags;
    }

    public void setHashtags(@Nullable List<GeneralTag> hashtags) {
        this.hashtags = hashtags;
    }

    public void setHottestPosts(@Nullable List<HottestPosts> hottestPosts) {
        this.hottestPosts = hottestPosts;
    }

    @Nullable
    public List<HottestPosts> getHottestPosts() {
        return hottestPosts;
    }


    @Nullable
    public PageHeaderInfo getPageHeaderInfo() {
        return pageHeaderInfo;
    }

    public void setPageHeaderInfo(@Nullable PageHeaderInfo pageHeaderInfo) {
        this.pageHeaderInfo = pageHeaderInfo;
    }

    /**
     * Returns null until setPageInformation has been called with a value.
     */
    public PageInformation getPageInformation() {
        return pageInformation;
    }

    public void setPageInformation(@Nullable PageInformation pageInformation) {
        this.pageInformation = pageInformation;
    }
}
