package com.valridor.model.tag;

import java.io.Serializable;

/**
 * The values of a new tag suggestion, gathered over two screens: the tag itself (name, short
 * name, description, website, photo), then the evidence (a link, what kind of tag it is, what to
 * look for and whether it is for adults). Serializable, because it is handed from the first
 * screen to the second as a fragment argument.
 */
public class SuggestTag implements Serializable {

    private String name;
    private String shortName;
    private String description;
    private String website;
    /**
     * A "file://" URI of the chosen photo, or null when no photo was chosen.
     */
    private String photo;
    private String evidenceLink;
    private String lookFor;
    /**
     * The id of the reason picked as the tag's kind.
     */
    private int tagSort;
    /**
     * One of the SuggestTagContract.IsAdultType values; -2 means no answer.
     */
    private int over18;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getEvidenceLink() {
        return evidenceLink;
    }

    public void setEvidenceLink(String evidenceLink) {
        this.evidenceLink = evidenceLink;
    }

    public String getLookFor() {
        return lookFor;
    }

    public void setLookFor(String lookFor) {
        this.lookFor = lookFor;
    }

    public int getTagSort() {
        return tagSort;
    }

    public void setTagSort(int tagSort) {
        this.tagSort = tagSort;
    }

    public int getOver18() {
        return over18;
    }

    public void setOver18(int over18) {
        this.over18 = over18;
    }
}
