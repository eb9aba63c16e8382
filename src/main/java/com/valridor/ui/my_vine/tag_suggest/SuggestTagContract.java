/*
 * Declares the contracts between the tag suggestion views, their presenter and the network layer.
 * A View can block or advance to the next step, a ViewNext validates, confirms and shows reasons,
 * and an Interactor submits evidence with a token.
 */
package com.valridor.ui.my_vine.tag_suggest;

import android.text.Spannable;

import com.valridor.api.APIErrorList;
import com.valridor.model.tag.SuggestTag;
import com.valridor.model.tag.TagReason;
import com.valridor.ui.validation.InputTypeSV;

import java.util.List;

public interface SuggestTagContract {

  interface View {
    void setListener();

    boolean checkFieldsNull();

    void setNameText(Spannable name, int length);

    void clearNameTV();

    void hideInputError(InputTypeSV inputType);

    void showInputError(InputTypeSV inputType, int error);

    void showToast(int msgId);

    void goNext();
  }

  interface ViewNext {
    void setListener();

    void showToast(int msgId);

    void showTextMessage(String message, boolean isRed);

    boolean validateFields();

    void setData();

    void showConfirmationDialog();

    void setReasonError();

    void setReasons(List<TagReason> reason);

    void showInputError(InputTypeSV inputType, int error);

    void hideInputError(InputTypeSV inputType);

    void onBackPressed();
  }

  interface Interactor {
    void submitEvidence(String token, SuggestTag suggestTag, OnFinishedListener listener);

    /**
     * Each submission ends in one of three callbacks: onResponse, onError carrying an
     * APIErrorList, or onFailure with no detail.
     */
    interface OnFinishedListener {
      void onResponse();

      void onError(APIErrorList error);

      void onFailure();
    }
  }

  /**
   * value() gives each answer's int code: YES is 1, NO is 0, DONT_KNOW is -1 and NO_SELECTION is
   * -2.
   */
  enum IsAdultType {
    YES(1),
    DONT_KNOW(-1),
    NO(0),
    NO_SELECTION(-2);

    private int mValue;

    IsAdultType(int value) {
      this.mValue = value;
    }

    public int value() {
      return mValue;
    }
  }
}
