/*
 * Checks the home shell after sign-in: five bottom tabs, starting on the feed, each showing its
 * own page above the tabs. Every test first resets the app's process-wide state with
 * HomeFixtures.freshProcess, then starts a backend, because the cached home fragment and the event
 * bus would otherwise outlive a test. A guest, who skips login, is refused the profile tab on
 * every tap and stays on the feed.
 */
package com.valridor.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.server.BackendServer;
import com.valridor.ui.home.feed.newsfeed.NewsfeedFragment;
import com.valridor.ui.home.menu_categories.MenuCategoriesFragment;
import com.valridor.ui.home.notifications.NotificationFragment;
import com.valridor.ui.home.profile_details.ProfileDetailsFragment;
import com.valridor.ui.home.search.SearchFragment;
import com.valridor.ui.signing.AutoLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The home shell: its five bottom tabs and the guest's refused profile tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeMainFragmentTest {

    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        // The reset runs before any screen is built, so nothing from an earlier test is reused.
        HomeFixtures.freshProcess();
        mServer = BackendServer.start();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void fiveTabsEachShowTheirPage() {
        AppRunner.addUser(mServer, "anna", "secret123");
        Activity home = AppRunner.signIn("anna", "secret123");
        AHBottomNavigation nav = home.findViewById(R.id.bottom_navigation);
        assertEquals(5, nav.getItemsCount());
        // Index 1, the feed, is selected on arrival, not index 0.
        assertEquals(1, nav.getCurrentItem());
        assertTrue(HomeFixtures.shownPage(home) instanceof NewsfeedFragment);

        // The array is indexed by tab position, so pages[tab] is the page class expected for that
        // tab.
        Class<?>[] pages = {MenuCategoriesFragment.class, NewsfeedFragment.class, SearchFragment.class,
                NotificationFragment.class, ProfileDetailsFragment.class};
        // The order ends on tab 1, bringing the feed back after each other tab has hidden it.
        for (int tab : new int[]{0, 2, 3, 4, 1}) {
            HomeFixtures.tapTab(home, tab);
            assertEquals(tab, nav.getCurrentItem());
            assertTrue("tab " + tab + " shows " + HomeFixtures.shownPage(home), pages[tab].isInstance(HomeFixtures.shownPage(home)));
        }
        // The feed was only hidden meanwhile: the same page with its list comes back.
        assertTrue(AppRunner.visibleTexts(HomeFixtures.shownPage(home).getView()).contains("My feed"));
    }

    @Test
    public void tabsStillSwitchAfterTheMenuReplacedTheFeed() {
        AppRunner.addUser(mServer, "anna", "secret123");
        Activity home = AppRunner.signIn("anna", "secret123");
        HomeFixtures.tapTab(home, 0);
        // Without followed tags the menu offers to follow some: it opens the search tab in place of everything.
        HomeFixtures.tapMenuItem(home, "Followed tags", "Follow some tags");
        // The menu item switched to the search tab itself, so the navigation shows index 2 even
        // though tab 0 was the last one tapped.
        assertTrue(HomeFixtures.shownPage(home) instanceof SearchFragment);
        assertEquals(2, ((AHBottomNavigation) home.findViewById(R.id.bottom_navigation)).getCurrentItem());

        // Tabs must still swap pages after the menu has replaced the content.
        HomeFixtures.tapTab(home, 3);
        assertTrue(HomeFixtures.shownPage(home) instanceof NotificationFragment);
        HomeFixtures.tapTab(home, 1);
        assertTrue(HomeFixtures.shownPage(home) instanceof NewsfeedFragment);
    }

    @Test
    public void guestProfileTabIsRefused() {
        // settleOn lets the auto-login screen finish its start-up work before the skip button is
        // tapped.
        Activity login = AppRunner.settleOn(Robolectric.buildActivity(AutoLoginActivity.class).setup().get());
        login.findViewById(R.id.skip_login).performClick();
        // Skipping login leads to the home screen, which is reached by settling on the login
        // screen again.
        Activity home = AppRunner.settleOn(login);
        AHBottomNavigation nav = home.findViewById(R.id.bottom_navigation);

        // Refused every time: the tab stays unselected.
        HomeFixtures.tapTab(home, 4);
        // The second tap shows the refusal again, so two toasts are counted in all.
        HomeFixtures.tapTab(home, 4);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Sign in to see your profile", ShadowToast.getTextOfLatestToast());
        // The navigation stays on index 1, the feed.
        assertEquals(1, nav.getCurrentItem());
        assertTrue(HomeFixtures.shownPage(home) instanceof NewsfeedFragment);
        // A guest's feed tabs are placeholders.
        List<String> texts = AppRunner.visibleTexts(home.getWindow().getDecorView());
        // The failure message lists every visible text, so a failure shows what was on screen.
        assertTrue(texts.toString(), texts.contains("Fresh") && texts.contains("Friends"));
    }
}
