/*
 * Drives a follows-list screen in one of two modes chosen by the constructor argument: FOLLOW
 * loads the users being followed and UNFOLLOW loads the followers. It pages through the list via
 * the interactor, grows mFollowList page by page and tells the view whether more pages remain. It
 * also collects the ids the user marks through AddToUnFollowListEvent, and a FollowsSaveEvent
 * sends them in one bulk request, after which the view's finish is called. The event handlers fire
 * only between subscribe and unsubscribe, which register with both the greenrobot EventBus and
 * BusManager.
 */
package com.valridor.ui.my_profile.follows_list.viners;

import android.content.Context;

import com.valridor.R;
import com.valridor.api.APIErrorList;
import com.valridor.eventbus.AddToUnFollowListEvent;
import com.valridor.eventbus.BusManager;
import com.valridor.eventbus.FollowsSaveEvent;
import com.valridor.eventbus.RefreshFollowEvent;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.model.Viner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FollowsListPresenter implements FollowsListContract.Presenter, FollowsListContract.Interactor.OnGetFinishedListener, FollowsListContract.Interactor.OnDeleteFollowsListener {

    private FollowsListContract.Interactor mInteractor;
    private FollowsListContract.View mView;
    private Context mContext;

    /**
     * Read from shared preferences and encoded once at construction, so a token stored later is
     * not picked up.
     */
    private final String mToken;

    /**
     * Both start at 1, so the first loadFollows passes its page check before any response has
     * reported the real page count.
     */
    private int mMaxPagesCount = 1;
    private int mCurrentPage = 1;

    private ArrayList<Viner> mFollowList = new ArrayList<>();
    private List<Long> mUnfollowsIds = new ArrayList<>();

    public static final int FOLLOW = 0;
    public static final int UNFOLLOW = 1;

    private int mFollowsArg;

    public FollowsListPresenter(FollowsListFragment view, Context context, int followsArg) {
        this.mView = view;
        this.mContext = context;
        this.mFollowsArg = followsArg;
        mInteractor = new FollowsListInteractor();
        mToken = SecurityHelper.encodeToken(SharedPrefHelper.getSharedPref(mContext, "token", "token"));
        // The first page request goes out from the constructor, so view callbacks can arrive as
        // soon as that response does.
        loadFollows();
    }

    @Override
    public void subscribe() {
        EventBus.getDefault().register(this);
        BusManager.get().register(this);
    }

    @Override
    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
        BusManager.get().unregister(this);
    }

    @Subscribe
    public void onEvent(RefreshFollowEvent event) {
        // Going back to page 1 restarts loading from the first page; mMaxPagesCount keeps its last
        // value until that response arrives.
        updateCurrentPage(1);
        loadFollows();
    }

    @Override
    public void updateCurrentPage(int page) {
        mCurrentPage = page;
    }

    @Override
    public void loadFollows() {
        // Once mCurrentPage exceeds the last reported page count, nothing is requested. With 3
        // pages, for example, a request for page 4 is skipped. A mode other than FOLLOW or
        // UNFOLLOW also requests nothing.
        if (mCurrentPage <= mMaxPagesCount)
            switch (mFollowsArg) {
                case FollowsListPresenter.FOLLOW:
                    mInteractor.getFollowingList(mToken, mCurrentPage, this);
                    break;
                case FollowsListPresenter.UNFOLLOW:
                    mInteractor.getFollowersList(mToken, mCurrentPage, this);
                    break;
            }

    }

    @Subscribe
    public void onEvent(AddToUnFollowListEvent event) {
        if (event.isUnfollowed()) {
            if (mFollowsArg == UNFOLLOW) {
                mView.showMessage(R.string.unfollow_user_toast);
            }
            // The id is boxed so that remove below matches by value rather than by index. Adding
            // the same id twice keeps two entries, and one remove drops only the first.
            mUnfollowsIds.add(Long.valueOf(event.getId()));
        } else {
            mUnfollowsIds.remove(Long.valueOf(event.getId()));
        }
    }

    @Subscribe
    public void onEvent(FollowsSaveEvent event) {
        // FOLLOW mode unfollows the marked users and UNFOLLOW mode removes them as followers; the
        // id list is sent even when it is empty.
        switch (mFollowsArg) {
            case FOLLOW:
                mInteractor.multiplyUnfollow(mToken, mUnfollowsIds, this);
                break;
            case UNFOLLOW:
                mInteractor.deleteFollowers(mToken, mUnfollowsIds, this);
                break;
        }
    }

    @Override
    public void onGetResponse(ArrayList<Viner> response, int pages) {
        // Page 1 (also after a refresh) starts the list anew and hands it to the adapter; later
        // pages are appended and only refresh it.
        if (mCurrentPage == 1)
            mFollowList.clear();
        mFollowList.addAll(response);

        if (mCurrentPage == 1)
            mView.initAdapter(mFollowList);
        else
            mView.refreshAdapter();
        this.mMaxPagesCount = pages;
        // hideProgress gets true when no further page exists: with 3 pages, page 2 passes false
        // and page 3 passes true.
        mView.hideProgress(!(mCurrentPage < mMaxPagesCount));
    }

    @Override
    public void onGetFailure(int responseId) {
        mView.showMessage(responseId);
        mView.showProgress(false);
    }

    @Override
    public void onGetError(APIErrorList errorsList) {
        // Only the first error in the list is shown.
        mView.showMessage(errorsList.getError().get(0).getMessage());
        mView.showProgress(false);
    }

    @Override
    public void onDeleteFollows() {
        mView.finish();
        mView.showMessage(R.string.settings_changes_saved);
    }

    @Override
    public List<Long> getUnfollowList() {
        // Returns the live list rather than a copy, so callers see and can change the presenter's
        // pending ids.
        return mUnfollowsIds;
    }


    @Override
    public void addUnfollowedIds(List<Long> unfollowedIds) {
        // Replaces the pending ids outright; clearing first keeps earlier selections from
        // remaining alongside the new ones.
        this.mUnfollowsIds.clear();
        this.mUnfollowsIds.addAll(unfollowedIds);
    }
}
