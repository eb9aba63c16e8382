/*
 * Lists the user actions that the rows of a page list report to their host: clicks on scores,
 * pictures, hashtags, links, phone and website, plus follow, chat and share actions and loading
 * more pictures. Delegates receive one implementation through setCallback.
 */
package com.valridor.ui.pages.sv_page.adapter;

public interface PageActions {

    void onWritePostClicked();

    /**
     * PostsDelegate passes the clicked bar row's score here.
     */
    void onScoreClicked(int newScore);

    void onPictureClicked(int position);

    void onPostClicked(int newScoreRange);

    void onSeeAllPostsClick();

    void onFollowTagClicked();

    void onHashtagClick(int hashTagId);

    void onSeeAllHashtagsClick();

    void onSeeScoreProfile();

    void onWebsiteClicked(String site);

    void onPhoneClicked(String phone);

    void onLinkClicked(String url, String mRelExt);

    void loadMorePictures();

    void goToTagPage(int tagId);

    void onVinerClicked(int vinerId);

    void onGoToTagParentClicked();

    void onFollowVinerClicked();

    void onChatClicked();

    void onShareClicked();

    void onSubscriptionsClicked();

    void onFollowingsClicked();

    void onFollowersClicked();

    void onPhotoClicked();

    void changeFollowState(int followState);
}
