/*
 * Checks that tapping a post's picture opens it full screen, and that a long press, once
 * confirmed, writes a file into the app's images directory. Each test seeds a post with media on
 * the replacement server and opens the post page. It then reads the outcome from the toast and
 * from the directory listing. The second test shows that GIF bytes reach the disk unchanged.
 */
package com.valridor.ui.posts.full_photo;

import static com.valridor.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import com.valridor.R;
import com.valridor.server.Store;
import com.valridor.ui.common.crop_photo.BaseCropPhotoActivity;
import com.valridor.ui.posts.PostPages;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** A post's picture full screen, and saving a post's picture (as a bitmap, or a GIF as it was sent). */
public class FullPhotoTest extends PostPages {

    private Store.Post mPost;
    /**
     * Directory the save writes into; the tests compare its file count, or its newest file, before
     * and after saving.
     */
    private final File mImages = new File(BaseCropPhotoActivity.APP_FILES_PATH + BaseCropPhotoActivity.IMAGES_PATH);

    @Before
    public void setUp() {
        mPost = seedPost(mAnna, "Best margherita in town");
        logIn(mAnna);
        // Granted before any page opens, so the saving step runs with the storage permission
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private File[] saved() {
        // listFiles gives null when the directory doesn't exist yet, as before the first save; the
        // empty array keeps the count at zero then.
        File[] files = mImages.listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void tappedPictureShowsFullScreenAndLongPressSavesIt() {
        seedMedia(mPost, "margherita.png", PNG);
        FragmentActivity page = openPost(mPost.id);
        click(find(page.getWindow().getDecorView(), R.id.media_image_container, null));
        Activity full = next(page);
        assertTrue(full instanceof FullPhotoActivity);
        assertEquals("[Photo]", visibleTexts(full.getWindow().getDecorView()).toString());
        // The progress bar goes GONE once the picture has loaded; the long press below needs the
        // picture in place.
        waitUntil("the picture", () -> full.findViewById(R.id.progress_bar).getVisibility() == View.GONE);

        // The zoomable view takes its long press from touches once it has drawn its picture.
        View decor = full.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        View photo = full.findViewById(R.id.iv_photo);
        long down = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, 20, 0));
        // Advancing the main looper's clock by 700 ms between down and up outlasts the long-press
        // wait, so the up event ends a long press rather than a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        photo.dispatchTouchEvent(MotionEvent.obtain(down, down + 700, MotionEvent.ACTION_UP, 20, 20, 0));
        settle();
        // Counted after the long press but before confirming, so the extra file asserted below is
        // the one the confirmation writes.
        int before = saved().length;
        confirm((FragmentActivity) full, "confirm_tag_dialog", "Do you want to save this picture?");
        assertTrue(ShadowToast.showedToast("Photo has been saved"));
        assertEquals(before + 1, saved().length);
    }

    @Test
    public void longPressedGifIsSavedAsSent() throws Exception {
        byte[] gif = "GIF89a-animated".getBytes("US-ASCII");
        seedMedia(mPost, "dance.gif", gif);
        FragmentActivity page = openPost(mPost.id);
        // On the post page itself, a long click on the media offers the save without opening the
        // full-screen view.
        find(page.getWindow().getDecorView(), R.id.media_image_container, null).performLongClick();
        settle();
        confirm(page, "confirm_tag_dialog", "Do you want to save this picture?");
        // The toast is waited for rather than checked at once, because the GIF may be written
        // later than settle returns.
        waitUntil("the saved GIF", () -> ShadowToast.showedToast("Photo has been saved"));
        // Files from the other test may remain in the same directory, so the newest by
        // modification time is taken as this save's file; on a tie, the later file in the listing
        // wins.
        File newest = saved()[0];
        for (File f : saved()) {
            newest = f.lastModified() >= newest.lastModified() ? f : newest;
        }
        // The seeded bytes are only a GIF header and some text, not a decodable image, so an equal
        // file shows they were copied as sent rather than decoded and re-encoded.
        assertArrayEquals(gif, Files.readAllBytes(newest.toPath()));
    }
}
