package com.valridor.ui.common.crop_photo;

import static com.valridor.ui.write_edit_post.WriteScreen.dialogTexts;
import static com.valridor.ui.write_edit_post.WriteScreen.dialogView;
import static com.valridor.ui.write_edit_post.WriteScreen.later;
import static com.valridor.ui.write_edit_post.WriteScreen.tap;
import static com.valridor.ui.write_edit_post.WriteScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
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
        WriteScreen.loggedIn(server, AppRunner.addUser(server, "anna", "secret123"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A gallery app that picks pictures.
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.Pick");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(gallery);
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        packages.addIntentFilterForActivity(gallery, filter);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** From the write screen: photo icon, Gallery, and the gallery hands back a blue picture. */
    private static Activity cropPicked(Activity write, int width, int height) throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(write.findViewById(R.id.upload_media_img));
        assertEquals(Arrays.asList("Choose a picture", "Camera", "Gallery"), dialogTexts(write));
        tap(dialogView(write, R.id.buttonRight));
        Activity crop = WriteScreen.start(write);
        Intent pick = WriteScreen.requested(crop).intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        later();
        return crop;
    }

    @Test
    public void croppedPhotoWithTextIsPreviewedAndUploaded() throws Exception {
        Activity write = WriteScreen.open(null);
        Activity crop = cropPicked(write, 400, 300);
        tap(crop.findViewById(R.id.saveButton));
        assertEquals(Arrays.asList("Would you like to add text to your photo?", "Add text", "Upload"), dialogTexts(crop));
        tap(dialogView(crop, R.id.buttonLeft));
        WriteScreen.finish(crop);

        Activity photoModule = WriteScreen.start(write);
        ((TextView) photoModule.findViewById(R.id.et_add_photo_text)).setText("Sunny day");
        tap(photoModule.findViewById(R.id.iv_add_text));
        assertTrue(texts(photoModule).contains("Sunny day"));
        tap(photoModule.findViewById(R.id.save_button));
        WriteScreen.finish(photoModule);
        assertTrue(texts(write).contains("Photo has been saved"));
        assertTrue(((ImageView) write.findViewById(R.id.image_preview)).getDrawable() != null);

        WriteScreen.publish(write, "Beach day", "News");
        Store.Post post = WriteScreen.storedPost(server, "Beach day");
        assertEquals(320, post.mediaWidth);
        assertEquals(240, post.mediaHeight);
        BufferedImage upload = ImageIO.read(new ByteArrayInputStream(
                server.getStore().files.get(post.media.substring(post.media.lastIndexOf('/') + 1))));
        int white = 0;
        for (int x = 0; x < upload.getWidth(); x++) {
            for (int y = 0; y < upload.getHeight(); y++) {
                white += (upload.getRGB(x, y) & 0xffffff) == 0xffffff ? 1 : 0;
            }
        }
        assertTrue("the text is drawn on the photo", white > 20);
        assertEquals(0xff0000ff, upload.getRGB(1, 1));
    }

    @Test
    public void cropTallerThanTwiceItsWidthIsRefused() throws Exception {
        Activity write = WriteScreen.open(null);
        Activity crop = cropPicked(write, 100, 400);
        tap(crop.findViewById(R.id.saveButton));
        assertEquals("The cropped picture may be at most twice as tall as it is wide", ShadowToast.getTextOfLatestToast());
        assertFalse(crop.isFinishing());
        assertTrue(dialogTexts(crop).isEmpty());
    }
}
