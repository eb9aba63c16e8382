/*
 * Presenter for the contact screen. It fetches the contact reasons and hands their texts to the
 * view. On send it maps the chosen text back to a reason id before passing the message to the
 * interactor. The reasons kept from the last successful fetch are the state shared by the fetch
 * callback and sendMessage, so sending before they arrive ends in the choose-reason toast. Every
 * view call is guarded by a null check because answers can land after unsubscribe.
 */
package com.valridor.ui.my_vine.contact_us;

import android.content.Context;

import com.valridor.R;
import com.valridor.api.APIErrorList;
import com.valridor.api.contact.Reason;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.ui.my_vine.ReasonsInteractor;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the contact reasons (type "message") for the reason picker and sends the message with
 * the id of the reason picked by its text.
 */
public class ContactUsPresenter implements ContactUsContract.Presenter, ContactUsContract.Interactor.OnFinishedListener,
        ReasonsInteractor.OnFinishedListener {

    private static final String REASONS_TYPE_MESSAGE = "message";

    private ContactUsContract.View mView;
    private ContactUsContract.Interactor mInteractor;
    private ReasonsInteractor mReasonsInteractor;
    /**
     * Starts empty and is replaced, not merged, by each successful reasons fetch.
     */
    private List<Reason> mReasons = new ArrayList<>();

    public ContactUsPresenter() {
        mInteractor = new ContactUsInteractor();
        mReasonsInteractor = new ReasonsInteractor();
    }

    /**
     * Answers arriving after unsubscribe() are dropped.
     */
    @Override
    public void subscribe(ContactUsContract.View view) {
        mView = view;
    }

    @Override
    public void unsubscribe() {
        mView = null;
    }

    @Override
    public void getReasonsList(Context context) {
        mReasonsInteractor.getReasonsList(REASONS_TYPE_MESSAGE, getToken(context), this);
    }

    /**
     * The reason arrives as the text shown in the picker and is sent as that reason's id.
     */
    @Override
    public void sendMessage(String heading, String reason, String text, Context context) {
        for (Reason item : mReasons) {
            // Matching is exact and case-sensitive. If two reasons share a text, the earlier one
            // in the list wins.
            if (item.getReason().equals(reason)) {
                mInteractor.sendMessage(heading, item.getId(), text, getToken(context), this);
                return;
            }
        }
        // Reached when nothing matched, for example when the list is empty, not yet loaded or
        // lacks the text. No request is sent.
        if (mView != null) {
            mView.showToast(R.string.contact_us_choose_reason);
        }
    }

    private String getToken(Context context) {
        // The stored token is read and encoded on every call, so a token changed between calls is
        // picked up.
        return SecurityHelper.encodeToken(SharedPrefHelper.getSharedPref(context, "token", "token"));
    }

    @Override
    public void onResponseReasonsList(List<Reason> reasons) {
        mReasons = reasons;
        ArrayList<String> reasonsTextList = new ArrayList<>();
        for (Reason reason : reasons) {
            reasonsTextList.add(reason.getReason());
        }
        if (mView != null) {
            mView.setReasons(reasonsTextList);
        }
    }

    @Override
    public void onErrorReasonsList(APIErrorList errorList) {
        // Only the first error message is shown. An empty or absent error list shows nothing.
        if (mView != null && errorList.getError() != null && !errorList.getError().isEmpty()) {
            mView.showTextMessage(errorList.getError().get(0).getMessage(), false);
        }
    }

    @Override
    public void onFailureReasonsList() {
        if (mView != null) {
            mView.showToast(R.string.check_your_internet_connection);
        }
    }

    @Override
    public void onResponseSendMessage() {
        if (mView != null) {
            mView.showToast(R.string.contact_us_message_sent);
            // The screen closes only on success. After a failure it stays open with the user's
            // input.
            mView.finish();
        }
    }

    @Override
    public void onFailureSendMessage() {
        if (mView != null) {
            mView.showToast(R.string.something_went_wrong);
        }
    }
}
