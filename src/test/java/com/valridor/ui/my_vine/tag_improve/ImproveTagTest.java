package com.valridor.ui.my_vine.tag_improve;

import static com.valridor.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.helpers.ViewTypeHelper;
import com.valridor.server.Store;
import com.valridor.ui.my_profile.ProfileTab;
import com.valridor.ui.pages.sv_page.SVPageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** Job 12: an improvement of a tag, opened from the tag's page, reaches the server. */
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
        waitUntil("the tag page", () -> findText(page.getWindow().getDecorView(), "Pizza Place") != null);
        page.findViewById(R.id.more_button).performClick();
        pickFromPopup(1);
        Activity improve = AppRunner.next(page);

        assertEquals("Pizza Place", text(improve, R.id.tag_name_et));
        assertEquals("A pizza restaurant", text(improve, R.id.tag_description_et));
        tapBottomButton(improve);
        assertEquals("Write a comment first", toast());
        type(improve, R.id.tag_comment_et, "The description is too short");
        tapBottomButton(improve);
        assertEquals("You have not changed anything", toast());

        type(improve, R.id.tag_description_et, "A pizza restaurant with a wood oven");
        // The first send fails (the tag is briefly gone on the server): the error is shown and the
        // same changes can be sent again.
        Store store = mServer.getStore();
        Store.Tag tag;
        synchronized (store) {
            tag = store.tags.remove(701L);
        }
        tapBottomButton(improve);
        confirmTagDialog(improve);
        waitUntil("the error", () -> "Tag not found".equals(toast()));
        synchronized (store) {
            store.tags.put(701L, tag);
        }
        tapBottomButton(improve);
        confirmTagDialog(improve);

        waitUntil("the sent message", () -> "Thank you, your suggestion has been sent".equals(toast()));
        assertTrue(improve.isFinishing());
        Map<String, String> sent = store.messages.get(0);
        assertEquals("improve", sent.get("kind"));
        assertEquals("701", sent.get("tag_id"));
        assertEquals("A pizza restaurant with a wood oven", sent.get("description"));
        assertEquals("The description is too short", sent.get("comment"));
        assertEquals("review", sent.get("type"));
    }
}
