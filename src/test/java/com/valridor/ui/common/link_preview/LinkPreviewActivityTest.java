/*
 * Checks the in-app link preview screen. A local backend holds the app's data, and a separate
 * local web site serves the linked page. The first test reaches the preview the way a person does:
 * from the feed, through a link tag's page, to its link cell. It then drives the web view's
 * progress and the close button by hand. The second test opens the preview directly without a
 * title, so the title must be read from the site's page.
 */
package com.valridor.ui.common.link_preview;

import static com.valridor.ui.write_edit_post.WriteScreen.shown;
import static com.valridor.ui.write_edit_post.WriteScreen.tap;
import static com.valridor.ui.write_edit_post.WriteScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;
import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.helpers.ScreenNavigationHelper;
import com.valridor.server.BackendServer;
import com.valridor.server.Store;
import com.valridor.ui.write_edit_post.WriteScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The in-app link preview (J9). */
@RunWith(RobolectricTestRunner.class)
public class LinkPreviewActivityTest {

    private BackendServer server;
    private HttpServer web;
    private String host;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        web = WriteScreen.site();
        host = "127.0.0.1:" + web.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // The site and the backend are both stopped after every test, so each test gets fresh
        // ports.
        web.stop(0);
        server.stop();
    }

    @Test
    public void linkOfALinkTagPageOpensInTheWebViewAndCloses() {
        Store.User anna = AppRunner.addUser(server, "anna", "secret123");
        Store s = server.getStore();
        Store.Tag tag = new Store.Tag();
        // The store is shared with the server's request threads, so seeding it takes the store's
        // lock.
        synchronized (s) {
            tag.id = s.nextId();
            tag.name = host + " Link";
            tag.type = "linktag";
            tag.linkType = "link";
            tag.link = host + "/guide/pizza";
            tag.uniqueName = "pizzaguidelink";
            s.tags.put(tag.id, tag);
        }
        // The post carries the tag's id so that it appears on that tag's page, and its link is the
        // same site page the tag points at.
        WriteScreen.seedPost(server, anna, "Where to eat", 0, tag.id).link = "http://" + host + "/guide/pizza";
        Activity home = AppRunner.signIn("anna", "secret123");
        // The feed arrives from the server, so the test waits until a tag name is shown before
        // tapping it.
        WriteScreen.waitFor("the feed", () -> shown(home.getWindow().getDecorView(), R.id.first_tag_name) != null);
        tap(shown(home.getWindow().getDecorView(), R.id.first_tag_name));
        Activity page = AppRunner.next(home);
        WriteScreen.waitFor("the link", () -> shown(page.getWindow().getDecorView(), R.id.main_cell_content) != null);
        tap(shown(page.getWindow().getDecorView(), R.id.main_cell_content));
        Activity preview = AppRunner.next(page);

        // The preview's title is the tag name, and its second text is the host without the port.
        assertEquals(Arrays.asList(host + " Link", "127.0.0.1"), texts(preview));
        WebView webView = preview.findViewById(R.id.webview);
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith(host + "/guide/pizza"));
        // Before any progress is reported, the progress bar is visible.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.progress_bar).getVisibility());
        // The shadowed web view loads nothing by itself, so full progress is reported by hand
        // through the chrome client the screen registered. The screen then shows the web view and
        // hides the bar.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.progress_bar).getVisibility());
        tap(preview.findViewById(R.id.close_btn));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void websiteWithoutTitleIsReadByTheCrawler() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Both texts are passed empty, so the title has to come from the page itself.
        ScreenNavigationHelper.goToLinkPreview(from, "http://" + host + "/guide/pizza", "", "");
        Activity preview = AppRunner.next(from);
        // The page is fetched over the network, so the test waits for its title to appear before
        // comparing.
        WriteScreen.waitFor("the page title", () -> texts(preview).contains("Pizza guide"));
        assertEquals(Arrays.asList("Pizza guide", "127.0.0.1"), texts(preview));
        assertEquals("http://" + host + "/guide/pizza",
                shadowOf((WebView) preview.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
