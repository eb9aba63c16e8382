/*
 * Coordinates the block-list screen. It pages blocked users from the interactor into one
 * accumulating list, and collects ids marked for unblocking from event-bus events. When a
 * profile-update event arrives, it sends those ids in one request. After that succeeds it shows
 * "Success" and closes the screen.
 */
package com.valridor.ui.my_profile.block_list;

import android.content.Context;

import com.valridor.api.APIErrorList;
import com.valridor.eventbus.BlockUserEvent;
import com.valridor.eventbus.UnblockUserEvent;
import com.valridor.eventbus.UpdateProfileDataEvent;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.model.Viner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BlockListPresenter implements BlockListContract.Presenter,
        BlockListContract.Interactor.OnGetFinishedListener, BlockListContract.Interactor.OnUnblockedUsersListener {

    private Context mContext;
    private BlockListContract.View mView;
    private BlockListContract.Interactor mInteractor;

    /**
     * Starts at 1 so that the first request passes the page check; each response then replaces it
     * with the server's page count.
     */
    private int mMaxPagesCount = 1;
    private int mCurrentPage = 1;
    private ArrayList<Viner> mBlockedUserList = new ArrayList<>();

    private List<Long> mUnblockedUsers;
    private final String mToken;

    public BlockListPresenter(BlockListContract.View view, Context context) {
        mUnblockedUsers = new ArrayList<>();

        mView = view;
        mContext = context;
        mInteractor = new BlockListInteractor();

        // Read once at construction, so every request from this presenter uses this token.
        mToken = SecurityHelper.encodeToken(SharedPrefHelper.getSharedPref(context, "token", "token"));

        // Loading starts before subscribe, so the first page can arrive before the bus
        // registration.
        loadBlocklist();
    }

    @Override
    public void subscribe() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadBlocklist() {
        // With 3 pages known, a request for page 4 is skipped.
        if (mCurrentPage <= mMaxPagesCount) {
            mInteractor.getBlocklist(mToken, mCurrentPage, this);
        }
    }

    @Override
    public void updateCurrentPage(int page) {
        mCurrentPage = page;
    }

    @Subscribe
    public void onEvent(BlockUserEvent event) {
        // Boxed so the id is removed as a value, not used as an index
        mUnblockedUsers.remove(Long.valueOf(event.getId()));
    }

    @Subscribe
    public void onEvent(UnblockUserEvent event) {
        // Unblock events add the id and block events remove it, so the list tracks the latest
        // choice for each toggled user.
        mUnblockedUsers.add(Long.valueOf(event.getId()));
    }

    @Subscribe
    public void onEvent(UpdateProfileDataEvent event) {
        // Sends the current list, even if it is empty.
        mInteractor.unblockUsers(mToken, mUnblockedUsers, this);
    }

    @Override
    public void onGetResponse(ArrayList<Viner> response, int pages) {
        mBlockedUserList.addAll(response);

        // Page 1 creates the adapter over mBlockedUserList, and later pages reuse that same list
        // object and only refresh it.
        if (mCurrentPage == 1) {
            mView.initAdapter(mBlockedUserList);
        } else {
            mView.refreshAdapter();
        }

        mMaxPagesCount = pages;
        // For example, page 2 of 3 passes false (more to load), while page 3 of 3 passes true.
        mView.hideProgress(mCurrentPage < mMaxPagesCount ? false : true);
    }

    @Override
    public void onFailure(int responseId) {
        mView.showMessage(mContext.getString(responseId));
        mView.showProgress(false);
    }

    @Override
    public void onError(APIErrorList errorsList) {
        mView.showMessage(errorsList.getError().get(0).getMessage());
        mView.showProgress(false);
    }

    @Override
    public void onUsersUnblocked() {
        mView.showMessage("Success");
        mView.finish();
    }

    @Override
    public List<Long> getUnblockedUsers() {
        return mUnblockedUsers;
    }

    @Override
    public void updateUnblockedUsersIds(List<Long> usersIds) {
        // Filled in place rather than replaced, so any holder of the list from getUnblockedUsers
        // sees the restored ids.
        mUnblockedUsers.clear();
        mUnblockedUsers.addAll(usersIds);
    }
}
