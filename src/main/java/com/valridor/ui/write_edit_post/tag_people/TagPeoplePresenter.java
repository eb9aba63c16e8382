/*
 * Connects the tag-people view to a TagPeopleInteractor: requests for followers or following go to
 * the interactor with this presenter as listener, and its results come back to the view. A
 * successful response is copied into a fresh list and passed to loadViners, while failures and API
 * errors become messages. The click callback it builds sends a tapped Viner to the view's
 * returnViner.
 */
package com.valridor.ui.write_edit_post.tag_people;

import android.content.Context;
import android.support.annotation.Nullable;

import com.valridor.api.APIErrorList;
import com.valridor.api.followers.FollowersResponse;
import com.valridor.model.Viner;

import java.util.ArrayList;
import java.util.List;

public class TagPeoplePresenter implements TagPeopleContract.Presenter, TagPeopleContract.Interactor.OnGetFollowersListener,
        TagPeopleContract.Interactor.BaseInterface {

    private TagPeopleContract.View mView;
    private Context mContext;
    private TagPeopleContract.Interactor mInteractor;
    private TagPeopleListAdapter.ClickCallback clickCallback;

    List<Viner> mViners;

    public TagPeoplePresenter(TagPeopleContract.View view, Context context) {

        this.mView = view;
        this.mContext = context;
        this.mInteractor = new TagPeopleInteractor();
        clickCallback = new TagPeopleListAdapter.ClickCallback() {
            @Override
            public void itemClicked(Viner viner) {
                mView.returnViner(viner);
            }
        };
    }

    @Override
    public void getViners(String auth, @Nullable String url) {
        // A null url calls the interactor's overload without a url; otherwise the given url is
        // passed on.
        if(url == null){
            mInteractor.getFollowers(auth, this);
        } else {
            mInteractor.getFollowers(auth, url, this);
        }
    }

    @Override
    public void getFollowing(String auth, @Nullable String url) {
        if(url == null){
            mInteractor.getFollowing(auth, this);
        } else {
            mInteractor.getFollowing(auth, url, this);
        }
    }

    @Override
    public TagPeopleListAdapter.ClickCallback getClickCallback() {
        return clickCallback;
    }

    @Override
    public void onFollowersResponse(FollowersResponse response) {
        // Each response replaces mViners instead of adding to it.
        mViners = new ArrayList<>();
        mViners.addAll(response.getResults());
        mView.loadViners(mViners);

    }

    @Override
    public void onGetFailure(int message) {
        mView.showMessage(message, true);
    }

    @Override
    public void onGetError(APIErrorList errorsList) {
        // Only the first error's message is shown, and only if that entry is non-null.
        if(errorsList.getError().get(0)!=null) {
            mView.showTextMessage(errorsList.getError().get(0).getMessage(), false);
        }
    }
}
