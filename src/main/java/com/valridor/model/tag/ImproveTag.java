package com.valridor.model.tag;

import java.io.Serializable;

/**
 * The values of a tag improvement request: which tag (id and type), its proposed name,
 * description, phone number, website and photo, and the user's comment. Serializable, because it
 * is handed to the improve screen as an intent extra and a fragment argument.
 */
public class ImproveTag implements Serializable {

    private String id;
    private String type;
    private String name;
    private String description;
    private String phoneNumber;
    private String website;
    /**
     * A "file://" URI of the chosen photo, or null when no photo was chosen.
     */
    private String photo;
    private String comment;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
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

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
