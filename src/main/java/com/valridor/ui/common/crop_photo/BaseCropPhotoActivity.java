/*
 * Obtains a source image from the camera, the gallery or saved state, hands it to a subclass to
 * display for cropping, then saves the cropped result as a file and returns that file's URI to the
 * caller. Control starts in checkActivityState, which either reloads mPhotoUri or launches the
 * camera or gallery, and onActivityResult then calls setPhoto. setPhoto sends GIFs straight to the
 * save path and passes other images to setImageUri or setImageBitmap. The save button runs
 * prepareImage or prepareGif, each of which writes a new file under the app images folder, points
 * mPhotoUri at it and finishes with a result, sometimes after the add-text dialog. mPhotoUri is
 * the shared state: createImageFile, the gallery result and both file writers set it, and it
 * survives recreation through the saved instance bundle.
 */
package com.valridor.ui.common.crop_photo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import butterknife.OnClick;
import butterknife.Optional;

import com.iceteck.silicompressorr.SiliCompressor;
import com.valridor.R;
import com.valridor.helpers.PhotoHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.ui.dialogs.AddTextToPhotoCallback;
import com.valridor.ui.dialogs.AddTextToPhotoDialog;
import com.valridor.ui.write_edit_post.WriteEditPostActivity;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base activity, which is used for crop photo.
 * Realizes android logic of crop photo and extended by using other activity to set bitmap and get cropped bitmap.
 **/

public abstract class BaseCropPhotoActivity extends AppCompatActivity implements AddTextToPhotoCallback {
    /**
     * Request code that verifyStoragePermissions passes to requestPermissions together with
     * PERMISSIONS_STORAGE.
     */
    public static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Upper bound in bytes for an encoded image; both file writers compare the encoded byte count
     * against it before creating any file.
     */
    private static final int PHOTO_MAX_SIZE = 10485760; // 10 MB
    /**
     * Both storage permissions are requested together, but verifyStoragePermissions checks only
     * the write permission to decide whether to ask.
     */
    public static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Root folder on shared external storage, resolved once when the class loads; IMAGES_PATH is
     * appended to it to form the folder for every image file this class creates.
     */
    public static final String APP_FILES_PATH = Environment.getExternalStorageDirectory().toString() + "/ValriDor";
    /**
     * Request codes for the two sources; a launcher puts one of them under PHOTO_EXTRA so
     * checkActivityState knows which to open, and the same value comes back in onActivityResult.
     */
    public static final int CAMERA_REQUEST_CODE = 123;
    public static final int GALLERY_REQUEST_CODE = 124;
    /**
     * File names are prefix plus whole seconds from currentTimeMillis plus suffix, e.g.
     * sv_photo1500000000.png; two files made within the same second get the same name, and each
     * writer deletes an existing file of that name first.
     */
    public static final String IMAGE_NAME_PREFIX = "sv_photo";
    public static final String IMAGE_NAME_SUFFIX = ".png";
    public static final String IMAGE_GIF_NAME_SUFFIX = ".gif";
    public static final String IMAGES_PATH = "/Images";
    /**
     * Intent extra holding CAMERA_REQUEST_CODE or GALLERY_REQUEST_CODE.
     */
    public static final String PHOTO_EXTRA = "photoRequestCode";
    /**
     * Used both as the saved instance key and as the result extra that carries the final image URI
     * back to the caller.
     */
    public static final String BUNDLE_EXTRA_PHOTO_URI = "photoUri";
    public static final String BUNDLE_EXTRA_CAM_URI = "camUri";
    /**
     * Optional int extra naming the launching screen; only BUNDLE_PARENT_ACTIVITY_WRITE_POST
     * changes behaviour, and only when the activity was not started for result.
     */
    public static final String BUNDLE_PARENT_ACTIVITY_KEY = "parent_activity_in_crop";
    public static final int BUNDLE_PARENT_ACTIVITY_WRITE_POST = 176;
    public static final int BUNDLE_PARENT_ACTIVITY_HOME = 177;

    /**
     * Check permission to write external storage
     **/
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int permission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Prompts only when write access is missing; the request is asynchronous, so the caller
        // carries on before the user answers.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * URI of photo
     */
    protected String mPhotoUri;
    /**
     * Flag, that shows if crop image is circle
     */
    protected boolean mIsCircleCrop = false;
    /**
     * URI of camera picture
     */
    private Uri camUri;
    /**
     * File most recently written by createImageFileFromGIF or createImageFileFromBitmap; only
     * those two methods use it.
     */
    private File file;

    /**
     * Check current activity state: if onCreate(not after rotation) -> runs opening gallery or camera
     * */
    protected void checkActivityState(Bundle instance) {
        // After recreation the saved URI takes precedence, so the photo is redrawn without opening
        // the camera or gallery again.
        if (instance != null) mPhotoUri = instance.getString(BUNDLE_EXTRA_PHOTO_URI, null);
        if (mPhotoUri != null) {
            setPhoto();
        } else {
            // Reached on a fresh start, so the launching intent must carry extras; a code of 0 or
            // any unknown value opens nothing.
            int requestCode = getIntent().getExtras().getInt(BaseCropPhotoActivity.PHOTO_EXTRA, 0);
            if (requestCode != 0) {
                if (requestCode == CAMERA_REQUEST_CODE) openCamera();
                if (requestCode == GALLERY_REQUEST_CODE) openGallery();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its custom fonts apply to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // State is saved only once a photo URI exists; camUri is saved with it so a camera result
        // arriving after recreation can still revoke the grants.
        if (mPhotoUri != null) {
            outState.putString(BUNDLE_EXTRA_PHOTO_URI, mPhotoUri);
            outState.putParcelable(BUNDLE_EXTRA_CAM_URI, camUri);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Runs after onCreate, so checkActivityState has already read mPhotoUri; this also
        // restores camUri, which checkActivityState does not touch.
        if (savedInstanceState != null) {
            mPhotoUri = savedInstanceState.getString(BUNDLE_EXTRA_PHOTO_URI, null);
            camUri = savedInstanceState.getParcelable(BUNDLE_EXTRA_CAM_URI);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The camera wrote into the file that createImageFile already put in mPhotoUri, so
            // setPhoto can load it directly; the read and write grants given to camera apps are
            // revoked afterwards.
            if (requestCode == CAMERA_REQUEST_CODE) {
                setPhoto();
                revokeUriPermission(camUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            if (requestCode == GALLERY_REQUEST_CODE) {
                // On RESULT_OK the gallery intent is expected to carry data; its URI replaces
                // mPhotoUri.
                Uri selectedImageUri = data.getData();
                mPhotoUri = selectedImageUri.toString();
                setPhoto();
            }
        } else if (resultCode == RESULT_CANCELED && requestCode == CAMERA_REQUEST_CODE) {
            // A cancelled capture clears both URIs so onSaveInstanceState stores nothing, then
            // leaves the screen.
            camUri = null;
            mPhotoUri = null;
            onBackPressed();
        } else {
            // Any other outcome, including a cancelled gallery pick, simply leaves the screen.
            onBackPressed();
        }
    }

    /**
     * Checks whether there are need to save image.
     * @return true if picture loaded by one of three reasons(google storage, media document, downloads document).
     */
    protected boolean isImageLoadedFromDocs() {
        // Compares the URI authority with three fixed document-provider authorities; a match sends
        // the image to setImageUri instead of being decoded here. mPhotoUri must not be null.
        return ("com.google.android.apps.docs.storage".equals(Uri.parse(mPhotoUri).getAuthority()) ||
                "com.android.providers.media.documents".equals(Uri.parse(mPhotoUri).getAuthority()) ||
                "com.android.providers.downloads.documents".equals(Uri.parse(mPhotoUri).getAuthority()));
    }

    /**
     * Called by setPhoto with a bitmap already decoded from a content or file URI.
     */
    protected abstract void setImageBitmap(Bitmap imageBitmap);

    /**
     * Called by setPhoto for document-provider URIs, leaving the subclass to decode the image
     * itself.
     */
    protected abstract void setImageUri(Uri imageUri);

    /**
     * Open system gallery to get image
     */
    protected void openGallery() {
        // ACTION_GET_CONTENT with an image MIME filter lets any app that can supply images answer;
        // the request is sent only if some activity resolves it, otherwise nothing happens.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");

        if (intent.resolveActivity(getPackageManager()) != null)
            startActivityForResult(intent, GALLERY_REQUEST_CODE);

    }

    /**
     * Open system camera to take image
     */
    protected void openCamera() {
        // createImageFile makes the empty target file and sets mPhotoUri to its file URI; the
        // camera instead receives a content URI for that file from the FileProvider authority.
        Uri uri = FileProvider.getUriForFile(this, "com.valridor.provider",
                createImageFile());
        camUri = uri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        List<ResolveInfo> resInfoList = getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Every app that can handle the capture intent is granted read and write access to the URI
        // in advance, because any of them may take the request; onActivityResult revokes these
        // grants.
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    @Optional
    @OnClick(R.id.saveButton)
    public void onSaveButtonClick() {
        // A GIF is copied without cropping; any other type is cropped by the subclass and
        // re-encoded as PNG.
        String fileType = PhotoHelper.getImageType(getApplication(), mPhotoUri);
        if ("gif".equals(fileType)) {
            prepareGif();
        } else {
            prepareImage();
        }
    }

    private void prepareImage() {
        // The crop comes from the subclass view; null is treated as a failure.
        Bitmap imageBitmap = getCroppedBitmap();
        if (imageBitmap == null) {
            ToastMessageHelper.showShortToast(getApplicationContext(), R.string.something_went_wrong);
        } else {
            // Rejects crops more than twice as tall as they are wide: 500x1000 passes, while
            // 500x1001 shows the ratio toast.
            if (imageBitmap.getHeight() <= imageBitmap.getWidth() * 2) {
                // A false result comes either from a PNG larger than PHOTO_MAX_SIZE or from a
                // write error; both show the too-big toast.
                if (createImageFileFromBitmap(imageBitmap)) {
                    runNextStepAfterImagePreparation();
                } else {
                    ToastMessageHelper.showShortToast(getApplicationContext(), R.string.gallery_results_file_too_big);
                }
            } else {
                ToastMessageHelper.showShortToast(getApplicationContext(), R.string.crop_image_ratio_too_high);
            }
        }
    }

    private void runNextStepAfterImagePreparation() {
        // If started for result - offer adding text only when the caller is the write/edit post activity
        if (getCallingActivity() != null) {
            // Compares fully qualified class names, so the dialog appears only for that exact
            // caller class.
            if (getCallingActivity().getClassName().equals(WriteEditPostActivity.class.getName())) {
                runAddTextToPhotoDialog();
            } else {
                runIntent();
            }
        } else {
            // Otherwise check the parent activity extra for WritePostActivity
            if (isWritePostActivity()) {
                runAddTextToPhotoDialog();
            } else {
                runIntent();
            }
        }
    }

    private void prepareGif() {
        // If crop is circle, then show toast **gif is wrong image type*** and go back
        if (mIsCircleCrop) {
            ToastMessageHelper.showShortToast(getApplication(), getString(R.string.gallery_wrong_image_type));
            onBackPressed();
        } else {
            // GIFs never reach the add-text dialog: a successful copy returns straight to the
            // caller, and a failure shows the too-big toast and leaves.
            if (createImageFileFromGIF()) {
                runIntent();
            } else {
                ToastMessageHelper.showShortToast(getApplication(), R.string.gallery_results_file_too_big);
                onBackPressed();
            }
        }
    }

    /**
     * Check if bundle that got extras have BUNDLE_PARENT_ACTIVITY_WRITE_POST as caller activity
     *
     * @return true if this activity called by write post activity otherwise false
     */
    boolean isWritePostActivity() {
        // A missing extra reads as 0, which never equals BUNDLE_PARENT_ACTIVITY_WRITE_POST, so the
        // default is false.
        return getIntent().getIntExtra(BUNDLE_PARENT_ACTIVITY_KEY, 0) == BUNDLE_PARENT_ACTIVITY_WRITE_POST;
    }

    private void runIntent() {
        // After a save, mPhotoUri is the file URI of the newly written copy, not the original
        // source.
        Intent resultIntent = new Intent();
        resultIntent.putExtra(BUNDLE_EXTRA_PHOTO_URI, mPhotoUri);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onUploadClicked() {
        // The dialog's upload choice returns the saved image unchanged.
        runIntent();
    }

    @Override
    public void onAddTextToPhotoClicked() {
        // Uses the separate key PhotoToAddText so the caller can tell that the user chose to add
        // text rather than upload.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("PhotoToAddText", mPhotoUri);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Optional
    @OnClick(R.id.backArrowButton)
    public void onBackArrowClick() {
        setResult(RESULT_CANCELED);
        onBackPressed();
    }

    /**
     * Creates an empty PNG-named file in the images folder, announces it to the media scanner and
     * points mPhotoUri at it; it serves as the camera's output target.
     */
    protected File createImageFile() {
        File image = null;
        PhotoHelper.createImagesDirectory();
        File directory = new File(APP_FILES_PATH + IMAGES_PATH);
        image = new File(directory, IMAGE_NAME_PREFIX + System.currentTimeMillis() / 1000 + IMAGE_NAME_SUFFIX);
        try {
            // A file with the same seconds-based name is replaced.
            if (image.exists()) {
                image.delete();
            }
            image.createNewFile();
            Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            Uri contentUri = Uri.fromFile(image);
            mediaScanIntent.setData(contentUri);
            getBaseContext().sendBroadcast(mediaScanIntent);
            mPhotoUri = Uri.fromFile(image).toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Copies the source GIF byte for byte into memory, then into a new .gif file, scans it and
     * points mPhotoUri at the copy; returns false when the copy is too large or I/O fails.
     */
    private boolean createImageFileFromGIF() {
        InputStream is = null;
        try {
            is = getContentResolver().openInputStream(Uri.parse(mPhotoUri));
            is.mark(16384);
            BufferedInputStream bis = new BufferedInputStream(is);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int current;
            while ((current = bis.read()) != -1) {
                bos.write(current);
            }
            // The whole source is buffered before this check; e.g. a 12 MB GIF of 12582912 bytes
            // exceeds 10485760 and returns false before any file is created.
            if (bos.size() > PHOTO_MAX_SIZE) {
                return false;
            }
            PhotoHelper.createImagesDirectory();
            File directory = new File(APP_FILES_PATH + IMAGES_PATH);
            file = new File(directory, IMAGE_NAME_PREFIX + System.currentTimeMillis() / 1000 + IMAGE_GIF_NAME_SUFFIX);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            byte[] bitmapData = bos.toByteArray();
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(bitmapData);
                fos.flush();
            } finally {
                fos.close();
            }
            Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            getBaseContext().sendBroadcast(mediaScanIntent);
            mPhotoUri = Uri.fromFile(file).toString();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closes the input on every path, including the early size return.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Encodes as PNG in memory first so the size can be checked before any file exists; PNG is
     * lossless, so the quality argument of 0 is ignored.
     */
    protected boolean createImageFileFromBitmap(Bitmap bitmap) {
        boolean isImageFileNotTooBig = false;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
        // A result of exactly PHOTO_MAX_SIZE bytes is still accepted.
        if (bos.size() <= PHOTO_MAX_SIZE) {
            try {
                PhotoHelper.createImagesDirectory();
                File directory = new File(APP_FILES_PATH + IMAGES_PATH);
                file = new File(directory, IMAGE_NAME_PREFIX + System.currentTimeMillis() / 1000 + IMAGE_NAME_SUFFIX);
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                byte[] bitmapData = bos.toByteArray();
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    fos.write(bitmapData);
                    fos.flush();
                } finally {
                    fos.close();
                }
                Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                Uri contentUri = Uri.fromFile(file);
                mediaScanIntent.setData(contentUri);
                getBaseContext().sendBroadcast(mediaScanIntent);
                mPhotoUri = Uri.fromFile(file).toString();
                // Becomes true only after the file is written and scanned and mPhotoUri has been
                // updated.
                isImageFileNotTooBig = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isImageFileNotTooBig;
    }

    /**
     * prepareImage treats a null return as a failed crop.
     */
    protected abstract Bitmap getCroppedBitmap();

    /**
     * Set photo of image that came from one of the gallery, camera or saved instance.
     */
    protected void setPhoto() {
        try {
            InputStream imageStream = null;

            if (mPhotoUri != null) {
                Log.i("authority", Uri.parse(mPhotoUri).getAuthority());
                // A GIF is never displayed: setPhoto goes straight to onSaveButtonClick, which
                // copies the file and finishes.
                if (PhotoHelper.getImageType(getApplication(), mPhotoUri) != null
                        && PhotoHelper.getImageType(getApplication(), mPhotoUri).equals("gif")) {
                    onSaveButtonClick();
                } else {
                    if (isImageLoadedFromDocs()) {
                        setImageUri(Uri.parse(mPhotoUri));
                    } else {
                        Bitmap bitmap = null;

                        if (mPhotoUri.startsWith("content://com")) {
                            imageStream = getContentResolver().openInputStream(Uri.parse(mPhotoUri));
                            if (imageStream != null) {
                                try {
                                    bitmap = BitmapFactory.decodeStream(imageStream);
                                } finally {
                                    imageStream.close();
                                }
                            }
                        } else {
                            bitmap = SiliCompressor.with(this).getCompressBitmap(mPhotoUri);
                        }
                        // If decoding fails, bitmap is null and is passed on unchanged.
                        setImageBitmap(bitmap);
                    }
                }
            }
        } catch (IOException | NullPointerException e) {
            // IOException and NullPointerException are only logged, so the cropper stays without
            // an image.
            Log.e(this.getClass().getName(), e.toString());
            e.printStackTrace();
        }
    }

    private void runAddTextToPhotoDialog() {
        // The dialog reports back through onUploadClicked or onAddTextToPhotoClicked on this
        // activity, which is passed to it as the callback.
        AddTextToPhotoDialog addTextToPhotoDialog = AddTextToPhotoDialog.newInstance(new Bundle(),
                getString(R.string.add_photo_text_dialog_title),
                getString(R.string.add_photo_text_dialog_left),
                getString(R.string.add_photo_text_dialog_right), false, this);
        addTextToPhotoDialog.show(getSupportFragmentManager(), "add_photo");
    }

    @Override
    protected void onPause() {
        // Cancels any toast still showing so it does not stay over the next screen.
        ToastMessageHelper.cancelToast();
        super.onPause();
    }
}
