/*
 * Defines the contract around SVPagePresenter. OuterView is met by the hosting activity (toolbar
 * title, messages, report reasons) and InnerView by the page fragment (fade-in, page adapter,
 * picture updates). Interactor loads viner profiles and tag pages and changes follow state,
 * answering through listener callbacks.
 */
package com.valridor.ui.pages.sv_page;

import com.valridor.api.APIErrorList;
import com.valridor.api.contact.Reason;
import com.valridor.api.pages.TagPageResponse;
import com.valridor.api.pages.VinerProfileResponse;
import com.valridor.model.Tag;
import com.valridor.model.general.GeneralTag;
import com.valridor.model.page.JustThePicture;
import com.valridor.model.page.PageData;
import com.valridor.ui.common.ViewType;

import java.util.List;

public interface SVPageContract {
    interface OuterView {
        void setTitlePage(ViewType.PageViewType pageType);

        void attachPresenter(SVPagePresenter presenter);

        void showMessage(int messageId);

        void showMessage(String message);

        void setReportReasons(List<Reason> reasonList);
    }

    interface InnerView {
        void fadeInFragment();

        void setPageAdapter(PageData pageData);

        void refreshAdapter();

        void updatePics(int vinerId, List<JustThePicture> pictures);
    }

    interface Interactor {
        /**
         * onError carries the API's error list, and onFailure carries a resource id.
         */
        interface BaseErrorListener {
            void onError(APIErrorList errors);

            void onFailure(int resource);
        }

        interface OnVinerFinishedListener extends BaseErrorListener{
            void onVinerResponse(VinerProfileResponse response);
        }


        interface OnTagFinishedListener extends BaseErrorListener{
            void onTagResponse(TagPageResponse response);
        }

        /**
         * Unlike the other listeners this does not extend BaseErrorListener, and its error
         * callbacks carry the list position of the affected tag.
         */
        interface OnFollowChangeListener{
            void onTagFollowChanged(int tagId);

            void onTagFollowError(APIErrorList errors, int position);

            void onTagFollowFailure(int errorRes, int position);
        }


        void sendVinerProfileRequest(int vinerId, String type, OnVinerFinishedListener listener);

        /**
         * Tags are addressed by a string id plus their type and owner id, while viner profiles use
         * an int id.
         */
        void sendTagPageRequest(String tagId,
                                Tag.TagType tagType,
                                int tagOwnerId,
                                OnTagFinishedListener listener);

        void changeFollowTagState(String tagId,
                                  GeneralTag generalTag,
                                  int position,
                                  OnFollowChangeListener listener);

    }

}
