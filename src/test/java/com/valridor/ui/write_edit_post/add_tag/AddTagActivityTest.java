/*
 * Robolectric tests that drive the add-tag screen opened from the write screen, against a
 * BackendServer started fresh for each test and stopped afterwards, with anna logged in. The
 * helpers chain into one path: openAddTag taps "Add tag" and starts the activity that tap
 * requested, search types into the search field, results waits for the found list, and choose
 * picks an entry from a filter or sort popup. The tests then check three things: the screens, the
 * request lines in the server log, and what the store holds after publishing. That includes the
 * tag fields and the tutorial names recorded in anna.tutorialsSeen. The tests that skip tutorials
 * add their names to that set and log in again before opening any screen.
 */
package com.valridor.ui.write_edit_post.add_tag;

import static com.valridor.ui.write_edit_post.WriteScreen.dialogTexts;
import static com.valridor.ui.write_edit_post.WriteScreen.dialogView;
import static com.valridor.ui.write_edit_post.WriteScreen.later;
import static com.valridor.ui.write_edit_post.WriteScreen.tap;
import static com.valridor.ui.write_edit_post.WriteScreen.tapText;
import static com.valridor.ui.write_edit_post.WriteScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.model.Tag;
import com.valridor.server.BackendServer;
import com.valridor.server.Store;
import com.valridor.ui.write_edit_post.WriteScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Adding tags to a post (J3) and the one-time tutorials on the way (J10). */
@RunWith(RobolectricTestRunner.class)
public class AddTagActivityTest {

    /**
     * Started in setUp and stopped in tearDown, so each test gets its own store and its own
     * request log.
     */
    private BackendServer server;
    /**
     * The logged-in user; tests read and change its tutorialsSeen set directly, which the server
     * fills as one-time tutorials are dismissed.
     */
    private Store.User anna;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        anna = AppRunner.addUser(server, "anna", "secret123");
        WriteScreen.loggedIn(server, anna);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The write screen must already be open; the returned activity is the one the write screen
     * requested when "Add tag" was tapped.
     */
    private static Activity openAddTag(Activity write) {
        tapText(write.findViewById(R.id.add_tag_recycler), "Add tag");
        return WriteScreen.start(write);
    }

    /**
     * Calls later() after setting the text so the screen can react to the change before the caller
     * reads it.
     */
    private static void search(Activity addTag, String text) {
        ((TextView) addTag.findViewById(R.id.search_tag_et)).setText(text);
        later();
    }

    /** The found tags, once some show. */
    private static List<String> results(Activity addTag) {
        View list = addTag.findViewById(R.id.searched_tags_recycler);
        // Waits rather than reading at once because the list fills from a server reply, and an
        // empty list would make callers such as get(0) fail.
        WriteScreen.waitFor("found tags", () -> !AppRunner.visibleTexts(list).isEmpty());
        return AppRunner.visibleTexts(list);
    }

    /** Picks the option of the filter or sort list that the tapped view opens. */
    private static void choose(Activity addTag, int opener, String option) {
        tap(addTag.findViewById(opener));
        // Relies on the tap having just opened a popup, since Robolectric returns the most
        // recently shown one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        // The option must be among the popup's visible rows for its position to be valid.
        int position = AppRunner.visibleTexts(list).indexOf(option);
        list.performItemClick(list.getChildAt(position), position, position);
        later();
    }

    @Test
    public void reviewTagWithHashtagAndNewHashtagArePublishedWithScoreAndPrimary() {
        // The first opening shows the "Find a tag" tutorial; dismissing it is what records
        // "addTag" on the server, so the wait below depends on the OK tap.
        Activity write = WriteScreen.open(null);
        Activity addTag = openAddTag(write);
        assertEquals("Find a tag", dialogTexts(addTag).get(0));
        tap(dialogView(addTag, R.id.ok_button));
        WriteScreen.waitFor("the tutorial seen", () -> anna.tutorialsSeen.contains("addTag"));
        assertTrue(results(addTag).contains("#Old Town Hotel"));

        search(addTag, "pizza");
        // A search result row shows three texts: the tag's name, its description and its post
        // count.
        assertEquals(Arrays.asList("#Pizza Place", "A pizza restaurant", "0 posts"), results(addTag));
        tapText(addTag.findViewById(R.id.searched_tags_recycler), "#Pizza Place");
        // Picking a review tag brings up the hashtag tutorial, and the hashtag list is then loaded
        // for tag 701, page 1, with an empty search, as the log check shows.
        assertEquals("Add a hashtag to your tag", dialogTexts(addTag).get(0));
        tap(dialogView(addTag, R.id.ok_button));
        tapText(addTag.findViewById(R.id.searched_tags_recycler), "#food");
        assertTrue(server.getLog().contains("GET /api/tags/review/701/post/search?search=&page=1"));
        tap(addTag.findViewById(R.id.bottom_button));
        WriteScreen.finish(addTag);
        // The write screen lists the review tag and shows its chosen hashtag as "-> food".
        assertTrue(texts(write).containsAll(Arrays.asList("#Pizza Place", "-> food")));

        addTag = openAddTag(write);
        // No tutorial appears the second time because "addTag" is now seen, and the tag picked
        // before leads the list.
        assertTrue(dialogTexts(addTag).isEmpty());
        assertEquals("#Pizza Place", results(addTag).get(0));
        // "Rock&Roll" matches no listed tag, so + creates a new hashtag; the store later holds it
        // as "Rock_Roll".
        search(addTag, "Rock&Roll");
        tap(addTag.findViewById(R.id.search_add_tag_button));
        tap(addTag.findViewById(R.id.bottom_button));
        WriteScreen.finish(addTag);
        assertEquals("Rate your tags", dialogTexts(write).get(0));
        tap(dialogView(write, R.id.ok_button));

        RecyclerView tags = write.findViewById(R.id.add_tag_recycler);
        ((RatingBar) tags.getChildAt(0).findViewById(R.id.tag_rating_bar)).setRating(3);
        assertEquals(View.GONE, tags.getChildAt(1).findViewById(R.id.tag_rating_bar).getVisibility());
        // Tapping a tag's name makes it the main tag, which is why rock ends up primary and pizza
        // does not.
        tapText(tags, "#Rock_Roll");
        assertEquals("Main tag changed", ShadowToast.getTextOfLatestToast());
        WriteScreen.publish(write, "Friday night", "News");

        Store.Post post = WriteScreen.storedPost(server, "Friday night");
        assertEquals(2, post.tags.size());
        Store.PostTag pizza = post.tags.get(0);
        Store.PostTag rock = post.tags.get(1);
        // The review tag keeps its id 701 together with its hashtag and the score of 3 set on the
        // rating bar.
        assertEquals(701, pizza.tagId);
        assertEquals("food", pizza.hashtag);
        assertEquals(3, pizza.authorScore);
        assertFalse(pizza.primary);
        assertTrue(rock.primary);
        Store.Tag created = server.getStore().tags.get(rock.tagId);
        assertEquals("Rock_Roll", created.name);
        assertEquals("hashtag", created.type);
        // Publishing is what records the "addSubtag" and "writePost" tutorials, so this check
        // comes after the post is stored.
        WriteScreen.waitFor("the tutorials seen", () -> anna.tutorialsSeen.containsAll(Arrays.asList("addSubtag", "writePost")));
    }

    @Test
    public void aNameOfUmlautsOnlyCanBeAdded() {
        // All three tutorials are marked seen and anna logs in again, so no tutorial dialog covers
        // the screens in this test.
        anna.tutorialsSeen.addAll(Arrays.asList("addTag", "addSubtag", "writePost"));
        WriteScreen.loggedIn(server, anna);
        Activity addTag = openAddTag(WriteScreen.open(null));
        // Two non-ASCII letters enable the + button, while a text of dashes alone disables it.
        search(addTag, "\u00e4\u00df");
        assertTrue(addTag.findViewById(R.id.search_add_tag_button).isEnabled());
        search(addTag, "--");
        assertFalse(addTag.findViewById(R.id.search_add_tag_button).isEnabled());
    }

    /** Types the text, taps + (a listed tag is picked, anything else becomes a hashtag), saves. */
    private static void addByName(Activity write, String name) {
        Activity addTag = openAddTag(write);
        search(addTag, name);
        tap(addTag.findViewById(R.id.search_add_tag_button));
        tap(addTag.findViewById(R.id.bottom_button));
        WriteScreen.finish(addTag);
    }

    @Test
    public void filterSortDuplicatesRecentTagsAndTheFiveTagLimit() {
        anna.tutorialsSeen.addAll(Arrays.asList("addTag", "addSubtag", "writePost"));
        WriteScreen.loggedIn(server, anna);
        // The write screen starts with review tag 703 already attached, which the duplicate check
        // below relies on.
        Activity write = WriteScreen.open(WriteScreen.tag(703, Tag.TagType.review, "Old Town Hotel"));
        Activity addTag = openAddTag(write);
        choose(addTag, R.id.filter_tags_btn, "Review tags");
        choose(addTag, R.id.sort_tags_text, "Top rated");
        assertTrue(texts(addTag).containsAll(Arrays.asList("Review tags", "Top rated")));
        // Choosing a filter and a sort sends both as query parameters and shows their labels on
        // the buttons.
        assertTrue(server.getLog().contains("GET /api/tags/post/search?search=&page=1&filter=review&sort=topRated"));
        // Under "Top rated" tag 703 comes first and Pizza Place fourth; the review filter keeps
        // the #food hashtag out.
        assertEquals(Arrays.asList("#Old Town Hotel", "#Pizza Place"),
                Arrays.asList(results(addTag).get(0), results(addTag).get(3)));
        assertFalse(results(addTag).contains("#food"));
        addTag.finish();

        addByName(write, "food");
        // Old Town Hotel is already on the post from the start, so adding it again only shows a
        // toast.
        addByName(write, "Old Town Hotel");
        assertEquals("This tag is already added", ShadowToast.getTextOfLatestToast());
        addByName(write, "Pizza Place");
        RecyclerView tags = write.findViewById(R.id.add_tag_recycler);
        // Removes the first tag, Old Town Hotel; the reopened list then starts with Pizza Place,
        // the most recently added listed tag.
        tap(tags.getChildAt(0).findViewById(R.id.remove_item_btn));
        later();
        addTag = openAddTag(write);
        assertEquals("#Pizza Place", results(addTag).get(0));
        addTag.finish();

        // Three more hashtags bring the post to five tags, and the "Add tag" item is no longer
        // shown.
        for (String name : Arrays.asList("b", "c", "d")) {
            addByName(write, name);
        }
        assertEquals(Arrays.asList("#food", "#Pizza Place", "#b", "#c", "#d"), AppRunner.visibleTexts(tags));
        // Removing the fifth tag brings the "Add tag" item back at the end of the list.
        tap(tags.getChildAt(4).findViewById(R.id.remove_item_btn));
        later();
        assertEquals(Arrays.asList("#food", "#Pizza Place", "#b", "#c", "Add tag"), AppRunner.visibleTexts(tags));
    }
}
