/*
 * Declares the actions a menu of categories, channels and tags reports back: clicks identified by
 * position or by a SubCategoryModel, and follow or subscribe calls whose boolean picks the
 * direction.
 */
package com.valridor.ui.home.menu_categories;

import com.valridor.api.categories.SubCategoryModel;

public interface MenuCategoriesActions {
    /**
     * Only an index is passed, so caller and implementer must index the same list.
     */
    void onCategoryClicked(int position);
    void onMyFeedClicked();
    void onAllOfSVClicked();
    void onSubscribeChannelClicked();
    void onSubscribeTagClicked();
    void onChannelClicked(int position);
    void onTagClicked(SubCategoryModel tag);
    void onSeeAllTagsClicked();
    void onSeeAllChannelsClicked();
    void subscribeToChannel(boolean subscribe, SubCategoryModel model);
    void showConfirmUnfollowTagDialog(boolean follow, SubCategoryModel model);
    void followTag(boolean follow, SubCategoryModel modelFromEdit);
    void onFollowCategoryClicked(boolean follow, SubCategoryModel menuCategoryModel);
}
