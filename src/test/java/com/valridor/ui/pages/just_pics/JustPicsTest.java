/*
 * Robolectric test of a tag's picture strip and the full-screen pager it opens. Seven picture
 * posts go into the server's store, and only the first is anonymous. The server pages pictures
 * three at a time, newest first. The test waits for the strip to request page 2, opens the first
 * picture, then steps the pager with the next arrow until page 3 brings the last picture. It draws
 * frames after each tap so the scroll can finish. It checks author details, the arrows at both
 * ends, that an anonymous author opens nothing, and that a picture opens its post.
 */
package com.valridor.ui.pages.just_pics;

import static com.valridor.ui.pages.Pages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.server.BackendServer;
import com.valridor.server.Store;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.pages.Pages;
import com.valridor.ui.posts.PostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The pictures of a tag: the strip on the page and the full-screen pager, three to a server page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class JustPicsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Pages.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The views of the picture the pager shows. */
    private static View shown(Activity pics) {
        ViewPager pager = pics.findViewById(R.id.fragment_container);
        // Asks the pager's adapter for the fragment at the current position and returns that
        // fragment's view.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** Lets the screen draw frames for a while, as a display does, so the pager's scroll runs to its end. */
    private static void frames(Activity screen) {
        // Each step idles the main looper 20 ms and then draws the decor view into an offscreen
        // bitmap. Forty steps cover 800 ms in all.
        View root = screen.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.draw(canvas);
        }
    }

    @Test
    public void stripOpensFullScreenPicturesThatPageOnAndHideAnonymousAuthors() {
        Store.User bob = AppRunner.addUser(server, "bob", "secret123");
        List<Store.Post> posts = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            Store.Post p = Pages.post(server, bob, "Picture " + i, Pages.PIZZA, 3);
            p.media = "http://127.0.0.1/pizza" + i + ".jpg";
            p.anonymous = i == 1;
            posts.add(p);
        }
        Pages.loggedIn(server, AppRunner.addUser(server, "anna", "secret123"));
        Activity page = Pages.openPage(Pages.PIZZA, ViewType.PageViewType.REVIEW);
        RecyclerView list = Pages.pageList(page);
        Pages.waitForRow(list, R.id.just_pics_container);
        // standing on the strip's last page asks the server for the next one
        AppRunner.waitUntil("picture page 2", () -> server.getLog().contains("GET /api/tags/review/701/pictures?page=2&results=3"));

        Pages.inRow(list, R.id.picture_iv_1).performClick();
        Activity pics = AppRunner.next(page);
        assertEquals("Just the pics", text(pics.findViewById(R.id.toolbar_title)));
        View first = shown(pics);
        assertEquals("Bob Tester", text(first.findViewById(R.id.author_name)));
        assertEquals("@bob", text(first.findViewById(R.id.author_username)));
        // Time must be a two-digit hour and minute with AM or PM. Date must be a day with an
        // ordinal suffix, a month word and a four-digit year.
        assertTrue(text(first.findViewById(R.id.time_container)).matches("\\d\\d:\\d\\d (AM|PM)"));
        assertTrue(text(first.findViewById(R.id.date_container)).matches("\\d{1,2}(st|nd|rd|th) \\w+ \\d{4}"));
        // The first picture has no previous arrow.
        assertEquals(View.GONE, pics.findViewById(R.id.arrow_prev).getVisibility());

        // newest first: pictures 7..2 came with the page; the last one comes with page 3
        ViewPager pager = pics.findViewById(R.id.fragment_container);
        // Five taps move from item 0 (picture 7) to item 5 (picture 2), the last of the six loaded
        // items. Reaching it makes the screen load page 3.
        for (int i = 0; i < 5; i++) {
            pics.findViewById(R.id.arrow_next).performClick();
            frames(pics);
        }
        AppRunner.waitUntil("picture page 3", () -> pager.getAdapter().getCount() == 7);
        pics.findViewById(R.id.arrow_next).performClick();
        frames(pics);
        // Item 6 is picture 1, the oldest picture and the anonymous one.
        assertEquals(6, pager.getCurrentItem());
        View last = shown(pics);
        assertEquals("Anonymous", text(last.findViewById(R.id.author_name)));
        assertEquals(View.GONE, pics.findViewById(R.id.arrow_next).getVisibility());
        last.findViewById(R.id.author_name).performClick();
        // Settling first lets any activity start caused by the tap happen before the check.
        AppRunner.settle();
        assertNull("an anonymous author has no page", shadowOf(pics).getNextStartedActivity());

        last.findViewById(R.id.picture).performClick();
        Activity post = AppRunner.next(pics);
        assertTrue(post instanceof PostActivity);
        // The post screen receives the id of picture 1 as the int extra postId.
        assertEquals((int) posts.get(0).id, post.getIntent().getIntExtra("postId", -1));
    }
}
