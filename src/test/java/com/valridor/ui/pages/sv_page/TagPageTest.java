/*
 * Drives Robolectric tag pages against the BackendServer from Pages.start(), with a new one set up
 * for each test. Each test seeds that server's Store directly with tags, posts, votes and
 * followers. It then checks the rows of the page's RecyclerView, toasts, started intents, the
 * server's request log and the stored report messages. A page is reached either by tapping a feed
 * row or by opening a tag id with a page view type. The tests wait for a row before reading it,
 * because rows fill in only after the server has answered. Store objects are changed in place, so
 * a change made partway through a test, such as a tag's type or a follower set, is what the next
 * request sees.
 */
package com.valridor.ui.pages.sv_page;

import static com.valridor.ui.pages.Pages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.eventbus.FollowChangedEvent;
import com.valridor.eventbus.UpdateLoadedPagesEvent;
import com.valridor.server.BackendServer;
import com.valridor.server.Store;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.common.link_preview.LinkPreviewActivity;
import com.valridor.ui.my_vine.tag_improve.ImproveTagActivity;
import com.valridor.ui.pages.Pages;
import com.valridor.ui.posts.full_photo.FullPhotoActivity;
import com.valridor.ui.share.ShareActivity;
import com.valridor.ui.write_edit_post.WriteEditPostActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Tag pages (review, business, link tag) opened from a feed row, with the figures the server computes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class TagPageTest {

    /**
     * Set by Pages.start() in setUp and stopped in tearDown after every test.
     */
    private BackendServer server;
    /**
     * Both users are added with the same password; anna is the one who logs in, and bob acts as a
     * second author and follower.
     */
    private Store.User anna;
    private Store.User bob;

    @Before
    public void setUp() throws Exception {
        server = Pages.start();
        anna = AppRunner.addUser(server, "anna", "secret123");
        bob = AppRunner.addUser(server, "bob", "secret123");
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, failed ones included, so the server is stopped
        // whatever the outcome.
        server.stop();
    }

    @Test
    public void reviewPageShowsFiguresComputedFromStoredPostsVotesAndFollows() {
        // Only this post gets a media URL, so the pictures row has something to show; media is set
        // on the returned Store.Post after it is created.
        Pages.post(server, bob, "Bob on pizza", Pages.PIZZA, 2, Pages.FOOD).media = "http://127.0.0.1/pizza.jpg";
        // A score of 0 counts as unrated: the post adds to the posts counter of 4 but not to the
        // average or to the three rated posts.
        Pages.post(server, anna, "Unrated", Pages.PIZZA, 0);
        // Food and travel on this post, plus food on bob's post, give #food 2 posts and the second
        // hashtag 1 post.
        Store.Post hot = Pages.post(server, anna, "Hot one", Pages.PIZZA, 5, Pages.FOOD, Pages.TRAVEL);
        Pages.post(server, anna, "Newest", Pages.PIZZA, 4);
        // The single vote makes this the hottest post, so it is shown first even though Newest was
        // added later.
        hot.votes.put(bob.id, "up");
        // Adding bob to the stored tag's follower set is what makes the followers counter read 1.
        server.getStore().tags.get(Pages.PIZZA).followers.add(bob.id);
        // Signs in as anna, taps the first tag name in her feed and returns the page that this tap
        // opened.
        Activity page = Pages.tapInFeed(Pages.feed("anna", "secret123", R.id.first_tag_name), R.id.first_tag_name);
        RecyclerView list = Pages.pageList(page);
        // Waits for the pictures row before anything is read, since the rows only appear after the
        // server's replies.
        Pages.waitForRow(list, R.id.just_pics_container);

        assertEquals("Tag", text(page.findViewById(R.id.toolbar_title)));
        assertEquals("Pizza Place", text(Pages.inRow(list, R.id.tag_profile_name_tv)));
        assertEquals("@pizzaplace", text(Pages.inRow(list, R.id.tag_profile_uniquename_tv)));
        assertEquals("1", text(Pages.inRow(list, R.id.followers_count_tv)));
        assertEquals("4", text(Pages.inRow(list, R.id.posts_count_tv)));
        // scores 2, 5 and 4 (one post unrated): average 11 / 3, sent as "3.7"
        assertEquals(3.7f, ((RatingBar) Pages.inRow(list, R.id.rating_bar)).getRating(), 0.001f);
        assertEquals("Average score 3.7 from 3 rated posts", text(Pages.inRow(list, R.id.posts_statistics_tv)));
        // Score bars are read through bar(); a bar with no posts is expected to show an empty
        // label rather than 0.
        assertEquals("1", bar(list, R.id.stat1));
        assertEquals("", bar(list, R.id.stat3));
        assertEquals("1", bar(list, R.id.stat4));
        // Only the start of the stat6 label is checked.
        assertTrue(text(Pages.inRow(list, R.id.stat6)).startsWith("1 post"));
        // the hottest post is the one with a vote; three of the four posts are shown
        assertEquals("Hot one", text(Pages.inRow(list, R.id.first_post).findViewById(R.id.post_content_tv)));
        assertEquals(View.VISIBLE, Pages.inRow(list, R.id.third_post).getVisibility());
        View food = Pages.inRow(list, R.id.first_hashtag);
        assertEquals("#food", text(food.findViewById(R.id.hashtag_name_tv)));
        // Counts are pluralised: 2 posts on the first hashtag, 1 post on the second.
        assertEquals("2 posts", text(food.findViewById(R.id.vines_tv)));
        assertEquals("1 post", text(Pages.inRow(list, R.id.second_hashtag).findViewById(R.id.vines_tv)));
        // The pictures request asks for page 1 with results=3 for review tag 701, and the log
        // holds its exact path and query.
        assertTrue(server.getLog().contains("GET /api/tags/review/701/pictures?page=1&results=3"));
    }

    /**
     * Returns the label text of one score bar; stat is the id of that bar's row in the page list.
     */
    private static String bar(RecyclerView list, int stat) {
        return text(Pages.inRow(list, stat).findViewById(R.id.ratings_tv));
    }

    @Test
    public void followAndUnfollowTheTagFromTheHeader() {
        // This is the same Store.Tag object the server serves, so follower changes can be checked
        // on it directly.
        Store.Tag pizza = server.getStore().tags.get(Pages.PIZZA);
        Pages.loggedIn(server, anna);
        // A controller is kept here, rather than a bare Activity, so the test can take the page
        // through pause, stop and destroy at the end.
        ActivityController<SVPageActivity> page = Pages.pageController(Pages.PIZZA, ViewType.PageViewType.REVIEW);
        RecyclerView list = Pages.pageList(page.get());
        Pages.waitForRow(list, R.id.tag_follow_tv);

        // The store, the toast and the label are read right after this call, so tapAndReload has
        // to return only once the follow and the reload are done.
        Pages.tapAndReload(list, R.id.tag_follow_tv);
        assertTrue(pizza.followers.contains(anna.id));
        assertEquals("You now follow this tag", ShadowToast.getTextOfLatestToast());
        assertEquals("Unfollow", text(Pages.inRow(list, R.id.tag_follow_tv)));
        assertEquals("1", text(Pages.inRow(list, R.id.followers_count_tv)));

        // Unfollow goes through the icon view rather than the text label, so both views are shown
        // to toggle the same follow.
        Pages.tapAndReload(list, R.id.tag_follow_iv);
        assertFalse(pizza.followers.contains(anna.id));
        assertEquals("You no longer follow this tag", ShadowToast.getTextOfLatestToast());
        assertEquals("Follow", text(Pages.inRow(list, R.id.tag_follow_tv)));
        assertEquals("0", text(Pages.inRow(list, R.id.followers_count_tv)));

        // a refused follow shows the server's message and puts the label and count back
        pizza.type = "wiki";
        Pages.inRow(list, R.id.tag_follow_tv).performClick();
        // performClick does not wait for the request, so the test polls for the toast and only
        // then checks that the label, counter and store are unchanged.
        AppRunner.waitUntil("the error", () -> "Tag not found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Follow", text(Pages.inRow(list, R.id.tag_follow_tv)));
        assertEquals("0", text(Pages.inRow(list, R.id.followers_count_tv)));
        assertFalse(pizza.followers.contains(anna.id));

        // Closing the page takes the rows of every load, the reloads too, off the event bus.
        page.pause().stop().destroy();
        // Both event types are checked, because a leftover subscriber of either one would keep
        // receiving events after the page is gone.
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(FollowChangedEvent.FollowTag.class));
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(UpdateLoadedPagesEvent.class));
    }

    @Test
    public void linkTagPageOpensItsLinkAndFollowsWithTheRightMessage() {
        // A post on the link tag gives the page some content; the loop at the end still expects no
        // pictures request.
        Pages.post(server, anna, "A guide", Pages.GUIDE, 4);
        Pages.loggedIn(server, anna);
        // Opened directly by tag id with the TAG_LINK view type, without going through a feed.
        Activity page = Pages.openPage(Pages.GUIDE, ViewType.PageViewType.TAG_LINK);
        RecyclerView list = Pages.pageList(page);
        assertEquals("Link tag", text(page.findViewById(R.id.toolbar_title)));
        assertEquals("City Guide", text(Pages.inRow(list, R.id.linktag_name_tv)));

        Pages.tapAndReload(list, R.id.tag_followed_tv);
        assertTrue(server.getStore().tags.get(Pages.GUIDE).followers.contains(anna.id));
        assertEquals("You now follow this tag", ShadowToast.getTextOfLatestToast());

        Pages.inRow(list, R.id.main_cell_content).performClick();
        // AppRunner.next returns the activity that the main cell tap started from page.
        Activity preview = AppRunner.next(page);
        assertTrue(preview instanceof LinkPreviewActivity);
        // The link travels as the link_bundle string extra, and the preview's subtitle shows only
        // its host.
        assertEquals("http://127.0.0.1/guide", preview.getIntent().getStringExtra("link_bundle"));
        assertEquals("City Guide", text(preview.findViewById(R.id.toolbar_title)));
        assertEquals("127.0.0.1", text(preview.findViewById(R.id.toolbar_subtitle)));
        // Every logged request is checked, the one made by the follow's reload included.
        for (String request : server.getLog()) {
            assertFalse("a link page has no pictures: " + request, request.contains("/pictures"));
        }
    }

    @Test
    public void businessPageShowsContactsAndAMapRowThatStaysBlankAndIsLoadedAgainAfterAFollow() {
        // The business fields are set on the stored tag before the page opens, so the first
        // response already carries phone, website, location and coordinates.
        Store.Tag hotel = server.getStore().tags.get(Pages.HOTEL);
        hotel.business = true;
        hotel.phone = "+44 20 7946 0000";
        hotel.website = "oldtownhotel.example";
        hotel.location = "1 Old Town Square";
        hotel.latitude = "51.5";
        hotel.longitude = "-0.12";
        Pages.post(server, anna, "Nice stay", Pages.HOTEL, 5);
        Pages.loggedIn(server, anna);
        Activity page = Pages.openPage(Pages.HOTEL, ViewType.PageViewType.REVIEW);
        RecyclerView list = Pages.pageList(page);
        // Waits for the location row before any business row is read.
        Pages.waitForRow(list, R.id.location_tv);

        assertEquals("Business", text(page.findViewById(R.id.toolbar_title)));
        // The same address fills both the header's more-info line and the location row.
        assertEquals("1 Old Town Square", text(Pages.inRow(list, R.id.tag_profile_moreinfo_tv)));
        assertEquals("1 Old Town Square", text(Pages.inRow(list, R.id.location_tv)));
        // Even with coordinates set, the map container is expected to hold no child views.
        assertEquals(0, ((ViewGroup) Pages.inRow(list, R.id.map)).getChildCount());
        assertEquals("Average score 5.0 from 1 rated post\0", text(Pages.inRow(list, R.id.posts_statistics_tv)));

        Pages.inRow(list, R.id.phone_container).performClick();
        // The phone tap starts a dial intent whose tel: URI is built from the raw phone text,
        // spaces kept.
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+44 20 7946 0000", dial.getData().toString());
        Pages.inRow(list, R.id.website_container).performClick();
        assertEquals("http://oldtownhotel.example",
                shadowOf(page).getNextStartedActivity().getStringExtra("link_bundle"));

        // Follow loads the business page again; Unfollow sends its request and takes it back.
        Pages.tapAndReload(list, R.id.tag_follow_tv);
        assertTrue(hotel.followers.contains(anna.id));
        assertEquals("Business", text(page.findViewById(R.id.toolbar_title)));
        // waitForRow is used after each reload because the business page loads again and its rows
        // are new views.
        assertEquals("1", text(Pages.waitForRow(list, R.id.followers_count_tv)));
        Pages.tapAndReload(list, R.id.tag_follow_tv);
        assertFalse(hotel.followers.contains(anna.id));
        assertEquals("You no longer follow this tag", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(Pages.waitForRow(list, R.id.followers_count_tv)));
        page.findViewById(R.id.more_button).performClick();
        // pick chooses the menu entry by its visible text.
        Pages.pick("Improve this tag");
        // The improve screen has to show the tag's name, Old Town Hotel, once it has loaded.
        assertOpensShowing(page, ImproveTagActivity.class, "Old Town Hotel");
    }

    @Test
    public void pageButtonsAndMoreMenuWriteShareImproveReportAndShowThePhoto() {
        Store.Tag pizza = server.getStore().tags.get(Pages.PIZZA);
        // Giving the tag an image means the avatar tap has a photo to open in the full photo
        // screen.
        pizza.image = "http://127.0.0.1/pizza.png";
        Pages.loggedIn(server, anna);
        Activity page = Pages.openPage(Pages.PIZZA, ViewType.PageViewType.REVIEW);
        RecyclerView list = Pages.pageList(page);
        Pages.waitForRow(list, R.id.tag_profile_name_tv);

        // Each tap starts a screen; assertOpensShowing takes that screen and waits for the tag
        // name to appear on it.
        Pages.inRow(list, R.id.tag_write_post_tv).performClick();
        assertOpensShowing(page, WriteEditPostActivity.class, "Pizza Place");
        Pages.inRow(list, R.id.tag_page_button_share).performClick();
        assertOpensShowing(page, ShareActivity.class, "Pizza Place");
        Pages.inRow(list, R.id.tag_avatar_iv).performClick();
        Intent photo = shadowOf(page).getNextStartedActivity();
        assertEquals(FullPhotoActivity.class.getName(), photo.getComponent().getClassName());
        // settle is called before the more menu is opened, as assertOpensShowing does after each
        // screen it checks.
        AppRunner.settle();

        page.findViewById(R.id.more_button).performClick();
        Pages.pick("Improve this tag");
        assertOpensShowing(page, ImproveTagActivity.class, "Pizza Place");

        page.findViewById(R.id.more_button).performClick();
        Pages.pick("Report this tag");
        // Spam is expected to arrive as reason_id 1, and the report is stored in messages with the
        // tag id 701 and the type review.
        Pages.report(page, "Spam", "Fake reviews");
        AppRunner.waitUntil("the report", () -> !server.getStore().messages.isEmpty());
        Map<String, String> report = server.getStore().messages.get(0);
        assertEquals("701", report.get("id"));
        assertEquals("review", report.get("type"));
        assertEquals("1", report.get("reason_id"));
    }

    /** The screen the page started is of this type and shows the text once it has loaded. */
    private static void assertOpensShowing(Activity page, Class<? extends Activity> type, String text) {
        // The activity most recently started from page; its class has to match exactly, so a
        // subclass would fail.
        Activity opened = AppRunner.next(page);
        assertEquals(type, opened.getClass());
        // All texts under the decor view are searched, so the text may sit in any view of the
        // opened screen.
        AppRunner.waitUntil(text, () -> Pages.texts(opened.getWindow().getDecorView()).contains(text));
        AppRunner.settle();
    }

    @Test
    public void pairedTagPageLeadsToItsParent() {
        // Creates a tag named parent#child with the pairedReview type and returns its id, which
        // the post and the page then use.
        long paired = Pages.tag(server, "Pizza Place#cheese", "pairedReview");
        Pages.post(server, anna, "Cheesy", paired, 4);
        Pages.loggedIn(server, anna);
        Activity page = Pages.openPage(paired, ViewType.PageViewType.PAIRED_REVIEW);
        RecyclerView list = Pages.pageList(page);
        assertEquals("Subtag", text(page.findViewById(R.id.toolbar_title)));
        // waitForRow returns the row view, so the parent link is tapped as soon as it appears.
        Pages.waitForRow(list, R.id.goto_tag_parent).performClick();
        Activity parent = AppRunner.next(page);
        // The parent opens as an ordinary tag page, titled Tag and named with the part before the
        // #.
        assertEquals("Pizza Place", text(Pages.waitForRow(Pages.pageList(parent), R.id.tag_profile_name_tv)));
        assertEquals("Tag", text(parent.findViewById(R.id.toolbar_title)));
    }
}
