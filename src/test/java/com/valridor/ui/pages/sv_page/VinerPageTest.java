/*
 * Tests viner profile pages against the BackendServer from Pages.start(), with a new one set up
 * for each test. The tests use three users whose follows, channels, story, posts, votes, privacy
 * and block lists are set directly in the Store. Pages are reached either by tapping an author
 * name in anna's feed or by opening a user id with the VINER view type. The tests then read rows
 * of the page list, toasts, started intents and the server's stored report messages. Store changes
 * made partway through a test, such as a privacy value, apply to the next request the page sends.
 */
package com.valridor.ui.pages.sv_page;

import static com.valridor.ui.pages.Pages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;

import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.server.BackendServer;
import com.valridor.server.Store;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.pages.Pages;
import com.valridor.ui.posts.PostActivity;
import com.valridor.ui.todo.ToDoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Viner pages: header counters, story and hottest posts from the server, follow, block and report. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class VinerPageTest {

    private BackendServer server;
    private Store.User anna;
    private Store.User bob;
    /**
     * carol serves as a second follower of bob and, in the follow test, as a viner whose privacy
     * refuses followers.
     */
    private Store.User carol;

    @Before
    public void setUp() throws Exception {
        server = Pages.start();
        anna = AppRunner.addUser(server, "anna", "secret123");
        bob = AppRunner.addUser(server, "bob", "secret123");
        carol = AppRunner.addUser(server, "carol", "secret123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void vinerPageFromAFeedAuthorShowsCountersStoryAndHottestPosts() {
        // anna and carol follow bob, giving him 2 followers; bob follows carol and one channel,
        // which gives the following and subscription counters 1 each.
        anna.following.add(bob.id);
        carol.following.add(bob.id);
        bob.following.add(carol.id);
        bob.subscribedChannels.add(501L);
        bob.story = "I review pizza places";
        // Four posts make the posts counter read 4; the single vote below makes this one the
        // hottest post, shown first.
        Store.Post hot = Pages.post(server, bob, "Best crust in town", Pages.PIZZA, 4);
        Pages.post(server, bob, "Second", Pages.HOTEL, 2);
        Pages.post(server, bob, "Third", Pages.FOOD, 0);
        Pages.post(server, bob, "Newest", Pages.PIZZA, 3);
        hot.votes.put(carol.id, "up");

        // Signs in as anna, taps bob's name on a feed row and returns the viner page that this tap
        // opened.
        Activity page = Pages.tapInFeed(Pages.feed("anna", "secret123", R.id.author_name), R.id.author_name);
        RecyclerView list = Pages.pageList(page);
        Pages.waitForRow(list, R.id.first_post);

        assertEquals("Viner profile", text(page.findViewById(R.id.toolbar_title)));
        assertEquals("Bob Tester", text(Pages.inRow(list, R.id.viner_profile_name_tv)));
        assertEquals("@bob", text(Pages.inRow(list, R.id.viner_profile_uniquename_tv)));
        // The more-info line joins gender, age in whole years and country; age() works out the age
        // from today's date, so the expected text stays right over time.
        assertEquals("Female, " + age(bob) + " | GB", text(Pages.inRow(list, R.id.viner_profile_moreinfo_tv)));
        assertEquals("1", text(Pages.inRow(list, R.id.subscription_count_tv)));
        assertEquals("4", text(Pages.inRow(list, R.id.posts_count_tv)));
        assertEquals("2", text(Pages.inRow(list, R.id.followers_count_tv)));
        assertEquals("1", text(Pages.inRow(list, R.id.following_count_tv)));
        // anna already follows bob, so the button offers Unfollow.
        assertEquals("Unfollow", text(Pages.inRow(list, R.id.viner_followed_tv)));
        assertEquals("I review pizza places", text(Pages.inRow(list, R.id.viner_profile_story_tv)));
        View first = Pages.inRow(list, R.id.first_post);
        assertEquals("Best crust in town", text(first.findViewById(R.id.post_content_tv)));
        assertEquals("Pizza Place", text(first.findViewById(R.id.primary_tag_tv)));
        // The hottest post's star rating equals its score of 4 exactly, with zero tolerance.
        assertEquals(4f, ((RatingBar) first.findViewById(R.id.primary_tag_rating_bar)).getRating(), 0f);
        assertEquals(View.VISIBLE, Pages.inRow(list, R.id.third_post).getVisibility());

        // chat and subscriptions are not built yet: both open the coming-soon screen
        Pages.inRow(list, R.id.viner_profile_chat_tv).performClick();
        assertEquals(ToDoActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        AppRunner.settle();
        Pages.inRow(list, R.id.subscription_count_tv).performClick();
        assertEquals(ToDoActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    private static int age(Store.User user) {
        // Whole years from birthDate to today; birthDate has to be in the yyyy-MM-dd form that
        // LocalDate.parse reads, or the test throws.
        return java.time.Period.between(java.time.LocalDate.parse(user.birthDate), java.time.LocalDate.now()).getYears();
    }

    @Test
    public void followAndUnfollowAViner() {
        // carol's follow gives bob 1 follower before anna acts, so the counter moves from 1 to 2
        // and back again.
        carol.following.add(bob.id);
        Pages.post(server, bob, "Tagged", Pages.PIZZA, 4);
        Pages.loggedIn(server, anna);
        RecyclerView list = Pages.pageList(Pages.openPage(bob.id, ViewType.PageViewType.VINER));

        Pages.waitForRow(list, R.id.viner_followed_tv);
        // Read straight after the tap, so tapAndReload has to return only once the follow and the
        // page reload are done.
        Pages.tapAndReload(list, R.id.viner_followed_tv);
        assertTrue(anna.following.contains(bob.id));
        assertEquals("2", text(Pages.inRow(list, R.id.followers_count_tv)));
        assertEquals("Unfollow", text(Pages.inRow(list, R.id.viner_followed_tv)));

        // Unfollow goes through the icon view instead of the label.
        Pages.tapAndReload(list, R.id.viner_followed_iv);
        assertFalse(anna.following.contains(bob.id));
        assertEquals("1", text(Pages.inRow(list, R.id.followers_count_tv)));
        assertEquals("Follow", text(Pages.inRow(list, R.id.viner_followed_tv)));

        // bob lets nobody follow him while the page still offers Follow: the server's reason shows
        bob.privacy.put("can_follow", 2);
        Pages.inRow(list, R.id.viner_followed_tv).performClick();
        AppRunner.waitUntil("the refusal", () -> "This user can't be followed".equals(ShadowToast.getTextOfLatestToast()));
        AppRunner.settle();
        assertFalse(anna.following.contains(bob.id));
        assertEquals("Follow", text(Pages.inRow(list, R.id.viner_followed_tv)));
        // After the refusal the button is enabled again, and its label and the counter are
        // unchanged.
        assertTrue(Pages.inRow(list, R.id.viner_followed_tv).isEnabled());
        assertEquals("1", text(Pages.inRow(list, R.id.followers_count_tv)));

        // a viner whose privacy refuses followers shows a disabled button that sends nothing
        carol.privacy.put("can_follow", 2);
        RecyclerView carols = Pages.pageList(Pages.openPage(carol.id, ViewType.PageViewType.VINER));
        // The privacy value is set before this page loads, so the first response already builds
        // the button disabled.
        View follow = Pages.waitForRow(carols, R.id.viner_followed_tv);
        assertEquals("Cannot follow", text(follow));
        assertFalse(follow.isEnabled());
    }

    @Test
    public void blockUnblockAndReportAVinerFromTheMoreMenu() {
        Pages.loggedIn(server, anna);
        Activity page = Pages.openPage(bob.id, ViewType.PageViewType.VINER);
        Pages.waitForRow(Pages.pageList(page), R.id.viner_profile_name_tv);

        page.findViewById(R.id.more_button).performClick();
        Pages.pick("Block this viner");
        // The dialog is found by its fragment tag, confirm_block_dialog, and tapping its
        // buttonLeft carries out the block.
        assertTrue(Pages.texts(Pages.dialog(page, "confirm_block_dialog")).contains("Do you want to block this viner?"));
        Pages.dialog(page, "confirm_block_dialog").findViewById(R.id.buttonLeft).performClick();
        // The store change and the toast are awaited separately, since each arrives on its own.
        AppRunner.waitUntil("the block", () -> anna.blocked.contains(bob.id));
        AppRunner.waitUntil("the toast", () -> "Viner blocked".equals(ShadowToast.getTextOfLatestToast()));

        page.findViewById(R.id.more_button).performClick();
        // Once the block is stored, the menu entry reads Unblock this viner.
        Pages.pick("Unblock this viner");
        Pages.dialog(page, "confirm_block_dialog").findViewById(R.id.buttonLeft).performClick();
        AppRunner.waitUntil("the unblock", () -> !anna.blocked.contains(bob.id));
        AppRunner.waitUntil("the toast", () -> "Viner unblocked".equals(ShadowToast.getTextOfLatestToast()));

        page.findViewById(R.id.more_button).performClick();
        Pages.pick("Report this viner");
        // Harassment is expected to arrive as reason_id 2, with bob's id as a string and the type
        // viner.
        Pages.report(page, "Harassment", "Keeps insulting people");
        AppRunner.waitUntil("the report", () -> !server.getStore().messages.isEmpty());
        Map<String, String> report = server.getStore().messages.get(0);
        assertEquals(String.valueOf(bob.id), report.get("id"));
        assertEquals("viner", report.get("type"));
        assertEquals("2", report.get("reason_id"));
        AppRunner.waitUntil("the thanks", () -> "Thank you, your report has been sent".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void hottestPostFollowsItsTagAndOpensThePostAndTheTag() {
        Store.Post post = Pages.post(server, bob, "Crust", Pages.PIZZA, 5);
        Pages.loggedIn(server, anna);
        Activity page = Pages.openPage(bob.id, ViewType.PageViewType.VINER);
        RecyclerView list = Pages.pageList(page);
        Pages.waitForRow(list, R.id.first_post);

        // The follow icon on the hottest post follows that post's primary tag, Pizza Place.
        Pages.tapAndReload(list, R.id.primary_tag_follow_iv);
        assertTrue(server.getStore().tags.get(Pages.PIZZA).followers.contains(anna.id));
        assertEquals("You now follow this tag", ShadowToast.getTextOfLatestToast());
        // The row is looked up again after the reload; the icon's selected state shows that the
        // tag is now followed.
        View first = Pages.waitForRow(list, R.id.first_post);
        assertTrue(first.findViewById(R.id.primary_tag_follow_iv).isSelected());
        first.findViewById(R.id.post_content_tv).performClick();
        Activity opened = AppRunner.next(page);
        assertTrue(opened instanceof PostActivity);
        // The post id is sent as the int extra postId, and -1 is only the default used when the
        // extra is missing.
        assertEquals((int) post.id, opened.getIntent().getIntExtra("postId", -1));
        // Tapping the primary tag name opens that tag's own page.
        first.findViewById(R.id.primary_tag_tv).performClick();
        Activity tag = AppRunner.next(page);
        assertEquals("Pizza Place", text(Pages.waitForRow(Pages.pageList(tag), R.id.tag_profile_name_tv)));
    }

    @Test
    public void ownPageAndAPageOfSomeoneWhoBlockedYouHideFollowAndCounters() {
        Pages.loggedIn(server, anna);
        Activity own = Pages.openPage(anna.id, ViewType.PageViewType.VINER);
        RecyclerView list = Pages.pageList(own);
        assertEquals("@anna", text(Pages.waitForRow(list, R.id.viner_profile_uniquename_tv)));
        // On one's own page the interaction row is GONE and the more button is INVISIBLE, which
        // keeps its space.
        assertEquals(View.GONE, list.findViewById(R.id.user_interactions_ll).getVisibility());
        assertEquals(View.INVISIBLE, own.findViewById(R.id.more_button).getVisibility());
        // With no story stored, the placeholder text is shown instead.
        assertEquals("This viner has not written a story yet", text(Pages.inRow(list, R.id.viner_profile_story_tv)));

        // bob blocks anna, so on her view of his page both the counters and the interaction rows
        // are hidden.
        bob.blocked.add(anna.id);
        RecyclerView blocked = Pages.pageList(Pages.openPage(bob.id, ViewType.PageViewType.VINER));
        Pages.waitForRow(blocked, R.id.viner_profile_name_tv);
        assertEquals(View.GONE, blocked.findViewById(R.id.counters_ll).getVisibility());
        assertEquals(View.GONE, blocked.findViewById(R.id.user_interactions_ll).getVisibility());
    }
}
