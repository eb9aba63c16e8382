/*
 * Sits between the channel list fragment and the interactor. It forwards load and search requests
 * with itself as the listener and turns the interactor's three outcomes into view calls.
 * Successful responses go to fetchChannels unchanged, failures become a resource-based toast, and
 * API errors show only the first error's text. It also supplies the adapter's click callback,
 * which forwards the tapped position to the view.
 */
package com.valridor.ui.write_edit_post.choose_channel_or_category.choose_channels;

import android.content.Context;

import com.valridor.api.APIErrorList;
import com.valridor.api.channels.ChannelResponse;

public class ChooseChannelsPresenter implements ChooseChannelsContract.Presenter, ChooseChannelsContract.Interactor.BaseInterface,
        ChooseChannelsContract.Interactor.OnFinishedListener {

    private ChooseChannelsContract.View mView;
    private Context mContext;
    private ChooseChannelsContract.Interactor mInteractor;
    private ChooseChannelsAdapter.ClickCallback clickCallback;

    public ChooseChannelsPresenter(ChooseChannelsContract.View view, Context context) {
        mView = view;
        mContext = context;
        mInteractor = new ChooseChannelsInteractor();

        clickCallback = new ChooseChannelsAdapter.ClickCallback() {
            @Override
            public void itemSelected(int item) {
                mView.itemSelected(item);
            }
        };
    }

    @Override
    public void getChannels(String token) {
        // Calls the search request with an empty query, not the recent-channels request.
        mInteractor.getChannels(token, "", this);
    }

    @Override
    public void getChannels(String token, String query) {
        mInteractor.getChannels(token, query, this);
    }

    @Override
    public void getLastChannels(String token) {
        mInteractor.getLastChannels(token, this);
    }

    @Override
    public ChooseChannelsAdapter.ClickCallback getCallback() {
        return clickCallback;
    }

    @Override
    public void onGetFailure(int messageResId) {
        mView.showMessage(messageResId, true);
    }

    @Override
    public void onGetError(APIErrorList errorList) { // error from api
        // Only the first error is shown, and false marks the message as literal text rather than a
        // resource id.
        if (errorList.getError().get(0) != null) {
            mView.showTextMessage(errorList.getError().get(0).getMessage(), false);
        }
    }

    @Override
    public void onGetChannelsResponse(ChannelResponse channelResponse) {
        mView.fetchChannels(channelResponse);
    }



}
