/*
 * Checks that people marked on anna's Following and Followers screens of My Profile lose their
 * follow link once the screen's save is pressed, reading the result from the users in the server
 * store. Four users are seeded, each list is opened from the profile tab, one row is toggled
 * through the toggle helper, and the saved state is read from the users' following sets.
 */
package com.valridor.ui.my_profile.follows_list.viners;

import static com.valridor.AppRunner.settle;
import static com.valridor.AppRunner.visibleTexts;
import static com.valridor.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.valridor.R;
import com.valridor.server.Store;
import com.valridor.ui.my_profile.ProfileTab;

import org.junit.Test;

import java.util.Collections;

/** People chosen in the following list are unfollowed, in the followers list removed. */
public class FollowsListTest extends ProfileTab {

    /**
     * Finds the list row showing this username and clicks its block_unblock_container, then
     * settles so the row's new state and any toast exist before the caller asserts.
     */
    private static void toggle(Activity screen, String username) {
        row(list(screen, R.id.follows_rv, 2), username).findViewById(R.id.block_unblock_container).performClick();
        settle();
    }

    @Test
    public void chosenPeopleAreUnfollowedOrRemovedInOneSave() {
        Store.User anna = user("anna");
        Store.User bob = user("bob");
        Store.User carl = user("carl");
        Store.User dave = user("dave");
        // anna follows carl and bob, and bob and dave follow anna, so the Following list holds bob
        // and carl and the Followers list holds bob and dave.
        anna.following.add(carl.id);
        anna.following.add(bob.id);
        bob.following.add(anna.id);
        dave.following.add(anna.id);
        Activity home = open("anna");

        Activity following = tapRow(home, "My Profile", R.id.my_profile_following);
        assertEquals("Following", text(following, R.id.toolbar_title));
        RecyclerView list = list(following, R.id.follows_rv, 2);
        // Rows are sorted by name.
        assertTrue(visibleTexts(list).indexOf("@bob") < visibleTexts(list).indexOf("@carl"));
        toggle(following, "@bob");
        following.findViewById(R.id.save_changes_btn).performClick();
        waitUntil("the saved message", () -> "Your changes have been saved".equals(toast()));
        assertTrue(following.isFinishing());
        assertEquals(Collections.singleton(carl.id), anna.following);

        Activity followers = tapRow(home, "My Profile", R.id.my_profile_followers);
        assertEquals("Followers", text(followers, R.id.toolbar_title));
        toggle(followers, "@dave");
        assertEquals("This viner will be removed from your followers when you save", toast());
        followers.findViewById(R.id.save_changes_btn).performClick();
        waitUntil("the followers screen to close", followers::isFinishing);
        // dave was toggled and lost his link to anna, while bob, left untouched, still follows
        // her.
        assertFalse(dave.following.contains(anna.id));
        assertTrue(bob.following.contains(anna.id));
    }
}
