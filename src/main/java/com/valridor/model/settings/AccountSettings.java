package com.valridor.model.settings;

/**
 * The account values shown and edited in the profile settings screen: username, privacy,
 * language, time zone and the two notification switches.
 */
public class AccountSettings {

    private String username;
    private boolean isPrivate;
    private String language;
    private String timezone;
    private boolean notifyNewFollowers;
    private boolean notifyLikes;

    public AccountSettings(String username, boolean isPrivate, String language, String timezone, boolean notifyNewFollowers, boolean notifyLikes) {
        this.username = username;
        this.isPrivate = isPrivate;
        this.language = language;
        this.timezone = timezone;
        this.notifyNewFollowers = notifyNewFollowers;
        this.notifyLikes = notifyLikes;
    }

    public String getUsername() {
        return username;
    }

    public boolean isPrivate() {
        return isPrivate;
    }
}
