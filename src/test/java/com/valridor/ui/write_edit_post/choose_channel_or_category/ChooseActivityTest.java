/*
 * Robolectric tests for the chooser that opens after Next on the write screen, plus a profile
 * button that leads to a "coming soon" screen. Each test gets a fresh BackendServer that is
 * stopped afterwards. openChooser creates and logs in anna, types a caption, taps Next and waits
 * until the write screen has requested an activity before starting it. The tests check that only
 * one category or channel can be chosen, that searching sends a request and filters the pager, and
 * that the stored post records the channel. They also check that a lone category without
 * subcategories lists nothing.
 */
package com.valridor.ui.write_edit_post.choose_channel_or_category;

import static com.valridor.ui.write_edit_post.WriteScreen.later;
import static com.valridor.ui.write_edit_post.WriteScreen.shown;
import static com.valridor.ui.write_edit_post.WriteScreen.tap;
import static com.valridor.ui.write_edit_post.WriteScreen.tapText;
import static com.valridor.ui.write_edit_post.WriteScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.widget.TextView;

import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.server.BackendServer;
import com.valridor.server.Store;
import com.valridor.ui.todo.ToDoActivity;
import com.valridor.ui.write_edit_post.WriteScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Choosing a category or a channel before publishing (J5), and the "coming soon" screen (J11). */
@RunWith(RobolectricTestRunner.class)
public class ChooseActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Users are created inside the tests, not here, since the chat test needs bob as well as
        // anna.
        server = BackendServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Anna writes a caption and taps Next: the chooser opens. */
    private Activity openChooser() {
        Store.User anna = AppRunner.addUser(server, "anna", "secret123");
        WriteScreen.loggedIn(server, anna);
        Activity write = WriteScreen.open(null);
        ((TextView) write.findViewById(R.id.caption_et)).setText("Evening walk");
        tap(write.findViewById(R.id.next_text_view));
        // Next does not open the chooser at once, so the test waits until the write screen has
        // requested an activity and only then starts it.
        WriteScreen.waitFor("the chooser", () -> WriteScreen.requested(write) != null);
        return WriteScreen.start(write);
    }

    @Test
    public void oneChannelIsChosenSearchedAndPublishedTo() {
        Activity choose = openChooser();
        // The bottom button stays disabled until a category or channel has been chosen.
        assertFalse(choose.findViewById(R.id.bottom_button).isEnabled());

        ((ViewPager) choose.findViewById(R.id.viewpager)).setCurrentItem(1);
        later();
        tapText(choose.findViewById(R.id.viewpager), "Street food");
        assertTrue(texts(choose).contains("Street food channel"));
        ((ViewPager) choose.findViewById(R.id.viewpager)).setCurrentItem(0);
        later();
        tapText(choose.findViewById(R.id.viewpager), "News");
        // With a channel already chosen, tapping a category is refused with a toast and nothing
        // more is added.
        assertEquals("You can choose only one category or channel", ShadowToast.getTextOfLatestToast());
        assertFalse(texts(choose).contains("News category"));

        // Removing the chosen item clears the choice, so the bottom button is disabled again.
        tap(choose.findViewById(R.id.remove_item_btn));
        assertFalse(choose.findViewById(R.id.bottom_button).isEnabled());
        ((SearchView) choose.findViewById(R.id.search_view)).setQuery("ci", false);
        // The query is sent to the channel search endpoint, and the test waits until the pager
        // shows exactly these texts.
        WriteScreen.waitFor("the search", () -> Arrays.asList("Recipes", "Cities", "City walks", "0 subscribers")
                .equals(AppRunner.visibleTexts(choose.findViewById(R.id.viewpager))));
        assertTrue(server.getLog().contains("GET /api/channels/posts/search?search=ci"));
        tapText(choose.findViewById(R.id.viewpager), "City walks");
        tap(choose.findViewById(R.id.bottom_button));
        WriteScreen.finish(choose);

        Store.Post post = WriteScreen.storedPost(server, "Evening walk");
        // Channel 503 is stored for the post, and no category is stored with it.
        assertEquals(Long.valueOf(503), post.channelId);
        assertNull(post.categoryId);
    }

    @Test
    public void chatOnAFollowedVinersPageIsComingSoonAndBackCloses() {
        Store.User anna = AppRunner.addUser(server, "anna", "secret123");
        Store.User bob = AppRunner.addUser(server, "bob", "secret123");
        // Anna follows bob, and bob has a post in channel 502, so anna's home has an avatar to
        // open bob's page from.
        anna.following.add(bob.id);
        WriteScreen.seedPost(server, bob, "Street tacos", 0).channelId = 502L;
        Activity home = AppRunner.signIn("anna", "secret123");
        WriteScreen.waitFor("bob's post", () -> shown(home.getWindow().getDecorView(), R.id.avatar_container) != null);
        tap(shown(home.getWindow().getDecorView(), R.id.avatar_container));
        // AppRunner.next gives the activity started from home by the avatar tap; the same is done
        // from the profile page below.
        Activity page = AppRunner.next(home);
        WriteScreen.waitFor("bob's page", () -> shown(page.getWindow().getDecorView(), R.id.viner_profile_chat_iv) != null);
        tap(shown(page.getWindow().getDecorView(), R.id.viner_profile_chat_iv));
        Activity todo = AppRunner.next(page);
        assertTrue(todo instanceof ToDoActivity);
        assertTrue(texts(todo).contains("This part of the app is coming soon."));
        tap(todo.findViewById(R.id.backArrowButton));
        // The back arrow finishes the coming-soon screen.
        assertTrue(todo.isFinishing());
    }

    @Test
    public void aSingleCategoryWithoutSubcategoriesLeavesAnEmptyList() {
        // The store is changed while holding its monitor, replacing all categories with a single
        // "Main" that has no subcategories.
        synchronized (server.getStore()) {
            server.getStore().categories.clear();
            Store.Category main = new Store.Category();
            main.id = 1;
            main.name = "Main";
            server.getStore().categories.put(main.id, main);
        }
        Activity choose = openChooser();
        // Waits for the categories request, then lets the reply be shown; "Main" is not listed and
        // nothing can be chosen.
        WriteScreen.waitFor("the categories", () -> server.getLog().stream().anyMatch(l -> l.startsWith("GET /api/categories")));
        later();
        assertFalse(texts(choose).contains("Main"));
        assertFalse(choose.findViewById(R.id.bottom_button).isEnabled());
    }
}
