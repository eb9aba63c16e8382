/*
 * Presenter for the evidence step. It is driven both by direct calls from its view and by
 * NextButtonEvent from the event bus while subscribed. A Next press validates the view's fields,
 * copies them into the suggestion and asks for confirmation. submitTagSuggestion sends the
 * suggestion through TagInteractor with a token read once at construction. Reasons of type tags
 * become TagReason items flagged as person or not, and each interactor outcome ends in a toast, an
 * error message or leaving the screen.
 */
package com.valridor.ui.my_vine.tag_suggest;

import android.content.Context;

import com.valridor.R;
import com.valridor.api.APIErrorList;
import com.valridor.api.contact.Reason;
import com.valridor.eventbus.NextButtonEvent;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.helpers.ValidationHelper;
import com.valridor.model.tag.SuggestTag;
import com.valridor.model.tag.TagReason;
import com.valridor.ui.my_vine.ReasonsInteractor;
import com.valridor.ui.validation.InputTypeSV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Second step of a tag suggestion: loads the kinds a tag can be (reasons of type "tags"), checks
 * the evidence link, and sends the whole suggestion once the user confirms it.
 */
public class SubmitEvidencePresenter implements ReasonsInteractor.OnFinishedListener,
        SuggestTagContract.Interactor.OnFinishedListener {

    private static final String REASONS_TYPE_TAGS = "tags";
    /**
     * A reason whose text names a person (e.g. "Person", "Public person") asks whether the tag is
     * for adults.
     */
    private static final String PERSON_REASON_MARKER = "person";

    private SuggestTagContract.ViewNext mView;
    private Context mContext;
    private SuggestTagContract.Interactor mInteractor;
    private ReasonsInteractor mReasonsInteractor;
    private ValidationHelper mValidator;
    /**
     * Read and encoded once in the constructor, so a token stored later is not seen by this
     * presenter.
     */
    private String mToken;

    public SubmitEvidencePresenter(SuggestTagContract.ViewNext view, Context context) {
        mView = view;
        mContext = context;
        mInteractor = new TagInteractor();
        mReasonsInteractor = new ReasonsInteractor();
        mValidator = new ValidationHelper();
        mToken = SecurityHelper.encodeToken(SharedPrefHelper.getSharedPref(mContext, "token", "token"));
    }

    /**
     * Every call must be matched by unsubscribe(); registering twice on EventBus throws.
     */
    public void subscribe() {
        EventBus.getDefault().register(this);
        mView.setListener();
    }

    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
    }

    public void getReasonsTags() {
        mReasonsInteractor.getReasonsList(REASONS_TYPE_TAGS, mToken, this);
    }

    @Subscribe
    public void onEvent(NextButtonEvent nextButtonEvent) {
        // Data is copied and the dialog shown only when the fields are valid, so the confirmation
        // never sees a half-filled form.
        if (mView.validateFields()) {
            mView.setData();
            mView.showConfirmationDialog();
        } else {
            mView.showToast(R.string.tag_evidence_fill_all_fields);
        }
    }

    /**
     * Only URI is checked: an empty link clears the error; otherwise the length, then the form.
     */
    public void validateInput(String text, InputTypeSV inputType) {
        if (inputType != InputTypeSV.URI) {
            return;
        }
        if (text.length() == 0) {
            mView.hideInputError(inputType);
        } else if (!mValidator.validateMaxLength(text, inputType)) {
            mView.showInputError(inputType, R.string.error_max_characters_count_100);
        } else if (!mValidator.validateURL(text, inputType)) {
            mView.showInputError(inputType, R.string.suggest_a_tag_error_invalid_url);
        } else {
            mView.hideInputError(inputType);
        }
    }

    public void submitTagSuggestion(SuggestTag suggestTag) {
        mInteractor.submitEvidence(mToken, suggestTag, this);
    }

    @Override
    public void onResponseReasonsList(List<Reason> reasons) {
        List<TagReason> tagReasons = new ArrayList<>();
        for (Reason reason : reasons) {
            // Lower-casing with a fixed US locale keeps the match independent of the device
            // locale. For example, "Public Person" is flagged, and a null text is never a person.
            boolean person = reason.getReason() != null
                    && reason.getReason().toLowerCase(Locale.US).contains(PERSON_REASON_MARKER);
            tagReasons.add(new TagReason(reason.getId(), reason.getReason(), person));
        }
        mView.setReasons(tagReasons);
    }

    @Override
    public void onErrorReasonsList(APIErrorList errorList) {
        // An API error and a network failure both mark the reasons as unavailable in the same way.
        mView.setReasonError();
    }

    @Override
    public void onFailureReasonsList() {
        mView.setReasonError();
    }

    @Override
    public void onResponse() {
        mView.showToast(R.string.suggest_tag_sent);
        // On success the view goes back, leaving the evidence step.
        mView.onBackPressed();
    }

    @Override
    public void onError(APIErrorList error) {
        // Only the first error's message is shown. An empty or missing error list gives no
        // feedback.
        if (error.getError() != null && !error.getError().isEmpty()) {
            mView.showTextMessage(error.getError().get(0).getMessage(), true);
        }
    }

    @Override
    public void onFailure() {
        mView.showToast(R.string.check_your_internet_connection);
    }
}
