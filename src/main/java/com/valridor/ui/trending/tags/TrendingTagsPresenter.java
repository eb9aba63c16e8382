/*
 * Loads trending tags page by page for the inner view and keeps the accumulated list. The token is
 * read and encoded once in the constructor; each load sends it with the page, the pagination size
 * constant, the MYFEED type and the category. While subscribed to the bus it also applies
 * RefreshFollowEvent follow changes to the loaded tags.
 */
package com.valridor.ui.trending.tags;

import android.content.Context;
import android.util.Log;

import com.valridor.api.APIErrorList;
import com.valridor.api.ApiConstants;
import com.valridor.api.tags.TagsResponse;
import com.valridor.eventbus.BusManager;
import com.valridor.eventbus.RefreshFollowEvent;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.helpers.ViewTypeHelper;
import com.valridor.model.Tag;
import com.valridor.ui.common.ViewType;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class TrendingTagsPresenter implements TrendingTagsContract.Presenter, TrendingTagsContract.Interactor.OnGetTrendingTagsListener {

    private TrendingTagsContract.Interactor mInteractor;
    private TrendingTagsContract.InnerView mInnerView;
    private int mMaxPages;

    private ArrayList<Tag> mTagsList;

    private String mToken;

    public TrendingTagsPresenter(TrendingTagsContract.InnerView innerView, Context context) {
        mInnerView = innerView;
        mInteractor = new TrendingTagsInteractor();
        mToken = SecurityHelper.encodeToken(SharedPrefHelper.getSharedPref(context, "token", "token"));
    }

    @Override
    public void loadTrendingTags(int limit, int page, String categoryId) {
        Log.d("", "loadTrendingTags: " + categoryId);
        mInteractor.getTrendingTags(mToken, page, ApiConstants.RESULTS_LISTS_WITH_PAGINATION,
                ViewType.FeedType.MYFEED.getSerializedName(), categoryId, this);
    }

    @Override
    public void subscribe() {
        BusManager.get().register(this);
    }

    @Override
    public void unsubscribe() {
        BusManager.get().unregister(this);
    }

    @Override
    public void onTagsResponse(TagsResponse body, int page) {
        // Page 1 replaces the list and the page count and builds the adapter, while later pages
        // are appended to that list and only trigger a refresh. With pages = 3, pages 1 and 2
        // leave loading open and page 3 meets page >= mMaxPages, marking the feed complete.
        if (page == 1) {
            mTagsList = body.getResults();
            mMaxPages = body.getPages();
            mInnerView.initAdapter(mTagsList);
        } else {
            mTagsList.addAll(body.getResults());
            mInnerView.refreshList();
        }

        if (page >= mMaxPages) {
            mInnerView.setAllFeedsHasBeenLoaded();
        }
    }

    @Override
    public void onGetError(APIErrorList errorList) {
        // Only the first message is shown; an empty error list leads to no view call.
        if (!errorList.getError().isEmpty())
            mInnerView.showError(errorList.getError().get(0).getMessage());
    }

    @Override
    public void onGetFailure(int message) {
        mInnerView.showError(message);
    }

    @Subscribe
    public void onEvent(RefreshFollowEvent event) {
        // Events that arrive before the first page has loaded are ignored, because there is no
        // list to update yet.
        if (mTagsList == null) return;
        ViewTypeHelper.refreshTagListFollow(mTagsList, event.type, event.id, event.follow);
        mInnerView.refreshList();
    }
}
