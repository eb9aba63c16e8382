/*
 * Checks the advanced privacy screen reached from the profile settings. A user picks one of three
 * choices for each of three questions and saves, and the values land in the server's Store.User
 * privacy map. The second choice is stored as 1 and the third as 2, and reopening the screen shows
 * them selected again. The second test then clears the saved sign-in and signs in as another user.
 * It checks that search results and the viner page obey the saved values.
 */
package com.valridor.ui.my_profile.advanced_privacy;

import static com.valridor.AppRunner.waitUntil;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.server.Store;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.home.search.SearchScreen;
import com.valridor.ui.home.search.viners.VinersSearchFragment;
import com.valridor.ui.my_profile.ProfileTab;
import com.valridor.ui.pages.Pages;

import org.junit.Test;

/** The three privacy choices are saved on the server, shown again and take effect for others. */
public class AdvancedPrivacyTest extends ProfileTab {

    /**
     * Waits for three rows, one per question, before any option is looked up.
     */
    private static Activity openPrivacy(Activity settings) {
        clickText(settings.findViewById(R.id.settings_rv), "Advanced privacy");
        Activity privacy = AppRunner.next(settings);
        list(privacy, R.id.generic_recycler_view, 3);
        return privacy;
    }

    private static View option(Activity privacy, String question, int optionId) {
        // Finds the row by its question text, then the choice view inside it.
        return row(privacy.findViewById(R.id.generic_recycler_view), question).findViewById(optionId);
    }

    @Test
    public void choicesAreSavedAndReadBack() {
        Store.User anna = user("anna");
        Activity settings = openSettings("anna");
        Activity privacy = openPrivacy(settings);
        // With nothing saved yet, the first choice is the selected one.
        assertTrue(option(privacy, "Who can follow me", R.id.adv_privacy_first_choice).isSelected());

        option(privacy, "Who can follow me", R.id.adv_privacy_second_choice).performClick();
        // This message appears on the click itself, before anything is saved.
        assertEquals("Your current followers will keep following you unless you remove them from your followers list",
                toast());
        option(privacy, "Who can find me", R.id.adv_privacy_third_choice).performClick();
        option(privacy, "Who can see my posts", R.id.adv_privacy_second_choice).performClick();
        privacy.findViewById(R.id.save_bnt).performClick();

        waitUntil("the saved message", () -> "Your privacy settings have been saved".equals(toast()));
        assertTrue(privacy.isFinishing());
        // The second choice is stored as 1 and the third as 2, whatever the key.
        assertEquals(Integer.valueOf(1), anna.privacy.get("can_follow"));
        assertEquals(Integer.valueOf(2), anna.privacy.get("can_find"));
        assertEquals(Integer.valueOf(1), anna.privacy.get("can_see_posts"));

        // Opened again from the same settings screen, so the selected choices come from what was
        // saved.
        Activity again = openPrivacy(settings);
        assertTrue(option(again, "Who can follow me", R.id.adv_privacy_second_choice).isSelected());
        assertTrue(option(again, "Who can find me", R.id.adv_privacy_third_choice).isSelected());
        assertTrue(option(again, "Who can see my posts", R.id.adv_privacy_second_choice).isSelected());
    }

    /**
     * Anna lets nobody follow her and only people she follows find her and see her posts; Bob,
     * whom she does not follow, signs in on another phone: the search leaves her out, and her
     * page offers no follow, shows no posts and says why.
     */
    @Test
    public void choicesTakeEffectForAnotherViner() throws Exception {
        Store.User anna = user("anna");
        user("bob");
        // Anna has a post, so the 0 count and the missing first post below come from her privacy
        // choices.
        Pages.post(mServer, anna, "My favourite crust", Pages.PIZZA, 4);
        Activity privacy = openPrivacy(openSettings("anna"));
        option(privacy, "Who can follow me", R.id.adv_privacy_third_choice).performClick();
        option(privacy, "Who can find me", R.id.adv_privacy_second_choice).performClick();
        option(privacy, "Who can see my posts", R.id.adv_privacy_second_choice).performClick();
        privacy.findViewById(R.id.save_bnt).performClick();
        waitUntil("the saved message", () -> "Your privacy settings have been saved".equals(toast()));

        // Clears anna's saved sign-in and the search state so bob signs in as if on another phone.
        SharedPrefHelper.clearSharedPref(privacy);
        SearchScreen.reset();
        Activity home = AppRunner.signIn("bob", "secret123");
        SearchScreen.open(home);
        SearchScreen.tab(home, 1);
        RecyclerView found = VinersSearchFragment.getInstance().getView().findViewById(R.id.rv_viners_searchresults);
        SearchScreen.type(home, "tester");
        // Every seeded user matches "tester", yet only bob's own row is listed, because anna lets
        // only people she follows find her.
        SearchScreen.awaitColumn(found, R.id.tv_viner_username, singletonList("@bob"));

        // The page is opened by anna's id directly, since search does not list her.
        RecyclerView page = Pages.pageList(Pages.openPage(anna.id, ViewType.PageViewType.VINER));
        View follow = Pages.waitForRow(page, R.id.viner_followed_tv);
        assertEquals("Cannot follow", Pages.text(follow));
        assertFalse(follow.isEnabled());
        assertEquals("0", Pages.text(Pages.inRow(page, R.id.posts_count_tv)));
        // Either no first post view exists or it is not shown.
        assertTrue(page.findViewById(R.id.first_post) == null || !page.findViewById(R.id.first_post).isShown());
        Pages.inRow(page, R.id.posts_count_tv).performClick();
        assertEquals("This viner's posts are private", toast());
    }
}
