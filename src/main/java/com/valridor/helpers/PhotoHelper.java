package com.valridor.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.valridor.R;
import com.valridor.ui.common.crop_photo.BaseCropPhotoActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * <h1>PhotoHelper</h1>
 * <p>
 * Writes pictures into the app's images folder (APP_FILES_PATH + IMAGES_PATH, e.g.
 * /sdcard/ValriDor/Images/sv_photo1530000000.png), tells the media scanner about them, and tells
 * image types apart. The save methods need the storage permission, which their callers check.
 */
public class PhotoHelper {

    private static final String TAG = PhotoHelper.class.getSimpleName();
    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 30000;

    private PhotoHelper() {

    }

    /**
     * Creates the images folder (and the app folder above it) when missing.
     */
    public static File createImagesDirectory() {
        File directory = new File(BaseCropPhotoActivity.APP_FILES_PATH + BaseCropPhotoActivity.IMAGES_PATH);
        if (!directory.exists() && !directory.mkdirs()) {
            Log.w(TAG, "Could not create " + directory);
        }
        return directory;
    }

    /**
     * The image type of a "content://" or "file://" uri, e.g. "gif", "png" or "jpeg": the subtype
     * of its image MIME type when the resolver knows it, otherwise the file extension in lower case.
     * Null when neither says anything.
     */
    public static String getImageType(Context context, String uri) {
        if (uri == null) {
            return null;
        }
        Uri parsed = Uri.parse(uri);
        String mimeType = null;
        if (context != null && "content".equals(parsed.getScheme())) {
            mimeType = context.getContentResolver().getType(parsed);
        }
        if (mimeType != null && mimeType.startsWith("image/")) {
            return mimeType.substring("image/".length()).toLowerCase(Locale.US);
        }
        String path = parsed.getPath() != null ? parsed.getPath() : uri;
        int dot = path.lastIndexOf('.');
        if (dot >= 0 && dot < path.length() - 1 && path.indexOf('/', dot) < 0) {
            return path.substring(dot + 1).toLowerCase(Locale.US);
        }
        return null;
    }

    /**
     * Writes the bitmap as a PNG into the images folder and returns its "file:///..." uri string, or
     * null when it could not be written.
     */
    public static String createImageFileFromBitmap(Bitmap bitmap, Context context) {
        try {
            File file = writeBitmap(bitmap);
            scanFile(context, file);
            return Uri.fromFile(file).toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Saves what the image view shows (any drawable, e.g. a Fresco picture) as a PNG in the images
     * folder and tells the user the outcome.
     */
    public static void savePhoto(Activity activity, ImageView imageView) {
        Bitmap bitmap = imageView != null ? getBitmap(imageView) : null;
        saveBitmap(activity, bitmap);
    }

    /**
     * Saves the bitmap as a PNG in the images folder and tells the user the outcome.
     */
    public static void saveBitmap(Activity activity, Bitmap bitmap) {
        if (bitmap == null) {
            ToastMessageHelper.showShortToast(activity, R.string.something_went_wrong);
            return;
        }
        try {
            File file = writeBitmap(bitmap);
            scanFile(activity, file);
            ToastMessageHelper.showShortToast(activity, R.string.photo_has_been_saved);
        } catch (IOException e) {
            e.printStackTrace();
            ToastMessageHelper.showShortToast(activity, R.string.something_went_wrong);
        }
    }

    /**
     * Downloads the GIF at url into the images folder unchanged, so it stays animated. The download
     * runs on a background thread; the user is told the outcome on the main thread.
     */
    public static void saveGif(final Activity activity, final String url) {
        if (url == null || url.isEmpty()) {
            ToastMessageHelper.showShortToast(activity, R.string.something_went_wrong);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = null;
                try {
                    file = downloadToFile(url, newImageFile(BaseCropPhotoActivity.IMAGE_GIF_NAME_SUFFIX));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final File savedFile = file;
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (savedFile != null) {
                                scanFile(activity, savedFile);
                                ToastMessageHelper.showShortToast(activity, R.string.photo_has_been_saved);
                            } else {
                                ToastMessageHelper.showShortToast(activity, R.string.something_went_wrong);
                            }
                        }
                    });
                }
            }
        }, "PhotoHelper-saveGif").start();
    }

    /**
     * The view's drawable as a bitmap: a BitmapDrawable's own bitmap, otherwise the drawable drawn
     * at its own size (or the view's size when it has none). Null when there is nothing to draw.
     */
    private static Bitmap getBitmap(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : imageView.getWidth();
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : imageView.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect oldBounds = drawable.copyBounds();
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        drawable.setBounds(oldBounds);
        return bitmap;
    }

    /**
     * A new, empty file sv_photo&lt;seconds&gt;&lt;suffix&gt; in the images folder. A file of the same
     * name (made in the same second) is replaced.
     */
    private static File newImageFile(String suffix) throws IOException {
        File directory = createImagesDirectory();
        File file = new File(directory, BaseCropPhotoActivity.IMAGE_NAME_PREFIX + System.currentTimeMillis() / 1000 + suffix);
        if (file.exists() && !file.delete()) {
            throw new IOException("Could not replace " + file);
        }
        if (!file.createNewFile()) {
            throw new IOException("Could not create " + file);
        }
        return file;
    }

    private static File writeBitmap(Bitmap bitmap) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        File file = newImageFile(BaseCropPhotoActivity.IMAGE_NAME_SUFFIX);
        FileOutputStream fos = new FileOutputStream(file);
        try {
            fos.write(bos.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
        return file;
    }

    /**
     * Copies the body of a GET on url into file. A non-2xx answer deletes the file and throws.
     */
    private static File downloadToFile(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
        connection.setReadTimeout(READ_TIMEOUT_MS);
        connection.setInstanceFollowRedirects(true);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                out.flush();
            } finally {
                out.close();
                in.close();
            }
            return file;
        } catch (IOException e) {
            file.delete();
            throw e;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Lets the media scanner index the file, so it shows in the gallery.
     */
    private static void scanFile(Context context, File file) {
        if (context != null) {
            Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            mediaScanIntent.setData(Uri.fromFile(file));
            context.sendBroadcast(mediaScanIntent);
        }
    }
}
