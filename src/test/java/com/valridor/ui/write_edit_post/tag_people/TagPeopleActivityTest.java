/*
 * Robolectric tests for tagging people on a post: a tag-people screen has two tabs, followers at
 * index 0 and following at index 1. setUp builds a fixed graph in which anna follows bob while
 * carl and dora follow anna. That gives anna two followers and one followed user. tagPerson opens
 * the screen from the write screen, switches to a tab, taps a username and finishes, and the tests
 * check the write screen's list, the stored post and bob's notification. A second test destroys
 * the write screen while its publish request is in flight and expects the failure message on home.
 */
package com.valridor.ui.write_edit_post.tag_people;

import static com.valridor.ui.write_edit_post.WriteScreen.later;
import static com.valridor.ui.write_edit_post.WriteScreen.tap;
import static com.valridor.ui.write_edit_post.WriteScreen.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.server.BackendServer;
import com.valridor.server.Store;
import com.valridor.ui.write_edit_post.WriteEditPostActivity;
import com.valridor.ui.write_edit_post.WriteScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Tagging people from one's followers and followings (J4). */
@RunWith(RobolectricTestRunner.class)
public class TagPeopleActivityTest {

    /**
     * Each test gets a fresh server, stopped in tearDown.
     */
    private BackendServer server;
    private Store.User anna;
    private Store.User bob;
    private Store.User carl;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        anna = AppRunner.addUser(server, "anna", "secret123");
        bob = AppRunner.addUser(server, "bob", "secret123");
        carl = AppRunner.addUser(server, "carl", "secret123");
        // Dora exists only as anna's second follower, so no field keeps her.
        Store.User dora = AppRunner.addUser(server, "dora", "secret123");
        anna.following.add(bob.id);
        carl.following.add(anna.id);
        dora.following.add(anna.id);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** One tab's list (0 followers, 1 following). */
    private static View page(Activity tagPeople, int page) {
        // Assumes the fragment manager lists the tab fragments in tab order, so index 0 is
        // followers and 1 is following.
        return ((FragmentActivity) tagPeople).getSupportFragmentManager().getFragments().get(page).getView();
    }

    private static List<String> tab(Activity tagPeople, int page) {
        return AppRunner.visibleTexts(page(tagPeople, page));
    }

    private static void tagPerson(Activity write, int page, String username) {
        tapText(write.findViewById(R.id.tag_people_recycler), "Tag person");
        Activity tagPeople = WriteScreen.start(write);
        ((ViewPager) tagPeople.findViewById(R.id.viewpager)).setCurrentItem(page);
        later();
        tapText(page(tagPeople, page), username);
        WriteScreen.finish(tagPeople);
    }

    @Test
    public void followerAndFollowingAreTaggedOnceAndTheStoredPostNamesThem() {
        WriteScreen.loggedIn(server, anna);
        Activity write = WriteScreen.open(null);
        tapText(write.findViewById(R.id.tag_people_recycler), "Tag person");
        Activity tagPeople = WriteScreen.start(write);
        // Each person shows a display name and a handle, so two followers give four texts and one
        // followed user gives two.
        WriteScreen.waitFor("both lists", () -> tab(tagPeople, 0).size() == 4 && tab(tagPeople, 1).size() == 2);
        assertTrue(WriteScreen.texts(tagPeople).containsAll(Arrays.asList("Tag people", "Followers", "Following")));
        assertEquals(Arrays.asList("Carl Tester", "@carl", "Dora Tester", "@dora"), tab(tagPeople, 0));
        assertEquals(Arrays.asList("Bob Tester", "@bob"), tab(tagPeople, 1));
        ((SearchView) tagPeople.findViewById(R.id.search_view)).setQuery("car", false);
        later();
        assertEquals(Arrays.asList("Carl Tester", "@carl"), tab(tagPeople, 0));
        tapText(page(tagPeople, 0), "@carl");
        WriteScreen.finish(tagPeople);

        tagPerson(write, 1, "@bob");
        tagPerson(write, 0, "@carl");
        // Carl is already tagged, so tagging him again only shows a toast and leaves the list as
        // it was.
        assertEquals("This person is already tagged", ShadowToast.getTextOfLatestToast());
        RecyclerView people = write.findViewById(R.id.tag_people_recycler);
        // People are listed in the order they were tagged, followed by the "Tag person" item.
        assertEquals(Arrays.asList("@carl", "@bob", "Tag person"), AppRunner.visibleTexts(people));

        WriteScreen.publish(write, "Pizza with friends", "News");
        Store.Post post = WriteScreen.storedPost(server, "Pizza with friends");
        // The stored post keeps the same order, and bob, being tagged, is sent a notification
        // naming anna.
        assertEquals(Arrays.asList(carl.id, bob.id), post.taggedUsers);
        assertTrue(server.getStore().notifications.stream().anyMatch(
                n -> n.userId == bob.id && n.text.equals("@anna tagged you in a post")));
    }

    @Test
    public void refusedPostIsReportedOnHomeOnceTheWriteScreenIsGone() {
        // Home is opened first so it is still there to show the failure once the write screen is
        // destroyed.
        Activity home = AppRunner.signIn("anna", "secret123");
        // Built through a controller, so the test can later run the write screen through pause,
        // stop and destroy.
        ActivityController<WriteEditPostActivity> controller =
                Robolectric.buildActivity(WriteEditPostActivity.class).setup();
        Activity write = controller.get();
        later();
        tagPerson(write, 1, "@bob");
        synchronized (server.getStore()) {
            // Bob is removed after being tagged, so the post names a user the store no longer has;
            // the test expects the post to be refused.
            server.getStore().users.remove(bob.id);
        }
        ((TextView) write.findViewById(R.id.caption_et)).setText("Hi bob");
        tap(write.findViewById(R.id.next_text_view));
        WriteScreen.waitFor("the chooser", () -> WriteScreen.requested(write) != null);
        // The request intent is kept so the chooser's result can be delivered back to the write
        // screen by hand.
        Intent request = WriteScreen.requested(write).intent;
        Activity choose = WriteScreen.start(write);
        tapText(choose.getWindow().getDecorView(), "News");
        tap(choose.findViewById(R.id.bottom_button));
        // The result arrives, the post is sent and the screen finishes and goes before the reply.
        shadowOf(write).receiveResult(request, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        controller.pause().stop().destroy();
        WriteScreen.waitFor("the failure message on home",
                () -> "Your post could not be published".equals(ShadowToast.getTextOfLatestToast()));
        // No post was stored, and home's feed is the screen on show.
        assertEquals(Collections.emptyList(), Arrays.asList(server.getStore().posts.values().toArray()));
        assertTrue(home.findViewById(R.id.my_feed_rv).isShown());
    }
}
