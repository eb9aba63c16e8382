package com.valridor.ui.common.crop_photo;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.valridor.R;
import com.valridor.helpers.TemporaryImageRemover;

/**
 * Crops a photo from the gallery or the camera to a free rectangle (post pictures, comment
 * attachments, tag photos). Loading, saving and returning the picture are done by
 * BaseCropPhotoActivity.
 */
public class CropRectanglePhotoActivity extends BaseCropPhotoActivity {
    @BindView(R.id.cropImageView)
    CropImageView mCropImageView;

    boolean saveImageFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and bound before checkActivityState, because loading a photo
        // draws into mCropImageView.
        setContentView(R.layout.activity_crop_photo_rectangle);
        ButterKnife.bind(this);
        checkActivityState(savedInstanceState);
        saveImageFlag = getIntent().getExtras().getBoolean(CropCirclePhotoActivity.EXTRA_SAVE_IMAGE_TO_DISK, false);
    }

    @Override
    protected void onDestroy() {
        // Temporary images are deleted on destroy unless the caller asked to keep them on disk.
        if (!saveImageFlag) TemporaryImageRemover.removeTemporaryImageFiles();
        super.onDestroy();
    }

    @Override
    protected Bitmap getCroppedBitmap() {
        return mCropImageView.getCroppedImage();
    }

    @Override
    protected void setImageUri(Uri imageUri) {
        // Decoded off the main thread, scaled down near the screen size.
        mCropImageView.setImageUriAsync(imageUri);
    }

    @Override
    protected void setImageBitmap(Bitmap imageBitmap) {
        mCropImageView.setImageBitmap(imageBitmap);
    }
}
