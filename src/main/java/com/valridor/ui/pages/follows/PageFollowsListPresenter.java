/*
 * Loads follows lists one page at a time and keeps the list that the fragment displays.
 * loadFollows picks the following, followers or tag-followers request from the page type and list
 * kind. The responses come back through onGetResponse, which records the page count, then replaces
 * or extends the list and updates the view. followUser flips a row's followed flag after the
 * server confirms it, and announces the change on the default EventBus.
 */
package com.valridor.ui.pages.follows;

import android.content.Context;

import com.valridor.api.APIErrorList;
import com.valridor.api.search.SearchVinersResponse;
import com.valridor.eventbus.FollowChangedEvent;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.helpers.ViewTypeHelper;
import com.valridor.model.Viner;
import com.valridor.model.general.GeneralViner;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.my_profile.follows_list.viners.FollowsListContract;
import com.valridor.ui.my_profile.follows_list.viners.FollowsListInteractor;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PageFollowsListPresenter implements FollowsListContract.Interactor.OnFollowChangeListener, PageFollowsListContract.Interactor.OnGetFinishedListener {

    private ArrayList<Viner> mVinersList;
    /**
     * Starts at 1 so the first request is always allowed; each response then overwrites it with
     * the server's page count.
     */
    private int maxPagesCount = 1;

    private PageFollowsListContract.InnerView mView;
    private Context mContext;

    private final String mToken;

    private int mFollowsArg;

    private PageFollowsListContract.Interactor mFollowListInteractor;
    private FollowsListContract.Interactor mFollowUserInteractor;

    public PageFollowsListPresenter(PageFollowsListContract.InnerView view, Context context, int mFollowsArg){
        mView = view;
        mContext = context;

        this.mFollowsArg = mFollowsArg;

        mVinersList = new ArrayList<>();

        mFollowListInteractor = new PageFollowsInteractor();
        mFollowUserInteractor = new FollowsListInteractor();
        // The stored token is encoded once here and reused for every request this presenter makes.
        mToken = SecurityHelper.encodeToken(SharedPrefHelper.getSharedPref(context, "token", "token"));
    }

    public void loadFollows(int id, ViewType.PageViewType pageViewType, int pageNum){
        // Requests beyond the known page count are dropped; for example, with 3 pages reported, a
        // call for page 4 sends nothing.
        if (pageNum <= maxPagesCount){
            switch (pageViewType){
                case VINER:
                    // For a VINER page, FOLLOWING requests whom the viner follows and FOLLOWERS
                    // requests the viner's followers; any other value sends nothing.
                    switch (mFollowsArg){
                        case PageFollowsListActivity.FOLLOWING:
                            mFollowListInteractor.getVinerFollowingList(mToken, id, pageNum, this);
                            break;
                        case PageFollowsListActivity.FOLLOWERS:
                            mFollowListInteractor.getVinerFollowersList(mToken, id, pageNum, this);
                            break;
                    }
                    break;
                case TAG_BUSINESS:
                case TAG_LINK:
                case REVIEW:
                case WIKI:
                case HASHTAG:
                case PAIRED_REVIEW:
                case PAIRED_LINK:
                    // Every other page type listed here fetches followers of a tag, with the type
                    // converted to the tag kind's string form.
                    mFollowListInteractor.getTagFollowersList(mToken, id, ViewTypeHelper.getTagType(pageViewType).toString(), pageNum, this);
                    break;
            }
        }
    }

    @Override
    public void onGetResponse(SearchVinersResponse searchVinersResponse, int pageNum) {
        // Updated before the checks below, so page limits come from this response.
        maxPagesCount = searchVinersResponse.getPages();

        for (Viner viner : searchVinersResponse.getResults()){
            GeneralViner generalViner = new GeneralViner();
            generalViner.setId(viner.getId());
            generalViner.setFirstName(viner.getFirstName());
            generalViner.setSurname(viner.getSurname());
            generalViner.setFollowed(viner.getFollowed());
            generalViner.setUsername(viner.getUsername());
            generalViner.setProfileImage(viner.getProfileImage());
        }

        // Page 1 adopts the response's list and rebuilds the adapter; later pages append to the
        // list handed to initAdapter and only ask the view to refresh.
        if (pageNum == 1){
            mVinersList = searchVinersResponse.getResults();
            mView.initAdapter(mVinersList);
        } else {
            mVinersList.addAll(searchVinersResponse.getResults());
            mView.refreshAdapter();
        }

        // For example, page 3 of 3 tells the view nothing more will load, and loadFollows will
        // ignore page 4.
        if (pageNum >= maxPagesCount){
            mView.setAllFeedsHasBeenLoaded();
        }
    }

    //On fail
    @Override
    public void onGetFailure(int message) {
        mView.showMessage(mContext.getString(message));
    }

    //On error
    @Override
    public void onGetError(APIErrorList errorsList) {
        // Only the first error's message is shown, and nothing is shown when the error list is
        // null.
        if (errorsList.getError() != null)
            mView.showMessage(errorsList.getError().get(0).getMessage());
    }

    public void followUser(int position){
        // The current followed flag and the row's id are sent, and the position comes back in the
        // callbacks so the right row can be updated.
        mFollowUserInteractor.changeFollowUserState(mToken, mVinersList.get(position).getFollowed(), mVinersList.get(position).getId().intValue(), position, this);
    }

    @Override
    public void onFollowChanged(int position) {
        // The local flag is inverted only after the server confirms, so a failed request leaves
        // the row unchanged.
        mVinersList.get(position).setFollowed(!mVinersList.get(position).getFollowed());
        EventBus.getDefault().post(new FollowChangedEvent.FollowViner(true));
    }

    @Override
    public void onFollowFailure(int position, int message) {
        // Follow failures and errors reuse the same message display as list loading.
        onGetFailure(message);
    }

    @Override
    public void onFollowError(int position, APIErrorList errorsList) {
        onGetError(errorsList);
    }
}
