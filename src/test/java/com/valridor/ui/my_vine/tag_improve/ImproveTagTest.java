/*
 * Sends tag improvements from the Improve tag screen and checks what the server store records. The
 * first test opens the screen from the tag page's more popup, checks the local refusals, and makes
 * the first send fail by taking the tag out of the store and putting it back. The second starts
 * the screen directly with ImproveTag data and uses pickPhoto to feed two pictures through the
 * gallery dialog and the crop screen's result.
 */
package com.valridor.ui.my_vine.tag_improve;

import static com.valridor.AppRunner.settle;
import static com.valridor.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;

import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.helpers.ViewTypeHelper;
import com.valridor.model.tag.ImproveTag;
import com.valridor.server.Store;
import com.valridor.ui.common.crop_photo.CropRectanglePhotoActivity;
import com.valridor.ui.my_profile.ProfileTab;
import com.valridor.ui.pages.Pages;
import com.valridor.ui.pages.sv_page.SVPageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/** An improvement of a tag, opened from the tag's page, reaches the server. */
public class ImproveTagTest extends ProfileTab {

    @Test
    public void changedFieldsAndCommentReachTheServer() {
        user("anna");
        Activity home = AppRunner.signIn("anna", "secret123");
        // The tag page, opened the way ScreenNavigationHelper.goToTagPage opens it.
        Intent intent = new Intent(home, SVPageActivity.class)
                .putExtra("page_id", "701")
                .putExtra("page_type", ViewTypeHelper.getViewType("review").value());
        Activity page = Robolectric.buildActivity(SVPageActivity.class, intent).setup().get();
        // Waiting for the tag's name means the page data has arrived before the more button's
        // popup is opened.
        waitUntil("the tag page", () -> findText(page.getWindow().getDecorView(), "Pizza Place") != null);
        page.findViewById(R.id.more_button).performClick();
        // Takes the popup entry at index 1; the activity this starts is the improve screen.
        pickFromPopup(1);
        Activity improve = AppRunner.next(page);

        assertEquals("Pizza Place", text(improve, R.id.tag_name_et));
        assertEquals("A pizza restaurant", text(improve, R.id.tag_description_et));
        tapBottomButton(improve);
        assertEquals("Write a comment first", toast());
        type(improve, R.id.tag_comment_et, "The description is too short");
        tapBottomButton(improve);
        // A comment alone, with the tag fields as loaded, counts as no change.
        assertEquals("You have not changed anything", toast());

        type(improve, R.id.tag_description_et, "A pizza restaurant with a wood oven");
        // The first send fails (the tag is briefly gone on the server): the error is shown and the
        // same changes can be sent again.
        Store store = mServer.getStore();
        Store.Tag tag;
        // The store is changed under its own lock, as the Pages helpers do, since the server works
        // on the same store.
        synchronized (store) {
            tag = store.tags.remove(701L);
        }
        tapBottomButton(improve);
        confirmTagDialog(improve);
        // With tag 701 missing, the server's error is shown as a toast; the screen keeps the typed
        // changes, so the same send is repeated once the tag is back.
        waitUntil("the error", () -> "Tag not found".equals(toast()));
        synchronized (store) {
            store.tags.put(701L, tag);
        }
        tapBottomButton(improve);
        confirmTagDialog(improve);

        waitUntil("the sent message", () -> "Thank you, your suggestion has been sent".equals(toast()));
        assertTrue(improve.isFinishing());
        // Index 0 is the second, successful send, so the failed send stored no message.
        Map<String, String> sent = store.messages.get(0);
        assertEquals("improve", sent.get("kind"));
        assertEquals("701", sent.get("tag_id"));
        assertEquals("A pizza restaurant with a wood oven", sent.get("description"));
        assertEquals("The description is too short", sent.get("comment"));
        assertEquals("review", sent.get("type"));
    }

    /** In the open gallery dialog taps Gallery; the crop screen answers with a file of these bytes. */
    private static void pickPhoto(Activity improve, String name, byte[] bytes) throws Exception {
        // The gallery dialog lives in the child fragment manager of the fragment in
        // fragment_container, not in the activity's own manager.
        clickDialogButton(fragments(improve).findFragmentById(R.id.fragment_container).getChildFragmentManager(),
                "gallery_dialog", R.id.buttonRight);
        // Takes the intent the screen started, checks it names the crop screen, and answers that
        // same intent with an OK result.
        Intent crop = shadowOf(improve).getNextStartedActivity();
        assertEquals(CropRectanglePhotoActivity.class.getName(), crop.getComponent().getClassName());
        // The picture is written to a file in the app's cache directory and handed back as its
        // file URI under photoUri, as the crop screen's result.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(photo.toPath(), bytes);
        shadowOf(improve).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("photoUri", Uri.fromFile(photo).toString()));
        settle();
    }

    /**
     * A photo alone is an improvement. Picked once, the send asked for and let go, then replaced
     * after the change-photo question: the second picture's bytes reach the server.
     */
    @Test
    public void aPickedPhotoCanBeReplacedAndReachesTheServer() throws Exception {
        Pages.loggedIn(mServer, user("anna"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImproveTag data = new ImproveTag();
        data.setId("701");
        data.setType("review");
        data.setName("Pizza Place");
        data.setDescription("A pizza restaurant");
        data.setPhoneNumber("");
        data.setWebsite("");
        Activity improve = Robolectric.buildActivity(ImproveTagActivity.class,
                new Intent().putExtra("improve_tag_data", data)).setup().get();
        type(improve, R.id.tag_comment_et, "A photo of the front");

        improve.findViewById(R.id.tag_add_photo_tv).performClick();
        settle();
        pickPhoto(improve, "first.png", new byte[]{(byte) 0x89, 'P', 'N', 'G', 1});
        assertEquals("Photo added", text(improve, R.id.tag_add_photo_tv));
        tapBottomButton(improve);
        DialogFragment send = (DialogFragment) fragments(improve).findFragmentById(R.id.fragment_container).getChildFragmentManager()
                .findFragmentByTag("confirm_tag_dialog");
        // Cancelling rather than confirming leaves the first photo unsent, so the later send
        // uploads the second pick.
        send.getDialog().cancel();
        settle();

        improve.findViewById(R.id.tag_add_photo_tv).performClick();
        settle();
        // With a photo already added, tapping the add-photo view asks whether to change it;
        // confirming opens the gallery dialog for pickPhoto.
        confirmTagDialog(improve);
        byte[] second = {(byte) 0x89, 'P', 'N', 'G', 2, 0, (byte) 0xff, '\r', '\n'};
        pickPhoto(improve, "second.png", second);
        tapBottomButton(improve);
        confirmTagDialog(improve);

        waitUntil("the sent message", () -> "Thank you, your suggestion has been sent".equals(toast()));
        Map<String, String> sent = mServer.getStore().messages.get(0);
        assertEquals("A photo of the front", sent.get("comment"));
        String url = sent.get("photo");
        // The message holds the photo as a URL whose last path segment is the file's key in the
        // store, and that file must hold the second picture's bytes.
        assertArrayEquals(second, mServer.getStore().files.get(url.substring(url.lastIndexOf('/') + 1)));
    }
}
