/*
 * Holds seven string fields of the general profile section in one mutable object. The constructor
 * fills them all at once and the setters change them one at a time, with no checks or conversion
 * on the way in or out.
 */
package com.valridor.model.settings;

/**
 * The general profile values shown and edited in the profile settings screen: name, bio,
 * location, website, birthday and gender. The presenter reads them back from the view to save
 * them.
 */
public class GeneralProfileInfo {

    private String firstName;
    private String lastName;
    private String bio;
    private String location;
    private String webSite;
    /**
     * Kept as a string: this class does no date parsing or format check.
     */
    private String birthdayDate;
    private String gender;

    /**
     * All seven parameters are Strings, so the compiler cannot catch two swapped arguments; pass
     * them in exactly this order, first name through gender. Nulls are stored as given.
     */
    public GeneralProfileInfo(String firstName, String lastName, String bio, String location, String webSite, String birthdayDate, String gender) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.bio = bio;
        this.location = location;
        this.webSite = webSite;
        this.birthdayDate = birthdayDate;
        this.gender = gender;
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * Each setter replaces only its own field and leaves the other six as they were.
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getWebSite() {
        return webSite;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }

    public String getBirthdayDate() {
        return birthdayDate;
    }

    public void setBirthdayDate(String birthdayDate) {
        this.birthdayDate = birthdayDate;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Stored as whatever string the caller gives; this class enforces no set of allowed values.
     */
    public void setGender(String gender) {
        this.gender = gender;
    }
}
