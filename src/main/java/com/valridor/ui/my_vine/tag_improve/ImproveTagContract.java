/*
 * Declares the view, presenter and interactor roles for suggesting a tag improvement, all
 * package-private, so only this package can use them. The presenter holds the ImproveTag being
 * edited, validates input per InputTypeSV and submits the suggestion. The interactor sends the new
 * tag with an external token and answers through a listener.
 */
package com.valridor.ui.my_vine.tag_improve;

import com.valridor.api.APIErrorList;
import com.valridor.model.tag.ImproveTag;
import com.valridor.ui.validation.InputTypeSV;

public class ImproveTagContract {

    interface View {

        void finish();
        void getNewTagData(ImproveTag newImproveTag);

        void initView(ImproveTag improveTag);

        void showInputError(InputTypeSV inputType, String msg);

        void hideInputError(InputTypeSV inputType);

        void showMessage(String message);

        void showConfirmationDialog();

        boolean areAllRequiredFieldsFilled(ImproveTag tag);
    }

     interface Presenter {

        ImproveTag getImproveTag();

        void setImproveTag(ImproveTag improveTag);

        void subscribe();

        void unsubscribe();

        void validateInput(String textForCheck, InputTypeSV inputType);

        void suggestTagImprovement();
    }

     interface Interactor {

        /**
         * onError hands back the API's error list, while onResponse and onFailure carry nothing.
         */
        interface onGetResponseListener {
            void onResponse();
            void onFailure();
            void onError(APIErrorList errors);
        }

        void improveTag(String externalToken, ImproveTag newTag, onGetResponseListener onFinishedListener);
    }
}
