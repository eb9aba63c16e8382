/*
 * Holds paging, sort and search state plus the merged hashtag list. The constructor encodes the
 * stored token and requests page 1. Each response is converted from PairedHashtag to GeneralTag;
 * page 1 replaces the list and calls initAdapter, while later pages are appended and refreshed.
 * searchHashtags and sortHashtags reset to page 1 and request directly, keeping the other
 * criterion. Errors reach the view as a message.
 */
package com.valridor.ui.pages.all_hashtags;

import android.content.Context;

import com.valridor.api.APIErrorList;
import com.valridor.api.pages.PairedHashtag;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.model.general.GeneralTag;

import java.util.ArrayList;

public class AllHashtagsPresenter implements AllHashtagsContract.Presenter,
        AllHashtagsContract.Interactor.OnGetAllHashtagsListener {
    private final String mToken;
    private AllHashtagsContract.View mView;
    private AllHashtagsContract.Interactor mInteractor;

    private ArrayList<GeneralTag> mHashtagList;
    private int mTagId;
    private String mTagType;
    private String mSortType;
    private String mSearchText;
    private Context mContext;
    /**
     * Starts at 1 so the first request passes the page check; each response replaces it with the
     * server's page count.
     */
    private int mMaxPagesCount = 1;
    private int mCurrentPage = 1;

    public AllHashtagsPresenter(Context context, AllHashtagsContract.View view, int id, String type) {
        mContext = context;
        mTagId = id;
        mTagType = type;
        mView = view;
        mInteractor = new AllHashtagsInteractor();
        mToken = SecurityHelper.encodeToken(SharedPrefHelper.getSharedPref(context,
                "token", "token"));
        loadHashtags();
    }

    @Override
    public void loadHashtags() {
        // Example: with 3 pages reported, a request for page 4 is skipped.
        if (mCurrentPage <= mMaxPagesCount) {
            mInteractor.getAllHashtags(mToken, mTagId, mTagType, mCurrentPage, mSortType, mSearchText,
                    this);
        }
    }

    @Override
    public void onGetResponse(ArrayList<PairedHashtag> response, int pages) {
        ArrayList<GeneralTag> generalHashTags = new ArrayList<>();
        for (PairedHashtag hashtag : response) {
                GeneralTag generalHashTag = new GeneralTag();
                generalHashTag.setId(hashtag.getId().intValue());
                generalHashTag.setType(hashtag.getType());
                generalHashTag.setTag(hashtag.getTag());
                generalHashTag.setVines(hashtag.getVines());
                generalHashTag.setScoreAvg(hashtag.getScoreAvg());
                generalHashTags.add(generalHashTag);
        }

        // A page-1 response replaces the list, so a new search or sort starts fresh instead of
        // appending.
        if (mCurrentPage == 1) {
            mHashtagList = generalHashTags;
            mView.initAdapter(generalHashTags);
        } else {
            mHashtagList.addAll(generalHashTags);
            mView.refreshAdapter();
        }
        mMaxPagesCount = pages;
        // Example: page 2 of 3 gives false, page 3 of 3 gives true.
        mView.hideProgress(mCurrentPage >= mMaxPagesCount);
    }

    public void updateCurrentPage(int newPage) {
        mCurrentPage = newPage;
    }

    @Override
    public void onGetFailure(int message) {
        mView.showMessage(mContext.getString(message));
    }

    @Override
    public void onGetError(APIErrorList errorsList) {
        // Only the first reported error message is shown.
        mView.showMessage(errorsList.getError().get(0).getMessage());
    }

    public void searchHashtags(String newText) {
        mCurrentPage = 1;
        mSearchText = newText;
        // This bypasses the page check in loadHashtags, so the request is always sent.
        mInteractor.getAllHashtags(mToken, mTagId, mTagType, mCurrentPage, mSortType, mSearchText, this);
    }

    public void sortHashtags(String method) {
        mCurrentPage = 1;
        mSortType = method;
        mInteractor.getAllHashtags(mToken, mTagId, mTagType, mCurrentPage, mSortType, mSearchText, this);
    }

    public ArrayList<GeneralTag> getHashtags() {
        return mHashtagList;
    }
}
