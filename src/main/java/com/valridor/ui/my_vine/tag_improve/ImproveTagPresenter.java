/*
 * Runs the improve-a-tag screen. It checks URL and phone input as the user types, and it shows a
 * confirmation dialog when a Next button event arrives and the view reports every required field
 * filled. It then sends the edited tag through the interactor. The stored token is read and
 * encoded once, in the constructor. That token and a tag holding the view's field values go to the
 * interactor, whose callbacks either close the view with a success message or show an error or
 * connection message. Next button events reach it only between subscribe and unsubscribe on the
 * default EventBus.
 */
package com.valridor.ui.my_vine.tag_improve;

import android.content.Context;

import com.valridor.R;
import com.valridor.api.APIErrorList;
import com.valridor.eventbus.NextButtonEvent;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.helpers.ValidationHelper;
import com.valridor.model.tag.ImproveTag;
import com.valridor.ui.validation.InputTypeSV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Also serves as the interactor's result listener: it passes itself to improveTag, so results come
 * back to onResponse, onError or onFailure.
 */
public class ImproveTagPresenter implements ImproveTagContract.Presenter,
        ImproveTagContract.Interactor.onGetResponseListener {

    private Context mContext;
    private ImproveTagContract.View mView;

    private ImproveTagContract.Interactor mInteractor;
    private ValidationHelper mValidator;

    /**
     * The tag the screen was opened with; setImproveTag can replace it and getImproveTag returns
     * it.
     */
    private ImproveTag mTag;
    /**
     * Read from shared preferences and encoded once here; later changes to the stored token are
     * not picked up by this presenter.
     */
    private String mToken;

    public ImproveTagPresenter(Context context, ImproveTagContract.View view, ImproveTag tag) {
        mContext = context;
        mView = view;
        mTag = tag;

        mInteractor = new ImproveTagInteractor();
        mValidator = new ValidationHelper();
        mToken = SecurityHelper.encodeToken(SharedPrefHelper.getSharedPref(mContext, "token", "token"));

        // The view is filled from the tag inside the constructor, so the view must be ready to
        // render before the presenter is built.
        mView.initView(mTag);
    }

    /**
     * Called only while registered through subscribe; the dialog appears only if the view accepts
     * the current tag's fields.
     */
    @Subscribe
    public void onEvent(NextButtonEvent nextButtonEvent) {
        if (mView.areAllRequiredFieldsFilled(mTag))
            mView.showConfirmationDialog();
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
    public void validateInput(String text, InputTypeSV inputType) {
        // Input types other than URI and PHONE_NUMBER fall through, leaving any shown error
        // unchanged.
        switch (inputType) {
            case URI:
                // Empty text counts as valid. Length is checked before characters, so a URL that
                // is too long and also has bad characters shows only the length error.
                if (text.length() == 0)
                    mView.hideInputError(inputType);
                else if (!mValidator.validateMaxLength(text, inputType))
                    mView.showInputError(inputType,
                            String.format(mContext.getString(R.string.error_max_characters_count), inputType.maxLength()));
                else if (!mValidator.validateCharacters(text, inputType))
                    mView.showInputError(inputType, mContext.getString(R.string.tag_improve_error_invalid_url));
                else
                    mView.hideInputError(inputType);
                break;
            case PHONE_NUMBER:
                // Phone numbers get only a character check here, with no length limit.
                if (text.length() == 0)
                    mView.hideInputError(inputType);
                else if (!mValidator.validateCharacters(text, inputType))
                    mView.showInputError(inputType, mContext.getString(R.string.error_invalid_phone_number));
                else
                    mView.hideInputError(inputType);
                break;
        }
    }


    @Override
    public void suggestTagImprovement() {
        // The view copies its current field values into a new tag with the same id and type
        // before the request; mTag keeps the original values, so a retry after a failed request
        // is still compared against them.
        ImproveTag original = mTag;
        ImproveTag edited = new ImproveTag();
        edited.setId(original.getId());
        edited.setType(original.getType());
        mView.getNewTagData(edited);
        mTag = original;
        mInteractor.improveTag(mToken, edited, this);
    }

    @Override
    public void setImproveTag(ImproveTag tag) {
        mTag = tag;
    }

    @Override
    public ImproveTag getImproveTag() {
        return mTag;
    }


    @Override
    public void onResponse() {
        mView.finish();
        mView.showMessage(mContext.getString(R.string.tag_improve_send_success));
    }

    @Override
    public void onError(APIErrorList apiError) {
        // Only the first error's message is shown; a null error list shows nothing.
        if (apiError.getError() != null) {
            mView.showMessage(apiError.getError().get(0).getMessage());
        }
    }

    @Override
    public void onFailure() {
        // A failed request with no API error response is reported as a connectivity problem.
        mView.showMessage(mContext.getString(R.string.check_your_internet_connection));
    }
}
