/*
 * Shows one image full screen from a link passed in the launching intent, and saves it to device
 * storage after a long press and a confirmation. onCreate picks the display path from the link's
 * file extension: anything but gif is decoded by Glide into a bitmap for the zoomable view, while
 * a gif goes to the drawee preview. The state left by that choice, mBitmap or mGifLink, later
 * tells savePhoto which helper to call. Saving runs from the confirm dialog callback, or from the
 * permission result when write access had to be requested first.
 */
package com.valridor.ui.posts.full_photo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valridor.R;
import com.valridor.helpers.GlideHelper;
import com.valridor.helpers.PhotoHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.ui.BaseActivity;
import com.valridor.ui.common.crop_photo.BaseCropPhotoActivity;
import com.valridor.ui.dialogs.ConfirmDialogCallback;
import com.valridor.ui.dialogs.ConfirmDialogFragment;

public class FullPhotoActivity extends BaseActivity implements ConfirmDialogCallback {

    public static final String LINK_EXTRA = "link";

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.iv_photo)
    SubsamplingScaleImageView mPhotoIV;
    @BindView(R.id.iv_gif_preview)
    SimpleDraweeView mGifIV;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    /**
     * Set on each long press; onConfirmClicked dismisses it, so that callback relies on a long
     * press having created the dialog first.
     */
    private ConfirmDialogFragment mConfirmDialogFragment;
    /**
     * Decoded image for the non-gif path; stays null until Glide delivers the bitmap.
     */
    private Bitmap mBitmap;
    /**
     * Keeps the link only on the gif path; onCreate clears it otherwise, which is what makes
     * savePhoto choose saveBitmap.
     */
    private String mGifLink;

    public static void startNewActivity(Context context, String link) {
        Intent intent = new Intent(context, FullPhotoActivity.class);
        intent.putExtra(LINK_EXTRA, link);
        // NEW_TASK lets callers pass a non-activity context such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_photo);
        ButterKnife.bind(this);
        mToolbarTitle.setText(R.string.full_photo_title);

        mGifLink = getIntent().getStringExtra(LINK_EXTRA);

        // Example: a link ending in photo.jpg yields jpg and takes the bitmap path; one ending in
        // anim.gif yields gif and keeps mGifLink set.
        if (!MimeTypeMap.getFileExtensionFromUrl(mGifLink).equals("gif")) {
            mGifIV.setVisibility(View.INVISIBLE);
            Glide.with(this)
                    .load(mGifLink)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            mPhotoIV.setImage(ImageSource.bitmap(resource));
                            mBitmap = resource;
                            mProgressBar.setVisibility(View.GONE);
                        }
                    });
            mPhotoIV.setVisibility(View.VISIBLE);
            // A low minimum dpi lets the user zoom much further into the bitmap.
            mPhotoIV.setMinimumDpi(10);
            mGifLink = null;
        } else {
            GlideHelper.setImage(this, mGifIV, mGifLink, mProgressBar, ScalingUtils.ScaleType.FIT_CENTER);
        }
    }


    @Override
    public void onStop() {
        ToastMessageHelper.cancelToast();
        super.onStop();
    }

    @Override
    public void onConfirmClicked() {
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 0 is the granted value; below API 23 no request is made and nothing is saved here.
        if (permission != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(BaseCropPhotoActivity.PERMISSIONS_STORAGE, BaseCropPhotoActivity.REQUEST_EXTERNAL_STORAGE);
            }
        } else {
            savePhoto();
        }
        // The dialog is dismissed whether the save ran now, was deferred to the permission result,
        // or did not happen.
        mConfirmDialogFragment.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code is not checked, so any granted first result starts a save.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted permission request delivers empty results
        if (grantResults.length > 0 && grantResults[0] == 0) {
            savePhoto();
        }
    }

    @OnLongClick({R.id.iv_photo, R.id.iv_gif_preview})
    public boolean onPhotoLongClicked() {
        mConfirmDialogFragment = ConfirmDialogFragment.newInstance(new Bundle(),
                getString(R.string.save_picture_dialog_confirm),
                getString(R.string.suggest_a_tag_dialog_confirm),
                null,
                false,
                this);
        mConfirmDialogFragment.show(getSupportFragmentManager(), "confirm_tag_dialog");
        // Returning true consumes the long press.
        return true;
    }

    @OnClick(R.id.backArrowButton)
    public void onBackClick() {
        onBackPressed();
    }

    private void savePhoto() {
        if (mGifLink != null) {
            PhotoHelper.saveGif(this, mGifLink);
        } else {
            PhotoHelper.saveBitmap(this, mBitmap);
        }
    }
}
