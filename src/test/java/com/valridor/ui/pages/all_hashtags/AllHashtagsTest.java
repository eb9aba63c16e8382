/*
 * Robolectric tests of the screen listing every hashtag paired with a tag, run against a
 * BackendServer that setUp starts fresh and tearDown stops. The first test writes hashtags and
 * scored posts into the server's store and reaches the screen from the tag page. It then checks
 * the default order, a row's count and score, two sorts, a search and its request, and opening and
 * following one hashtag. The second test starts the screen directly for a tag the store no longer
 * holds and waits for the server's error as a toast.
 */
package com.valridor.ui.pages.all_hashtags;

import static com.valridor.ui.pages.Pages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.RatingBar;

import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.server.BackendServer;
import com.valridor.server.Store;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.pages.Pages;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** All the hashtags paired with a tag: counts and scores from the stored posts, sort, search, opening one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class AllHashtagsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Pages.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the hashtag names of the rows attached to the list, top to bottom. Rows without a name
     * view are skipped, and only rows laid out on screen are seen.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(R.id.hashtag_name_tv);
            if (name != null) {
                names.add(text(name));
            }
        }
        return names;
    }

    private static void waitFor(RecyclerView list, List<String> expected) {
        // Polls until the names equal the expected list exactly, in both order and length, and
        // uses the list's text as the wait's label.
        AppRunner.waitUntil(expected.toString(), () -> rows(list).equals(expected));
    }

    @Test
    public void seeAllHashtagsListsSortsSearchesAndOpensThem() {
        Store.User bob = AppRunner.addUser(server, "bob", "secret123");
        long cheese = Pages.tag(server, "cheese", "hashtag");
        long dough = Pages.tag(server, "dough", "hashtag");
        long zest = Pages.tag(server, "zest", "hashtag");
        long apple = Pages.tag(server, "apple", "hashtag");
        // the pizza scores on the posts that carry each hashtag: cheese 5, 3; dough 5, 1; zest 1; apple 4
        Pages.post(server, bob, "One", Pages.PIZZA, 5, cheese, dough);
        Pages.post(server, bob, "Two", Pages.PIZZA, 3, cheese);
        Pages.post(server, bob, "Three", Pages.PIZZA, 1, dough, zest);
        Pages.post(server, bob, "Four", Pages.PIZZA, 4, apple);
        Pages.loggedIn(server, bob);

        Activity page = Pages.openPage(Pages.PIZZA, ViewType.PageViewType.REVIEW);
        Pages.waitForRow(Pages.pageList(page), R.id.see_all_hashtags_btn).performClick();
        Activity all = AppRunner.next(page);
        RecyclerView list = all.findViewById(R.id.all_hashtags_rv);
        // Default order: cheese and dough have two posts each and apple and zest one each, so the
        // two-post hashtags come first.
        waitFor(list, Arrays.asList("#cheese", "#dough", "#apple", "#zest"));
        assertEquals("All hashtags", text(all.findViewById(R.id.toolbar_title)));
        View first = list.getChildAt(0);
        // Cheese is on top: posts One and Two give it 2 posts and a score of (5 + 3) / 2 = 4.
        assertEquals("2 posts", text(first.findViewById(R.id.vines_tv)));
        assertEquals(4f, ((RatingBar) first.findViewById(R.id.rating_bar)).getRating(), 0f);

        all.findViewById(R.id.sort_tv).performClick();
        Pages.pick("A to Z");
        waitFor(list, Arrays.asList("#apple", "#cheese", "#dough", "#zest"));
        all.findViewById(R.id.sort_tv).performClick();
        Pages.pick("Lowest score");
        // Ascending score: zest 1, dough (5 + 1) / 2 = 3, then apple and cheese both at 4, with
        // apple first.
        waitFor(list, Arrays.asList("#zest", "#dough", "#apple", "#cheese"));
        assertEquals("Lowest score", text(all.findViewById(R.id.sort_tv)));

        ((SearchView) all.findViewById(R.id.searchview)).setQuery("e", false);
        // The search "e" drops only dough, whose name has no e, and the lowest-score order stays.
        waitFor(list, Arrays.asList("#zest", "#apple", "#cheese"));
        assertEquals("GET /api/tags/review/701/hashtags?page=1&results=20&sort=scoreAsc&search=e",
                server.getLog().get(server.getLog().size() - 1));

        // After the search the top row is zest, so its hashtag page opens showing the single post
        // Three.
        list.getChildAt(0).performClick();
        Activity hashtag = AppRunner.next(all);
        RecyclerView rows = Pages.pageList(hashtag);
        assertEquals("Hashtag", text(hashtag.findViewById(R.id.toolbar_title)));
        assertEquals("zest", text(Pages.waitForRow(rows, R.id.tag_profile_name_tv)));
        assertEquals("1", text(Pages.inRow(rows, R.id.posts_count_tv)));
        // The follow is checked first in the server's store, then on the reloaded row: the label
        // reads Unfollow and the count is one follower.
        Pages.tapAndReload(rows, R.id.tag_follow_tv);
        assertTrue(server.getStore().tags.get(zest).followers.contains(bob.id));
        assertEquals("Unfollow", text(Pages.inRow(rows, R.id.tag_follow_tv)));
        assertEquals("1", text(Pages.inRow(rows, R.id.followers_count_tv)));
    }

    @Test
    public void anErrorReplyShowsItsMessage() {
        Pages.loggedIn(server, AppRunner.addUser(server, "bob", "secret123"));
        // With the tag gone from the store, the server answers the screen's request with an error
        // reply.
        server.getStore().tags.remove(Pages.HOTEL);
        // The screen gets the extras it reads, the tag id as an int and the type "review", without
        // going through a page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllHashtagsActivity.class)
                .putExtra("tag_id", (int) Pages.HOTEL).putExtra("tag_type", "review");
        Robolectric.buildActivity(AllHashtagsActivity.class, intent).setup();
        AppRunner.waitUntil("the message", () -> "Tag not found".equals(ShadowToast.getTextOfLatestToast()));
    }
}
