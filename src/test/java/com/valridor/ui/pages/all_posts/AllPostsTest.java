/*
 * Robolectric tests of the all-posts list opened from a tag's or a viner's page, against a fresh
 * BackendServer with users anna and bob and anna logged in. Posts are written into the server's
 * store, and each check waits on the list, then compares the newest request in the server's log.
 * The helper reloadsWith ties an action to the reload it causes: it waits for a new adapter and
 * then for rows. An action that only refills the same adapter would therefore time out. The tests
 * cover paging, search, sort and filters, the score bars, blocking the author from a row's menu,
 * and the channel link.
 */
package com.valridor.ui.pages.all_posts;

import static com.valridor.ui.pages.Pages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.server.BackendServer;
import com.valridor.server.Store;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.pages.Pages;
import com.valridor.ui.todo.ToDoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** All posts of a tag or viner page: search, filter, sort, star score and paging, as the server answers them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h6000dp")
public class AllPostsTest {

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

    /** Twelve posts "Pizza 1".."Pizza 12" scored 1..5 in turn; 3 and 8 mention crust, 5 has a vote. */
    private void seedTwelve() {
        for (int i = 1; i <= 12; i++) {
            // Scores cycle through (i - 1) % 5 + 1: posts 1, 6 and 11 score 1, and posts 4 and 9
            // score 4. Only posts 3 and 8 get the word crust.
            Store.Post p = Pages.post(server, bob, "Pizza " + i + (i == 3 || i == 8 ? " crust" : ""), Pages.PIZZA, (i - 1) % 5 + 1);
            if (i == 5) {
                // Anna's up vote is the only vote seeded, so post 5 alone has influence.
                p.votes.put(anna.id, "up");
            }
        }
    }

    /** The descriptions the list shows, top to bottom. */
    private static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View d = list.getChildAt(i).findViewById(R.id.feed_description);
            // Only visible descriptions count, so a row whose description is hidden adds nothing.
            if (d != null && d.isShown()) {
                texts.add(text(d));
            }
        }
        return texts;
    }

    private static RecyclerView list(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.all_viner_postst_rv);
        // Waits until an adapter is attached and at least one description shows.
        AppRunner.waitUntil("the posts", () -> list.getAdapter() != null && !rows(list).isEmpty());
        return list;
    }

    /** Runs the action, waits for the list it reloads and checks the request asked for the query part. */
    private void reloadsWith(RecyclerView list, String query, Runnable action) {
        // The adapter is captured before the action so that the wait below can tell a fresh load
        // from the old one.
        RecyclerView.Adapter<?> before = list.getAdapter();
        action.run();
        AppRunner.waitUntil(query, () -> list.getAdapter() != before && !rows(list).isEmpty());
        // Only the newest log entry is checked, so the reload's request must be the last one the
        // server logged.
        String request = server.getLog().get(server.getLog().size() - 1);
        assertTrue(request, request.contains(query));
    }

    private static void pickIn(Activity screen, int anchor, String row) {
        screen.findViewById(anchor).performClick();
        Pages.pick(row);
    }

    @Test
    public void postsCounterOpensAllPostsThatPageSearchSortAndFilter() {
        seedTwelve();
        Activity page = Pages.openPage(Pages.PIZZA, ViewType.PageViewType.REVIEW);
        Pages.waitForRow(Pages.pageList(page), R.id.posts_count_tv).performClick();
        Activity all = AppRunner.next(page);
        RecyclerView list = list(all);
        assertEquals("All posts", text(all.findViewById(R.id.toolbar_title)));
        // The opening request asks for page 1 of 10, with an empty search, filter all and sort
        // newest.
        assertTrue(server.getLog().contains(
                "GET /api/tags/review/701/posts?page=1&results=10&search=&filter=all&sort=newest"));

        // newest first, ten to a page; the next page comes while scrolling down
        assertEquals("Pizza 12", rows(list).get(0));
        // Each poll scrolls far down to reach the end of the list. With 12 posts at 10 a page,
        // Pizza 2 and Pizza 1 arrive only with page 2.
        AppRunner.waitUntil("the second page", () -> {
            list.scrollBy(0, 100000);
            return rows(list).contains("Pizza 1");
        });
        assertTrue(server.getLog().stream().anyMatch(r -> r.startsWith("GET /api/tags/review/701/posts?page=2&results=10")));
        // After the last page the list ends with a row saying there are no more posts.
        assertTrue(Pages.texts(list).contains("No more posts"));

        SearchView search = all.findViewById(R.id.searchview);
        reloadsWith(list, "search=crust", () -> search.setQuery("crust", true));
        // Only posts 8 and 3 mention crust, and they come newest first.
        assertEquals(Arrays.asList("Pizza 8 crust", "Pizza 3 crust"), rows(list));

        // The close button clears the query, so the request carries an empty search value followed
        // by the next parameter.
        reloadsWith(list, "search=&", () -> all.findViewById(R.id.search_close_btn).performClick());
        reloadsWith(list, "sort=oldest", () -> pickIn(all, R.id.sort_tv, "Oldest"));
        assertEquals("Oldest", text(all.findViewById(R.id.sort_tv)));
        // Oldest first puts Pizza 1 on top.
        assertEquals("Pizza 1", rows(list).get(0));

        reloadsWith(list, "filter=withInfluence", () -> pickIn(all, R.id.filter_tv, "Posts with influence"));
        // Post 5 is the only post with a vote, so it alone passes the influence filter.
        assertEquals(Arrays.asList("Pizza 5"), rows(list));
    }

    @Test
    public void scoreBarOpensOnlyThePostsWithThatScore() {
        seedTwelve();
        Activity page = Pages.openPage(Pages.PIZZA, ViewType.PageViewType.REVIEW);
        // stat2 is the bar of score 4: posts 4 and 9
        Pages.waitForRow(Pages.pageList(page), R.id.stat2).performClick();
        Activity all = AppRunner.next(page);
        RecyclerView list = list(all);
        // The bar's score shows as the filter label. The request carries score=4 and no filter
        // parameter.
        assertEquals("4 stars", text(all.findViewById(R.id.filter_tv)));
        assertEquals(Arrays.asList("Pizza 9", "Pizza 4"), rows(list));
        String request = server.getLog().get(server.getLog().size() - 1);
        assertTrue(request, request.contains("score=4") && !request.contains("filter="));

        reloadsWith(list, "score=1", () -> pickIn(all, R.id.filter_tv, "1 star"));
        // Posts 1, 6 and 11 score 1, newest first.
        assertEquals(Arrays.asList("Pizza 11", "Pizza 6", "Pizza 1"), rows(list));
    }

    @Test
    public void vinerPostsListBlocksAndUnblocksTheAuthor() {
        Pages.post(server, bob, "Bob writes", Pages.HOTEL, 3);
        Pages.post(server, anna, "Anna writes", Pages.HOTEL, 3);
        Activity page = Pages.openPage(bob.id, ViewType.PageViewType.VINER);
        Pages.waitForRow(Pages.pageList(page), R.id.posts_count_tv).performClick();
        Activity all = AppRunner.next(page);
        RecyclerView list = list(all);
        // Anna's post on the same tag is left out, because the viner list holds only bob's posts.
        assertEquals(Arrays.asList("Bob writes"), rows(list));
        assertTrue(server.getLog().get(server.getLog().size() - 1).startsWith("GET /api/viner/" + bob.id + "/posts?page=1"));

        Pages.inRow(list, R.id.more_button).performClick();
        Pages.pick("Block this viner");
        // The dialog's left button confirms the block. The result is read from anna's blocked set
        // in the store.
        Pages.dialog(all, "confirm_block_dialog").findViewById(R.id.buttonLeft).performClick();
        AppRunner.waitUntil("the block", () -> anna.blocked.contains(bob.id));
        AppRunner.waitUntil("the toast", () -> "Viner blocked".equals(ShadowToast.getTextOfLatestToast()));

        // The same menu now offers unblocking, and the same dialog asks its own question.
        Pages.inRow(list, R.id.more_button).performClick();
        Pages.pick("Unblock this viner");
        assertTrue(Pages.texts(Pages.dialog(all, "confirm_block_dialog")).contains("Do you want to unblock this viner?"));
        Pages.dialog(all, "confirm_block_dialog").findViewById(R.id.buttonLeft).performClick();
        AppRunner.waitUntil("the unblock", () -> !anna.blocked.contains(bob.id));
        assertFalse(anna.blocked.contains(bob.id));
    }

    @Test
    public void channelNameOfAChannelPostOpensTheChannel() {
        // Setting a channel id on the post makes its row show that channel's name.
        Pages.post(server, bob, "On my channel", Pages.HOTEL, 3).channelId = 502L;
        Activity page = Pages.openPage(bob.id, ViewType.PageViewType.VINER);
        Pages.waitForRow(Pages.pageList(page), R.id.posts_count_tv).performClick();
        Activity all = AppRunner.next(page);
        View channel = Pages.inRow(list(all), R.id.tv_category);
        assertEquals("Street food", text(channel));
        channel.performClick();
        // The activity started by the tap is read from the shadow instead of being waited for.
        assertEquals(ToDoActivity.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
    }
}
