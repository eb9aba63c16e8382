/*
 * Checks the followed tags list reached from the side menu of the first home tab. Anna follows two
 * seeded tags and opens the list through the menu's Followed tags section and its See all tags
 * entry. She taps the follow icon on #food and saves. The save must close the screen and remove
 * anna from food's followers in the server store, leaving pizza as it was.
 */
package com.valridor.ui.my_profile.follows_list.tags;

import static com.valridor.AppRunner.settle;
import static com.valridor.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.server.Store;
import com.valridor.ui.my_profile.ProfileTab;

import org.junit.Test;

/** Followed tags chosen in the list (opened from the side menu) are unfollowed in one save. */
public class FollowedTagsTest extends ProfileTab {

    @Test
    public void chosenTagsAreUnfollowedInOneSave() {
        Store.User anna = user("anna");
        // Both tags are taken from the seeded store; adding anna to their followers makes both
        // appear in her list.
        Store.Tag pizza = mServer.getStore().tags.get(701L);
        Store.Tag food = mServer.getStore().tags.get(702L);
        pizza.followers.add(anna.id);
        food.followers.add(anna.id);
        Activity home = AppRunner.signIn("anna", "secret123");
        waitUntil("the home tabs", () -> home.findViewById(R.id.bottom_navigation) != null);
        ((AHBottomNavigation) home.findViewById(R.id.bottom_navigation)).getViewAtPosition(0).performClick();
        View menu = home.getWindow().getDecorView();
        waitUntil("the menu", () -> findText(menu, "Followed tags") != null);
        clickText(menu, "Followed tags");
        // The section's rows are found only after a relayout, so each poll lays the menu out
        // again.
        waitUntil("the followed tags section", () -> {
            relayout(menu);
            return findText(menu, "See all tags") != null;
        });
        clickText(menu, "See all tags");
        Activity tags = AppRunner.next(home);
        assertEquals("Followed tags", text(tags, R.id.toolbar_title));
        // Waits for both followed tags before any row is looked up.
        RecyclerView list = list(tags, R.id.follows_rv, 2);
        assertNotNull(findText(list, "Pizza Place"));

        // Only #food is tapped, so pizza must keep anna as a follower after the save.
        row(list, "#food").findViewById(R.id.iv_follow_unfollow_tag).performClick();
        settle();
        tags.findViewById(R.id.save_bnt).performClick();
        waitUntil("the saved message", () -> "Your changes have been saved".equals(toast()));
        assertTrue(tags.isFinishing());
        assertFalse(food.followers.contains(anna.id));
        assertTrue(pizza.followers.contains(anna.id));
    }
}
