/*
 * Presenter for the followed-tags screen: it fetches followed tags page by page through the
 * interactor, keeps a pending list of tags the user has marked to unfollow, and submits that list
 * on save. The interactor calls back into this object through onTagsResponse, onGetError,
 * onGetFailure and onDeleteResponse, which drive the inner view (the list) and the outer view (the
 * screen). Bus events reach it only between subscribe() and unsubscribe(): a refresh event reloads
 * page 1, and an unfollow-toggle event edits the pending list.
 */
package com.valridor.ui.my_profile.follows_list.tags;

import android.content.Context;
import android.util.Log;

import com.valridor.R;
import com.valridor.api.APIErrorList;
import com.valridor.api.ApiConstants;
import com.valridor.api.StatusResponse;
import com.valridor.api.tags.TagsResponse;
import com.valridor.eventbus.AddToUnFollowListEvent;
import com.valridor.eventbus.BusManager;
import com.valridor.eventbus.RefreshFollowEvent;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.model.Tag;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FollowedTagsPresenter implements FollowedTagsContract.Presenter,
        FollowedTagsContract.Interactor.OnGetFollowedTags,
        FollowedTagsContract.Interactor.OnDeleteTags {

    private FollowedTagsContract.InnerView mInnerView;
    private FollowedTagsContract.OuterView mOuterView;
    private FollowedTagsContract.Interactor mInteractor;
    /**
     * Holds the tags shown so far; page 1 sets it and later pages are appended to it.
     */
    private List<Tag> mTagsList;
    /**
     * Pending unfollows, kept across reloads of page 1; saveChanges sends exactly this list.
     */
    private ArrayList<UnfollowedTag> mUnfollowedTags;
    private int mId;
    private int mMaxPages;
    private String mToken;

    public FollowedTagsPresenter(FollowedTagsContract.InnerView innerView, FollowedTagsContract.OuterView followedTagsView, Context context) {
        mInnerView = innerView;
        mOuterView = followedTagsView;
        mInteractor = new FollowedTagsInteractor();
        // The stored token is read and encoded once here, and every later request reuses it.
        mToken = SecurityHelper.encodeToken(SharedPrefHelper.getSharedPref(context, "token", "token"));
        if (mUnfollowedTags == null) {
            mUnfollowedTags = new ArrayList<>();
        }
    }

    @Subscribe
    public void onEvent(RefreshFollowEvent event) {
        loadFollowedTags(1);
    }

    @Override
    public void loadFollowedTags(int page) {
        mInteractor.getFollowedTags(mToken, page, ApiConstants.RESULTS_LISTS_WITH_PAGINATION, this);
    }

    @Override
    public void subscribe() {
        // Registers with both the default EventBus and BusManager; unsubscribe must undo both, or
        // the presenter keeps receiving events after the view is gone.
        EventBus.getDefault().register(this);
        BusManager.get().register(this);
    }

    @Override
    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
        BusManager.get().unregister(this);
    }

    @Override
    public void setUnfollowedList(ArrayList<UnfollowedTag> unfollowed) {
        mUnfollowedTags = unfollowed;
    }

    @Override
    public ArrayList<UnfollowedTag> getUnfollowedList() {
        return mUnfollowedTags;
    }

    @Override
    public void onTagsResponse(TagsResponse body, int page) {
        // Page 1 replaces the list and rebuilds the adapter with the current pending unfollows.
        // Any later page appends to that same list, so page 1 must arrive first or mTagsList is
        // still null.
        if (page == 1) {
            mTagsList = body.getResults();
            mMaxPages = body.getPages();
            mInnerView.initAdapter(mTagsList, mUnfollowedTags);
        }
        else {
            mTagsList.addAll(body.getResults());
            mInnerView.refreshList();
        }
    }

    @Override
    public void onGetError(APIErrorList errorList) {
        // Only the first error message is shown; an empty error list shows nothing.
        if (!errorList.getError().isEmpty())
            mInnerView.showError(errorList.getError().get(0).getMessage());
    }

    @Override
    public void onGetFailure(int message) {
        mInnerView.showError(message);
    }

    @Subscribe
    public void onEvent(AddToUnFollowListEvent event) {
        addToUnfollowList(event.isUnfollowed(), event.getId(), event.getType());
    }

    private void addToUnfollowList(boolean unfollowed, long id, String type) {
        // Marking a tag appends an entry even if an equal one exists. Unmarking removes every
        // entry whose id and type both match, so duplicates are cleared together. The iterator's
        // remove is used because removing inside a for-each loop would throw
        // ConcurrentModificationException.
        if (unfollowed)
            mUnfollowedTags.add(new UnfollowedTag(id, type));
        else {
            for (Iterator<UnfollowedTag> iterator = mUnfollowedTags.iterator(); iterator.hasNext(); ) {
                UnfollowedTag tag = iterator.next();
                if (tag.getType().equals(type) && tag.getId() == id)
                    iterator.remove();
            }
        }
    }

    @Override
    public void saveChanges() {
        for (UnfollowedTag tag : mUnfollowedTags) {
            Log.e("pair, key: ", tag.getId() + ", val: " + tag.getType());
        }
        // Success is reported through onDeleteResponse, which confirms the save and closes the
        // screen.
        mInteractor.deleteTags(mToken, mUnfollowedTags, this);
    }

    @Override
    public void onDeleteResponse(StatusResponse response) {
        mOuterView.showMessage(R.string.settings_changes_saved);
        mOuterView.finishView();
    }
}
