/*
 * Extends the base button binding with the circle cropper view, looked up by R.id.ivCropPhoto;
 * unlike the buttons, this view is required and binding fails if it is missing.
 */
package com.valridor.ui.common.crop_photo;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.melvera.cookiecutter.CookieCutterImageView;
import com.valridor.R;

public class CropCirclePhotoActivity_ViewBinding<T extends CropCirclePhotoActivity> extends BaseCropPhotoActivity_ViewBinding<T> {
  @UiThread
  public CropCirclePhotoActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mCookieCutterImageView = Utils.findRequiredViewAsType(source, R.id.ivCropPhoto, "field 'mCookieCutterImageView'", CookieCutterImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Cleared before super.unbind(), which sets target to null.
    target.mCookieCutterImageView = null;

    super.unbind();
  }
}
