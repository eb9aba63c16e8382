/*
 * Robolectric tests for adding a link to a post. They run two servers: the BackendServer and a
 * local HTTP site from WriteScreen.site() that serves the linked pages. typeLink opens the link
 * dialog and fills it, and confirmAndWaitForPreview confirms and waits until the page title "Pizza
 * guide" shows. The tests then check the stored link, the two tags made for it and their fields. A
 * page that does not exist is refused with a toast, and deleting the link drops its tags.
 */
package com.valridor.ui.write_edit_post.write_post;

import static com.valridor.ui.write_edit_post.WriteScreen.dialogTexts;
import static com.valridor.ui.write_edit_post.WriteScreen.dialogView;
import static com.valridor.ui.write_edit_post.WriteScreen.tap;
import static com.valridor.ui.write_edit_post.WriteScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** A link for a post: checked, expanded, previewed, tagged, deleted (J7, J8). */
@RunWith(RobolectricTestRunner.class)
public class WritePostFragmentTest {

    private BackendServer server;
    private HttpServer web;
    private String host;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        web = WriteScreen.site();
        // The port is whatever the local site was bound to, so expected texts and log lines are
        // built from it.
        host = "127.0.0.1:" + web.getAddress().getPort();
        WriteScreen.loggedIn(server, AppRunner.addUser(server, "anna", "secret123"));
    }

    @After
    public void tearDown() {
        // Stops the local site with no delay before the backend is stopped.
        web.stop(0);
        server.stop();
    }

    /** Opens the link dialog and types the text. */
    private static EditText typeLink(Activity write, String text) {
        tap(write.findViewById(R.id.upload_link_img));
        EditText field = ((TextInputLayout) dialogView(write, R.id.inputLayout)).getEditText();
        field.setText(text);
        return field;
    }

    private void confirmAndWaitForPreview(Activity write) {
        tap(dialogView(write, R.id.buttonLeft));
        WriteScreen.waitFor("the preview", () -> texts(write).contains("Pizza guide"));
        WriteScreen.later();
    }

    @Test
    public void shortLinkIsExpandedPreviewedTaggedAndPublished() {
        Activity write = WriteScreen.open(null);
        EditText field = typeLink(write, "not a link");
        // For text that is not a link the dialog shows its title, the typed text, an error and a
        // Confirm button, and Confirm stays disabled.
        assertEquals(Arrays.asList("Enter link", "not a link", "Enter a valid link", "Confirm"), dialogTexts(write));
        assertFalse(dialogView(write, R.id.buttonLeft).isEnabled());
        // The "/s/pz" path on the local site leads to "/guide/pizza"; the log check and the stored
        // link both show the expanded address.
        field.setText(host + "/s/pz");
        confirmAndWaitForPreview(write);

        assertTrue(texts(write).containsAll(Arrays.asList("#" + host + " Link", "#" + host,
                "Link has been saved", "Pizza guide", "127.0.0.1")));
        // The link tags are requested with the full expanded link, scheme included, URL-encoded in
        // the query.
        assertTrue(server.getLog().contains("GET /api/tags/linktags?link=http%3A%2F%2F127.0.0.1%3A"
                + web.getAddress().getPort() + "%2Fguide%2Fpizza"));
        WriteScreen.publish(write, "Where to eat", "News");

        Store.Post post = WriteScreen.storedPost(server, "Where to eat");
        assertEquals("http://" + host + "/guide/pizza", post.link);
        Store.Tag link = server.getStore().tags.get(post.tags.get(0).tagId);
        Store.Tag domain = server.getStore().tags.get(post.tags.get(1).tagId);
        // The link tag is named "<host> Link" and stores the link without its scheme, while the
        // domain tag stores the host with a trailing slash.
        assertEquals(Arrays.asList(host + " Link", "linktag", "link", host + "/guide/pizza"),
                Arrays.asList(link.name, link.type, link.linkType, link.link));
        assertEquals(Arrays.asList(host, "domain", host + "/"), Arrays.asList(domain.name, domain.linkType, domain.link));
        // The link tag is first and becomes the post's main tag.
        assertTrue(post.tags.get(0).primary);
    }

    @Test
    public void missingPageIsDroppedAndDeletingALinkDropsItsTags() {
        Activity write = WriteScreen.open(null);
        typeLink(write, "http://" + host + "/gone");
        tap(dialogView(write, R.id.buttonLeft));
        // A page that does not exist is refused with a toast, and the media area keeps its
        // placeholder text.
        WriteScreen.waitFor("the message", () -> "This link does not exist".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(write).contains("Add a photo or a link"));

        typeLink(write, host + "/guide/pizza");
        confirmAndWaitForPreview(write);
        assertTrue(texts(write).contains("#" + host + " Link"));
        // Deleting the link also removes both of its tags, leaving only the "Add tag" item.
        tap(write.findViewById(R.id.delete_media_main_layout));
        assertEquals(Arrays.asList("Add tag"), AppRunner.visibleTexts(write.findViewById(R.id.add_tag_recycler)));
        assertTrue(texts(write).contains("Add a photo or a link"));
        assertFalse(texts(write).contains("Pizza guide"));
    }
}
