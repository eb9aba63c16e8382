/*
 * Drives the add-tag screen: it debounces search requests, passes them to the interactor, and
 * merges the returned tags with recent tags held by the view before showing them. Both search
 * paths share one Handler and one pending Runnable, so a new search of either kind cancels
 * whichever one is still waiting. mCurrentPage and mLastQuery, recorded when a search is
 * requested, decide in onTagsResponse whether results are merged with recent tags, rebuild the
 * list, or are appended. mIsLoading stays true from a request until its response, error or failure
 * arrives.
 */
package com.valridor.ui.write_edit_post.add_tag;

import android.os.Handler;

import com.valridor.api.APIError;
import com.valridor.api.APIErrorList;
import com.valridor.api.tags.TagsResponse;
import com.valridor.helpers.SafeNull;
import com.valridor.model.Tag;

import java.util.ArrayList;
import java.util.List;

class AddTagPresenter implements AddTagContract.Presenter, AddTagContract.Interactor.OnGetTagsListener,
        AddTagContract.Interactor.BaseInterface, AddTagAdapter.ClickCallback {

    private AddTagContract.View mView;
    private AddTagContract.Interactor mInteractor;
    /**
     * Set before the 500 ms delay starts, so getIsLoading is already true while a search is still
     * waiting to be sent.
     */
    private boolean mIsLoading = false;
    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * -1 marks a recent-tags request, 0 or 1 a first page, and anything above 1 a page to append.
     */
    private int mCurrentPage = 0;
    private String mLastQuery;

    AddTagPresenter(AddTagContract.View view) {
        this.mView = view;
        mInteractor = new AddTagInteractor();
    }

    private AddTagContract.Interactor.OnGetTagsListener getTagsListener() {
        return this;
    }

    @Override
    public void searchAllTags(final String token, final String query, final int currentIndex, final String filter, final String sort) {
        // Created lazily; Handler() binds to the calling thread's Looper, so the first search must
        // be requested from a thread that has one.
        if (mHandler == null)
            mHandler = new Handler();
        mCurrentPage = currentIndex;
        mLastQuery = query;
        mIsLoading = true;
        // Cancelling the pending runnable before posting a new one means only the last of several
        // calls made within 500 ms reaches the interactor.
        mHandler.removeCallbacks(mRunnable);
        mRunnable = new Runnable() {
            @Override
            public void run() {
                mInteractor.searchAllTags(token, query, currentIndex, filter, sort, getTagsListener());
            }
        };
        mHandler.postDelayed(mRunnable, 500);
    }

    @Override
    public void getRecentTags(String token, String query, int currentIndex, String filter, String sort) {
        searchAllTags(token, query, currentIndex, filter, sort);
        // Must come after searchAllTags, which overwrites mCurrentPage with the index; the
        // runnable already captured the index, so only onTagsResponse sees -1.
        mCurrentPage = -1;
    }

    @Override
    public AddTagAdapter.ClickCallback getClickCallback() {
        return this;
    }

    @Override
    public void onTagsResponse(TagsResponse response) {
        mIsLoading = false;
        // Recent tags go first, then results, each skipped if it matches one already kept (see
        // checkIfTagExists).
        if (mCurrentPage == -1) { // case for recent tags
            List<Tag> tags = new ArrayList<>();
            for (Tag tag : mView.getRecentTagList()) {
                if (!checkIfTagExists(tag, tags))
                    tags.add(tag);
            }
            for (Tag tag : response.getResults()) {
                if (!checkIfTagExists(tag, tags))
                    tags.add(tag);
            }
            mView.loadTags(tags);
        } else {
            // Page 2 onward appends; pages 0 and 1 rebuild the whole list.
            if (mCurrentPage > 1) { // following pages are appended
                mView.appendTags(response.getResults());
            } else {
                List<Tag> tags = new ArrayList<>();
                tags.addAll(response.getResults());
                for (Tag tag : mView.getRecentSubtagList()) {
                    // A recent subtag is added after the results only when the query is empty or
                    // its text starts with the query, case-sensitively: query "foo" keeps
                    // "football" but not "Football".
                    if (tag != null && tag.getTag() != null &&
                            (mLastQuery.length() == 0 || tag.getTag().startsWith(mLastQuery))
                            && !checkIfTagExists(tag, tags)) {
                        tags.add(tag);
                    }
                }
                mView.loadTags(tags);
            }
        }
        // Passes true when fewer than six results came back, e.g. five.
        mView.disabledScrollAppBar(response.getResults().size() < 6);
    }

    /**
     * Case-insensitive duplicate test: two hashtag-type tags match on their hashtag, falling back
     * to tag text when hashtag is null; any pair also matches on tag text, e.g. "Food" and "food".
     */
    private boolean checkIfTagExists(Tag newTag, List<Tag> tags) {
        for (Tag tag : tags) {
            if (newTag.getType() == Tag.TagType.hashtag && tag.getType() == Tag.TagType.hashtag) {
                String tagHashtag = tag.getHashtag() == null ? tag.getTag(): tag.getHashtag();
                String newTagHashtag = newTag.getHashtag() == null ? newTag.getTag(): newTag.getHashtag();
                if (tagHashtag.toLowerCase().equals(newTagHashtag.toLowerCase())) {
                    return true;
                }
            }
            if (tag.getTag().toLowerCase().equals(newTag.getTag().toLowerCase()))
                return true;
        }
        return false;
    }

    @Override
    public boolean getIsLoading() {
        return mIsLoading;
    }

    @Override
    public void searchHashtagsForReviewTag(final String token, final Long reviewTagID, final String type,
                                           final String query, final int currentIndex) {
        if (mHandler == null)
            mHandler = new Handler();

        mCurrentPage = currentIndex;
        mLastQuery = query;
        mIsLoading = true;
        mHandler.removeCallbacks(mRunnable);
        mRunnable = new Runnable() {
            @Override
            public void run() {
                mInteractor.searchHashtagsForReviewTag(token, reviewTagID, type, query, currentIndex, getTagsListener());
            }
        };
        mHandler.postDelayed(mRunnable, 500);
    }

    @Override
    public void onGetFailure(int stringResourceId) {
        mIsLoading = false;
        mView.showMessage(stringResourceId, true);
    }

    @Override
    public void onGetError(APIErrorList error) {
        mIsLoading = false;
        // Shows only the first error's message; when SafeNull.get yields null nothing is shown,
        // though the loading flag has already been cleared.
        APIError apiError = SafeNull.get(error.getError(), 0);
        if (apiError != null)
            mView.showTextMessage(error.getError().get(0).getMessage(), false);
    }

    @Override
    public void tagChosen(Tag tag) {
        // The hashtag is cleared before the view receives the tag.
        tag.setHashtag(null);
        mView.setTag(tag);
    }
}
