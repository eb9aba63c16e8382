package com.valridor.model.general;

/**
 * A viner as the page screens show it: name, username, avatar and whether the current user
 * follows them.
 */
public class GeneralViner {

    private Long id;
    private String firstName;
    private String surname;
    private Boolean followed;
    private String username;
    private String profileImage;

    public void setId(Long id) {
        this.id = id;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setFollowed(Boolean followed) {
        this.followed = followed;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }
}
