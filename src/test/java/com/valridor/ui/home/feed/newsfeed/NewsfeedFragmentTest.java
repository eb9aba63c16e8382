/*
 * Checks the feeds served by the local server's newsfeed endpoint, including the request each tab
 * sends. Setup gives anna one followed tag and one followed user. Bob writes twelve posts under
 * the followed tag, carol, whom anna follows, writes one, and dave writes one in Hotels that only
 * the all-posts feeds reach. The first test pages my feed and switches between its three tabs. The
 * second reaches the all-of feed and category feeds, both from the menu and from a post's category
 * name.
 */
package com.valridor.ui.home.feed.newsfeed;

import static com.valridor.ui.home.HomeFixtures.descriptions;
import static com.valridor.ui.home.HomeFixtures.feedList;
import static com.valridor.ui.home.HomeFixtures.post;
import static com.valridor.ui.home.HomeFixtures.rowAt;
import static com.valridor.ui.home.HomeFixtures.tapMenuItem;
import static com.valridor.ui.home.HomeFixtures.tapTab;
import static com.valridor.ui.home.HomeFixtures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.server.BackendServer;
import com.valridor.server.Store;
import com.valridor.ui.home.HomeFixtures;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The feeds: my feed's three tabs with paging, and the all-of and category feeds from the menu. */
@RunWith(RobolectricTestRunner.class)
public class NewsfeedFragmentTest {

    private BackendServer mServer;
    private Store.User mAnna;

    @Before
    public void setUp() throws Exception {
        HomeFixtures.freshProcess();
        mServer = BackendServer.start();
        mAnna = AppRunner.addUser(mServer, "anna", "secret123");
        Store.User bob = AppRunner.addUser(mServer, "bob", "secret123");
        Store.User carol = AppRunner.addUser(mServer, "carol", "secret123");
        Store.User dave = AppRunner.addUser(mServer, "dave", "secret123");
        // Anna follows the tag Pizza Place and the user carol, not dave.
        mServer.getStore().tags.get(HomeFixtures.PIZZA_PLACE).followers.add(mAnna.id);
        mAnna.following.add(carol.id);
        // Posted first, so this is the oldest post and comes last in any feed that holds it.
        post(mServer, dave, "Hotel by the sea", HomeFixtures.HOTELS);
        for (int i = 1; i <= 12; i++) {
            // Twelve posts make my feed longer than one page of ten. PIZZA_PLACE is listed first,
            // so it is each post's primary tag.
            post(mServer, bob, "Pizza " + i, HomeFixtures.NEWS, HomeFixtures.PIZZA_PLACE, HomeFixtures.FOOD);
        }
        // Posted last, so it is the newest post and heads my feed.
        post(mServer, carol, "Carol's news", HomeFixtures.NEWS);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void myFeedPagesTheServersPostsForTheUser() {
        Activity home = AppRunner.signIn("anna", "secret123");
        RecyclerView list = feedList(home);
        TabLayout tabs = home.findViewById(R.id.newsfeed_tabs);
        assertEquals(Arrays.asList("My feed", "New stuff", "Friends"),
                Arrays.asList(tabs.getTabAt(0).getText(), tabs.getTabAt(1).getText(), tabs.getTabAt(2).getText()));

        // Page 1: the trending header (tags of the feed's posts), then ten rows, newest first.
        assertEquals(12, list.getAdapter().getItemCount());
        // Page one has twelve items: the header at 0, ten posts at 1 to 10, and one more row at
        // 11.
        List<String> header = AppRunner.visibleTexts(rowAt(list, 0));
        assertTrue(header.toString(), header.containsAll(Arrays.asList("Trending tags", "#Pizza Place", "#food")));
        View first = rowAt(list, 1);
        assertEquals("Carol's news", text(first, R.id.feed_description));
        assertEquals("@carol", text(first, R.id.author_username));
        assertEquals("News", text(first, R.id.tv_category));
        // No votes or shares are seeded, so every count is zero.
        assertEquals("Up 0 Down 0 Shares 0", text(first, R.id.bottom_information));

        // Scrolling down loads page 2, then the footer says there is no more.
        rowAt(list, 11);
        // Scrolling to position 11 loads page 2. My feed holds 13 posts, so the count becomes 1
        // header + 13 posts + 1 footer = 15.
        AppRunner.waitUntil("page 2", () -> list.getAdapter().getItemCount() == 15);
        // descriptions scrolls through every position and keeps only rows that have a description,
        // so the header and footer drop out.
        List<String> shown = descriptions(list);
        List<String> expected = new ArrayList<>();
        expected.add("Carol's news");
        for (int i = 12; i >= 1; i--) {
            expected.add("Pizza " + i);
        }
        assertEquals(expected, shown);
        assertTrue(AppRunner.visibleTexts(rowAt(list, 14)).contains("No more posts"));
        // The log shows page 2 was requested with the same page size, type and category as page 1.
        assertTrue(mServer.getLog().contains("GET /api/posts/newsfeed?page=2&results=10&type=myfeed&category=0"));

        // Friends: only the people Anna follows; New stuff: every post.
        tabs.getTabAt(2).select();
        // Each tab has its own list, so feedList is asked again for the page now in front.
        AppRunner.settle();
        // Carol is the only user anna follows, so the friends tab holds her post alone.
        assertEquals(Arrays.asList("Carol's news"), descriptions(feedList(home)));
        tabs.getTabAt(1).select();
        AppRunner.settle();
        RecyclerView all = feedList(home);
        rowAt(all, 11);
        // New stuff has all 14 posts, so with page 2 loaded the count is 1 + 14 + 1 = 16.
        AppRunner.waitUntil("new stuff page 2", () -> all.getAdapter().getItemCount() == 16);
        // Position 14 is the last of the 14 posts: the oldest, dave's.
        assertEquals("Hotel by the sea", text(rowAt(all, 14), R.id.feed_description));
    }

    @Test
    public void menuOpensAllOfJabaAndCategoryFeeds() {
        Activity home = AppRunner.signIn("anna", "secret123");
        // The menu lives in tab 0.
        tapTab(home, 0);
        tapMenuItem(home, "Main", "All of Jaba");
        assertTrue(HomeFixtures.shownPage(home) instanceof AllOfJabaFragment);
        TabLayout tabs = home.findViewById(R.id.newsfeed_tabs);
        assertEquals(Arrays.asList("Hot", "New stuff"), Arrays.asList(tabs.getTabAt(0).getText(), tabs.getTabAt(1).getText()));
        // The all-of feed shows its newest post first, at position 1 after the header.
        assertEquals("Carol's news", text(rowAt(feedList(home), 1), R.id.feed_description));
        // Both tabs' first pages are requested, the hot one and the all one, with category 0.
        assertTrue(mServer.getLog().contains("GET /api/posts/newsfeed?page=1&results=10&type=aosHot&category=0"));
        assertTrue(mServer.getLog().contains("GET /api/posts/newsfeed?page=1&results=10&type=aosAll&category=0"));

        // A post's category name opens that category's feed; its name, from the reply, is the title.
        rowAt(feedList(home), 1).findViewById(R.id.tv_category).performClick();
        AppRunner.settle();
        // Tapping a category name replaces the shown page with a category feed, here for News.
        assertTrue(HomeFixtures.shownPage(home) instanceof CategoryFragment);
        // The category screen takes its title from the reply. News is category 11, the id in the
        // request below.
        assertEquals("News", text(home.getWindow().getDecorView(), R.id.toolbar_title));
        assertTrue(mServer.getLog().contains("GET /api/posts/newsfeed?page=1&results=10&type=categoryHot&category=11"));

        // A category of the menu.
        tapTab(home, 0);
        // Hotels is an item of the Travel group, so tapMenuItem opens that group first.
        tapMenuItem(home, "Travel", "Hotels");
        assertTrue(HomeFixtures.shownPage(home) instanceof CategoryFragment);
        RecyclerView hot = feedList(home);
        // Dave's post is the only one in Hotels.
        assertEquals(Arrays.asList("Hotel by the sea"), descriptions(hot));
        assertEquals("Hotels", ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(mServer.getLog().contains("GET /api/posts/newsfeed?page=1&results=10&type=categoryHot&category=31"));
        assertTrue(mServer.getLog().contains("GET /api/posts/newsfeed?page=1&results=10&type=categoryAll&category=31"));
    }
}
