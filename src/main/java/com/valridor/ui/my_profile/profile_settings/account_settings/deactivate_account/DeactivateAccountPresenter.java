/*
 * Drives account deactivation for the View. It reads the stored token once at construction and
 * waits on the default EventBus for an UpdateProfileDataEvent. It then sends the password through
 * DeactivateAccountInteractor and receives the result as its listener. Success shows a message and
 * logs out, server errors show the first error's message, and failures show the given string
 * resource.
 */
package com.valridor.ui.my_profile.profile_settings.account_settings.deactivate_account;

import android.content.Context;

import com.valridor.R;
import com.valridor.api.APIErrorList;
import com.valridor.eventbus.UpdateProfileDataEvent;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DeactivateAccountPresenter implements DeactivateAccountContract.Presenter, DeactivateAccountContract.Interactor.OnDeleteResponseListener {

    private Context mContext;
    private DeactivateAccountContract.View mView;
    private DeactivateAccountContract.Interactor mInteractor;
    /**
     * Encoded once here, so later changes to the stored token are not seen by this presenter.
     */
    private String mToken;

    public DeactivateAccountPresenter(Context context, DeactivateAccountContract.View view) {
        this.mContext = context;
        this.mView = view;
        mInteractor = new DeactivateAccountInteractor();
        mToken = SecurityHelper.encodeToken(SharedPrefHelper.getSharedPref(context, "token", "token"));
    }

    @Subscribe
    public void onEvent(UpdateProfileDataEvent event) {
        // An empty password never reaches the interactor; the user gets the empty-password message
        // instead.
        if (!mView.getPassword().equals(""))
            mInteractor.deactivateAccount(mToken, mView.getPassword(), this);
        else
            mView.showMessage(mContext.getString(R.string.error_password_empty_message));
    }

    @Override
    public void onDeleteResponse() {
        mView.showMessage(mContext.getString(R.string.account_deleted));
        mView.logout();
    }

    @Override
    public void onDeleteError(APIErrorList errorsList) {
        // Only the first error's message is shown, and nothing is shown when that entry is null.
        if (errorsList.getError().get(0) != null) {
            mView.showMessage(errorsList.getError().get(0).getMessage());
        }
    }

    @Override
    public void onDeleteFailure(int responseId) {
        mView.showMessage(mContext.getString(responseId));
    }

    @Override
    public void subscribe() {
        // EventBus delivers onEvent only between this call and unsubscribe; registering the same
        // presenter twice without unregistering makes EventBus throw.
        EventBus.getDefault().register(this);
    }

    @Override
    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
    }
}
