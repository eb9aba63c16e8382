// Stand-in for the link-preview library's SourceContent (com.leocardz.link.preview.library, not
// served): what a TextCrawler read from a page. Strings are empty, never null, when not found.
package com.leocardz.link.preview.library;

import java.util.ArrayList;
import java.util.List;

public class SourceContent {

    private String mUrl = "";
    private String mFinalUrl = "";
    private String mCannonicalUrl = "";
    private String mTitle = "";
    private String mDescription = "";
    private List<String> mImages = new ArrayList<>();

    /**
     * @return the link as it was given
     */
    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * @return the page's address after redirects, or "" when it could not be fetched
     */
    public String getFinalUrl() {
        return mFinalUrl;
    }

    public void setFinalUrl(String finalUrl) {
        mFinalUrl = finalUrl;
    }

    /**
     * @return the host of the final URL, e.g. "www.example.com"
     */
    public String getCannonicalUrl() {
        return mCannonicalUrl;
    }

    public void setCannonicalUrl(String cannonicalUrl) {
        mCannonicalUrl = cannonicalUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    /**
     * @return absolute image URLs, the page's preview image (og:image) first
     */
    public List<String> getImages() {
        return mImages;
    }

    public void setImages(List<String> images) {
        mImages = images;
    }
}
