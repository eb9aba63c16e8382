/*
 * Connects the activity and the interactor. getPictures requests a page for the tag given at
 * construction, and the listener callbacks turn the response into JustThePicture objects or a
 * message for the view. The token is read from shared preferences and encoded once in the
 * constructor, and every later request reuses it.
 */
package com.valridor.ui.pages.just_pics;

import android.content.Context;

import com.valridor.api.APIErrorList;
import com.valridor.api.pages.just_pics.JustPic;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.model.page.JustThePicture;

import java.util.ArrayList;
import java.util.List;

public class JustPicsPresenter implements JustPicsContract.Interactor.OnGetJustPicsListener {

  private Context mContext;
  private JustPicsContract.View mView;
  private JustPicsContract.Interactor mInteractor;

  private String mToken;
  private int mTagId;
  private String mTagType;

  JustPicsPresenter(Context context, JustPicsContract.View view, int tagId, String tagType) {
    mContext = context;
    mView = view;
    this.mTagId = tagId;
    this.mTagType = tagType;

    mInteractor = new JustPicsInteractor();
    mToken = SecurityHelper.encodeToken(SharedPrefHelper.getSharedPref(mContext, "token", "token"));
  }

  /**
   * Id, time, media, author and the anonymous flag are copied into each view model.
   */
  @Override public void onGetJustPics(ArrayList<JustPic> justPics, int pages) {
    // Keeps response order, so the activity appends pictures in the order the server returned
    // them.
    List<JustThePicture> pics = new ArrayList<>();
    for (JustPic justPic : justPics) {
      JustThePicture picture = new JustThePicture();

      picture.setId(justPic.getId());
      picture.setDatetime(justPic.getDatetime());
      picture.setMedia(justPic.getMedia());
      picture.setAuthor(justPic.getAuthor());
      picture.setAnonymous(justPic.isAnonymous());

      pics.add(picture);
    }

    mView.updateView(pics, pages);
  }

  /**
   * Failures carry a string resource id, which is resolved with the stored context.
   */
  @Override public void onGetFailure(int responseId) {
    mView.showMessage(mContext.getString(responseId));
  }

  /**
   * Only the first error's message is shown, so the error list must not be empty.
   */
  @Override public void onGetError(APIErrorList error) {
    mView.showMessage(error.getError().get(0).getMessage());
  }

  void getPictures(int page) {
    mInteractor.getJustPics(mToken, mTagId, mTagType, page, this);
  }

}
