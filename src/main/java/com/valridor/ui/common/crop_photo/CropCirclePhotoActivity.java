/*
 * Shows the chosen image in a CookieCutterImageView, scales small images up so the circular cutter
 * fits, and gives the base class that view's cropped bitmap to save. Setting mIsCircleCrop makes
 * the base class reject GIFs, and unless the launch extra asks to keep images, temporary image
 * files are removed when the activity is destroyed.
 */
package com.valridor.ui.common.crop_photo;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvera.cookiecutter.CookieCutterImageView;
import com.melvera.cookiecutter.ImageUtils;
import com.valridor.R;
import com.valridor.helpers.TemporaryImageRemover;
import com.valridor.helpers.ToastMessageHelper;

import java.io.FileNotFoundException;

public class CropCirclePhotoActivity extends BaseCropPhotoActivity {
    @BindView(R.id.ivCropPhoto)
    CookieCutterImageView mCookieCutterImageView;
    /**
     * Boolean launch extra; when true, temporary image files are kept on destroy.
     */
    public static final String EXTRA_SAVE_IMAGE_TO_DISK = "save_image_to_disk";

    Point screenSize;
    boolean saveImageFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_photo_circle);
        ButterKnife.bind(this);
        checkActivityState(savedInstanceState);
        // Reads getExtras() directly, so the launching intent must carry extras.
        saveImageFlag = getIntent().getExtras().getBoolean(EXTRA_SAVE_IMAGE_TO_DISK, false);
        mIsCircleCrop = true;
    }

    @Override
    protected void onDestroy() {
        // Removal happens when the flag is false, which is the default.
        if (!saveImageFlag) TemporaryImageRemover.removeTemporaryImageFiles();
        super.onDestroy();
    }

    @Override
    protected Bitmap getCroppedBitmap() {
        return mCookieCutterImageView.getCroppedBitmap();
    }

    @Override
    protected void setImageUri(Uri imageUri) {
        // Decodes the URI scaled to the screen size instead of at full resolution; a missing file
        // shows a toast and closes the screen.
        screenSize = ImageUtils.getScreenSize(this);
        try {
            Bitmap scaledBitmap = ImageUtils.decodeUriToScaledBitmap(this, imageUri, screenSize.x, screenSize.y);
            setImageWithScaling(scaledBitmap);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastMessageHelper.showShortToast(this, R.string.signup_photo_file_not_found);
            finish();
        }
    }

    @Override
    protected void setImageBitmap(Bitmap imageBitmap) {
        screenSize = ImageUtils.getScreenSize(this);
        setImageWithScaling(imageBitmap);
    }

    /**
     * Set image to circle corp view with scaling. If cropper radius on image more than image height then cropper and image
     * will be scaled.
     *
     * @param imageToSet image to show in the cropper
     */
    private void setImageWithScaling(Bitmap imageToSet) {
        mCookieCutterImageView.setImageBitmap(imageToSet);
        // Scales only when the cutter's circle radius exceeds the image height. In portrait the
        // image is stretched to the full screen width and half the height, in landscape to half
        // the width and the full height; e.g. on a 1080x1920 portrait screen, a 300 px tall image
        // under a 400 px radius becomes 1080x960, without keeping its aspect ratio.
        if (mCookieCutterImageView.getParams().getCircleRadius() > imageToSet.getHeight()) {
            Bitmap cropImageBitmap;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                cropImageBitmap = Bitmap.createScaledBitmap(imageToSet, screenSize.x, screenSize.y / 2, false);
            } else {
                cropImageBitmap = Bitmap.createScaledBitmap(imageToSet, screenSize.x / 2, screenSize.y, false);
            }
            // The scaled copy replaces the bitmap set above.
            mCookieCutterImageView.setImageBitmap(cropImageBitmap);

        }
    }
}
