/*
 * Declares the callbacks for the profile details screen: two requests to show an error message (no
 * connection, failed logout) and one handler for each clickable item, such as channels, invites,
 * logout, messages and the follow lists.
 */
package com.valridor.ui.home.profile_details.adapter;

public interface ProfileDetailsAdapterActions {

    void showNoInternetMessage();
    void showUnableToLogoutMessage();
    void onChannelsListClicked();
    void onCreateChannelClicked();
    void onSuggestATagClicked();
    void onInviteFriendsClicked();
    void onContactUsClicked();
    void onMyProfileLogoutClicked();
    void onMyProfileSettingsClicked();
    void onWriteNewClicked();
    void onSeeAllMessagesClicked();
    void onMyProfileFollowingClicked();
    void onMyProfileFollowersClicked();
}
