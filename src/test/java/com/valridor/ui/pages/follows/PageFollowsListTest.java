/*
 * Robolectric tests of the followers and following lists opened from the counters on a viner's or
 * a tag's page. Follow relations are written straight into the server's user and tag sets, and
 * anna is logged in for every test. openList waits for the progress view to hide and for pending
 * work to settle before any rows are read. The tests check names, titles and empty texts, that a
 * row opens a viner's page, and that tag followers page twenty at a time.
 */
package com.valridor.ui.pages.follows;

import static com.valridor.ui.pages.Pages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.server.BackendServer;
import com.valridor.server.Store;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.pages.Pages;
import com.valridor.ui.pages.sv_page.SVPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Followers and following of viners and tags, as the server's follow sets hold them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class PageFollowsListTest {

    private BackendServer server;
    private Store.User anna;
    private Store.User bob;

    @Before
    public void setUp() throws Exception {
        server = Pages.start();
        anna = AppRunner.addUser(server, "anna", "secret123");
        bob = AppRunner.addUser(server, "bob", "secret123");
        Pages.loggedIn(server, anna);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static List<String> rows(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(R.id.tv_viner_username);
            if (name != null) {
                names.add(text(name));
            }
        }
        return names;
    }

    /** Taps a counter of the page and returns the list screen once its first page is shown. */
    private static Activity openList(Activity page, int counter) {
        // Taps the counter once its row has loaded, and takes the next activity the page starts as
        // the list screen.
        Pages.waitForRow(Pages.pageList(page), counter).performClick();
        Activity list = AppRunner.next(page);
        // The progress view going GONE marks the first page as loaded. Settle then runs any
        // remaining work before the rows are read.
        AppRunner.waitUntil("the list", () -> list.findViewById(R.id.progress_view).getVisibility() == View.GONE);
        AppRunner.settle();
        return list;
    }

    @Test
    public void vinerCountersOpenFollowersAndFollowingWithEmptyTexts() {
        Store.User carol = AppRunner.addUser(server, "carol", "secret123");
        // Anna and carol follow bob, and bob follows only carol.
        anna.following.add(bob.id);
        carol.following.add(bob.id);
        bob.following.add(carol.id);
        Activity page = Pages.openPage(bob.id, ViewType.PageViewType.VINER);

        Activity followers = openList(page, R.id.followers_count_tv);
        assertEquals("Followers", text(followers.findViewById(R.id.toolbar_title)));
        assertEquals(Arrays.asList("@anna", "@carol"), rows(followers.findViewById(R.id.follows_rv)));
        Activity following = openList(page, R.id.following_count_tv);
        assertEquals("Following", text(following.findViewById(R.id.toolbar_title)));
        RecyclerView list = following.findViewById(R.id.follows_rv);
        assertEquals(Arrays.asList("@carol"), rows(list));

        // a row opens that viner's page
        list.getChildAt(0).findViewById(R.id.tv_viner_username).performClick();
        Activity carols = AppRunner.next(following);
        assertTrue(carols instanceof SVPageActivity);
        assertEquals("@carol", text(Pages.waitForRow(Pages.pageList(carols), R.id.viner_profile_uniquename_tv)));

        Activity dave = Pages.openPage(AppRunner.addUser(server, "dave", "secret123").id, ViewType.PageViewType.VINER);
        // Dave follows no one and has no followers, so each of his lists shows its own empty text.
        Activity nobody = openList(dave, R.id.following_count_tv);
        assertEquals("Not following anyone yet", text(nobody.findViewById(R.id.follows_empty_list_tv)));
        Activity none = openList(dave, R.id.followers_count_tv);
        assertEquals("No followers yet", text(none.findViewById(R.id.follows_empty_list_tv)));
    }

    @Test
    public void tagFollowersComeTwentyToAPage() {
        Store.Tag pizza = server.getStore().tags.get(Pages.PIZZA);
        // Adds fan10 to fan34, 25 followers in all. Every number has two digits, so name order and
        // insertion order agree.
        for (int i = 10; i < 35; i++) {
            pizza.followers.add(AppRunner.addUser(server, "fan" + i, "secret123").id);
        }
        Activity page = Pages.openPage(Pages.PIZZA, ViewType.PageViewType.REVIEW);
        assertEquals("25", text(Pages.waitForRow(Pages.pageList(page), R.id.followers_count_tv)));

        Activity followers = openList(page, R.id.followers_count_tv);
        RecyclerView list = followers.findViewById(R.id.follows_rv);
        // The first page of 20 holds fan10 to fan29, so fan34 arrives only with page 2.
        assertEquals("@fan10", rows(list).get(0));
        // Each poll scrolls further down until the last name of the second page appears.
        AppRunner.waitUntil("the second page", () -> {
            list.scrollBy(0, 10000);
            return rows(list).contains("@fan34");
        });
        assertTrue(server.getLog().contains("GET /api/tags/review/701/followers?page=2&results=20"));
    }
}
