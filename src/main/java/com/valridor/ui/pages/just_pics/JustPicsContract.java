/*
 * Declares the two callbacks the picture screen answers to, and the interactor that fetches one
 * page of pictures for a tag. The interactor reports through a listener that gets either the
 * results with the total page count, a string resource id on failure, or a parsed error list.
 */
package com.valridor.ui.pages.just_pics;

import com.valridor.api.APIErrorList;
import com.valridor.api.pages.just_pics.JustPic;
import com.valridor.model.page.JustThePicture;

import java.util.ArrayList;
import java.util.List;

public interface JustPicsContract {

  interface View {

    void updateView(List<JustThePicture> newPics, int pages);

    void showMessage(String message);

  }

  interface Interactor {

    void getJustPics(String xsvToken, int tagId, String tagType, int page, OnGetJustPicsListener listener);

    interface OnGetJustPicsListener extends BaseInterface {
      void onGetJustPics(ArrayList<JustPic> justPics, int pages);
    }

    interface BaseInterface {
      void onGetFailure(int responseId);

      void onGetError(APIErrorList error);
    }
  }
}
