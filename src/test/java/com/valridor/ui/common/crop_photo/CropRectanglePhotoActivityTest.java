/*
 * Drives the photo path of the write screen end to end against a local backend. A picked picture
 * is cropped, a text is written onto it in the photo screen, and the post is published so that the
 * stored upload can be decoded and checked pixel by pixel. Each test starts a fresh server with a
 * signed-in user and stops it afterwards. The second test checks that a crop of the wrong shape is
 * refused and the crop screen stays open.
 */
package com.valridor.ui.common.crop_photo;

import static com.valridor.ui.write_edit_post.WriteScreen.dialogTexts;
import static com.valridor.ui.write_edit_post.WriteScreen.dialogView;
import static com.valridor.ui.write_edit_post.WriteScreen.tap;
import static com.valridor.ui.write_edit_post.WriteScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.server.BackendServer;
import com.valridor.server.Store;
import com.valridor.ui.write_edit_post.WriteScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** A photo for a post: gallery, rectangle crop, text on the photo, upload (J6). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropRectanglePhotoActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        // The login must exist before WriteScreen.open, since both tests open the write screen as
        // this user.
        WriteScreen.loggedIn(server, AppRunner.addUser(server, "anna", "secret123"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void croppedPhotoWithTextIsPreviewedAndUploaded() throws Exception {
        Activity write = WriteScreen.open(null);
        // Picks a 400 by 300 picture for the upload button and returns the crop screen that the
        // pick opens.
        Activity crop = WriteScreen.cropPicked(write, write.findViewById(R.id.upload_media_img), 400, 300);
        tap(crop.findViewById(R.id.saveButton));
        // Saving a crop of allowed shape asks whether to add text. Its left button, tapped next,
        // is the one that leads to the text step.
        assertEquals(Arrays.asList("Would you like to add text to your photo?", "Add text", "Upload"), dialogTexts(crop));
        tap(dialogView(crop, R.id.buttonLeft));
        // The photo screen below is started only once the crop screen has finished.
        WriteScreen.finish(crop);

        // The photo screen is the one started from the write screen after the crop.
        Activity photoModule = WriteScreen.start(write);
        ((TextView) photoModule.findViewById(R.id.et_add_photo_text)).setText("Sunny day");
        tap(photoModule.findViewById(R.id.iv_add_text));
        assertTrue(texts(photoModule).contains("Sunny day"));
        tap(photoModule.findViewById(R.id.save_button));
        WriteScreen.finish(photoModule);
        // The saved photo is reported on the write screen and shown in its preview.
        assertTrue(texts(write).contains("Photo has been saved"));
        assertTrue(((ImageView) write.findViewById(R.id.image_preview)).getDrawable() != null);

        WriteScreen.publish(write, "Beach day", "News");
        Store.Post post = WriteScreen.storedPost(server, "Beach day");
        // The 400 by 300 pick is stored as 320 by 240: the same 4:3 shape at 0.8 of the size.
        assertEquals(320, post.mediaWidth);
        assertEquals(240, post.mediaHeight);
        // The last path segment of the media address is the upload's key in the store's files, so
        // ".../files/x.png" gives "x.png".
        BufferedImage upload = ImageIO.read(new ByteArrayInputStream(
                server.getStore().files.get(post.media.substring(post.media.lastIndexOf('/') + 1))));
        int white = 0;
        for (int x = 0; x < upload.getWidth(); x++) {
            for (int y = 0; y < upload.getHeight(); y++) {
                // The mask drops the alpha byte, so any pixel whose colour is pure white is
                // counted, whatever its transparency.
                white += (upload.getRGB(x, y) & 0xffffff) == 0xffffff ? 1 : 0;
            }
        }
        assertTrue("the text is drawn on the photo", white > 20);
        // getRGB returns a packed ARGB int, so this compares the exact colour of a pixel near the
        // corner, alpha included.
        assertEquals(0xff0000ff, upload.getRGB(1, 1));
    }

    @Test
    public void cropTallerThanTwiceItsWidthIsRefused() throws Exception {
        Activity write = WriteScreen.open(null);
        Activity crop = WriteScreen.cropPicked(write, write.findViewById(R.id.upload_media_img), 100, 400);
        tap(crop.findViewById(R.id.saveButton));
        // 100 by 400 is four times as tall as it is wide, over the limit of two.
        assertEquals("The cropped picture may be at most twice as tall as it is wide", ShadowToast.getTextOfLatestToast());
        assertFalse(crop.isFinishing());
        // No text question is asked, so the flow does not move on after the refusal.
        assertTrue(dialogTexts(crop).isEmpty());
    }
}
