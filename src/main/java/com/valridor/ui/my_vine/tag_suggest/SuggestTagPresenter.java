/*
 * Drives the tag suggestion form. Between subscribe and unsubscribe it reacts to NextButtonEvent
 * posts on the default EventBus, and it checks field edits through validateInput. The token is
 * read from shared preferences and encoded only once, in the constructor.
 */
package com.valridor.ui.my_vine.tag_suggest;

import android.content.Context;
import android.text.Spannable;

import com.valridor.R;
import com.valridor.eventbus.NextButtonEvent;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.helpers.ValidationHelper;
import com.valridor.ui.signing.CustomTextWatcher;
import com.valridor.ui.validation.InputTypeSV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SuggestTagPresenter {
  private Context mContext;

  private SuggestTagContract.View mView;

  private SuggestTagContract.Interactor mInteractor;

  private String mToken;

  private ValidationHelper mValidator;

  public SuggestTagPresenter(SuggestTagFragment view, Context context) {
    mView = view;
    mContext = context;
    mInteractor = new TagInteractor();
    mToken = SecurityHelper.encodeToken(
        SharedPrefHelper.getSharedPref(mContext, "token", "token"));
    mValidator = new ValidationHelper();
  }

  public void subscribe() {
    EventBus.getDefault().register(this);
    mView.setListener();
  }

  public void unsubscribe() {
    EventBus.getDefault().unregister(this);
  }

  @Subscribe
  public void onEvent(NextButtonEvent nextButtonEvent) {
    // When checkFieldsNull returns false the names are filled and the view advances; otherwise it
    // only shows a toast.
    if (!mView.checkFieldsNull()) {
      mView.goNext();
    }else{
      mView.showToast(R.string.suggest_tag_names_cannot_be_empty);
    }
  }

  public void validateInput(String text, InputTypeSV inputType, int length) {
    switch (inputType) {
      case TAG_NAME:
        if (!text.isEmpty()) {
          // Only single-character text is handled. With length 1 or more the name view is cleared.
          // With length below 1, for example text "a" and length 0, the view gets the spannable
          // "@a" and 2, the length of that string.
          if (text.length() == 1 && length >= 1) {
            mView.clearNameTV();
          } else if (text.length() == 1) {
            Spannable spannableString = new CustomTextWatcher().getSpannable(String.format("@%s", text), mContext);
            mView.setNameText(spannableString, 2);
          }
        }
        break;
      case URI:
        // Empty input clears the error. The max-length check runs before the URL check, so an
        // overlong value shows the 100-character error.
        if (text.length() == 0) {
          mView.hideInputError(inputType);
        } else if (!mValidator.validateMaxLength(text, inputType)) {
          mView.showInputError(inputType, R.string.error_max_characters_count_100);
        } else if (!mValidator.validateURL(text, inputType)) {
          mView.showInputError(inputType, R.string.suggest_a_tag_error_invalid_url);
        } else {
          mView.hideInputError(inputType);
        }
        break;
    }
  }
}
