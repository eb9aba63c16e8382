/*
 * Extends the base button binding with the rectangle cropper, a CropImageView looked up by
 * R.id.cropImageView; this view is required and binding fails if it is missing.
 */
package com.valridor.ui.common.crop_photo;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.valridor.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public class CropRectanglePhotoActivity_ViewBinding<T extends CropRectanglePhotoActivity> extends BaseCropPhotoActivity_ViewBinding<T> {
  @UiThread
  public CropRectanglePhotoActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mCropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'mCropImageView'", CropImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Cleared before super.unbind(), which sets target to null.
    target.mCropImageView = null;

    super.unbind();
  }
}
