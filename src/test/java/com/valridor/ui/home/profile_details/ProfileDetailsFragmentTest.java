/*
 * Tests the profile tab (item 4 of the bottom navigation) with one seeded user. It checks the
 * section labels that are visible and clicks each row. Each click is followed by reading the
 * activity it started from the Robolectric shadow. The last part removes the active network and
 * checks that a click only shows a toast.
 */
package com.valridor.ui.home.profile_details;

import static com.valridor.ui.home.HomeFixtures.tapTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.server.BackendServer;
import com.valridor.ui.home.HomeFixtures;
import com.valridor.ui.my_profile.follows_list.viners.FollowsListActivity;
import com.valridor.ui.my_profile.profile_settings.ProfileSettingsActivity;
import com.valridor.ui.my_vine.contact_us.ContactUsActivity;
import com.valridor.ui.my_vine.tag_suggest.SuggestTagActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The profile tab (4): its two sections and where their rows lead (log-out: ui/signing/LogoutTest). */
@RunWith(RobolectricTestRunner.class)
public class ProfileDetailsFragmentTest {

    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        HomeFixtures.freshProcess();
        mServer = BackendServer.start();
        AppRunner.addUser(mServer, "anna", "secret123");
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void sectionRowsOpenTheirScreens() {
        Activity home = AppRunner.signIn("anna", "secret123");
        tapTab(home, 4);
        RecyclerView list = home.findViewById(R.id.my_vine_rv);
        List<String> texts = AppRunner.visibleTexts(list);
        // The list itself is the failure message, so a missing label shows what was on screen
        // instead.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("My Vine", "Invite friends", "Suggest a tag", "Contact us", "My Profile")));

        assertEquals(SuggestTagActivity.class.getName(), opened(home, R.id.suggest_a_tag).getComponent().getClassName());
        assertEquals(ContactUsActivity.class.getName(), opened(home, R.id.contact_us).getComponent().getClassName());

        // The profile rows below are only checked after this click, since opened asserts that each
        // one is shown before clicking it.
        HomeFixtures.menuRow(list, "My Profile").performClick();
        AppRunner.settle();
        assertEquals(ProfileSettingsActivity.class.getName(), opened(home, R.id.my_profile_settings).getComponent().getClassName());
        Intent following = opened(home, R.id.my_profile_following);
        assertEquals(FollowsListActivity.class.getName(), following.getComponent().getClassName());
        // The following and followers rows open the same list screen and differ only in
        // follows_arg: 0 for following, 1 for followers.
        assertEquals(0, following.getIntExtra("follows_arg", -1));
        assertEquals(1, opened(home, R.id.my_profile_followers).getIntExtra("follows_arg", -1));

        // Offline, a row only says so.
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the shadowed connectivity service report no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        home.findViewById(R.id.my_profile_settings).performClick();
        AppRunner.settle();
        assertEquals(home.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        // Each opened call has already taken its intent off the shadow's queue, so null here means
        // the offline click started nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /**
     * Fails if the row is not shown, clicks it, settles the main looper and removes the next
     * started intent from the shadow's queue. It returns null if the click started nothing.
     */
    private static Intent opened(Activity home, int row) {
        View view = home.findViewById(row);
        assertTrue(view.isShown());
        view.performClick();
        AppRunner.settle();
        return shadowOf(home).getNextStartedActivity();
    }
}
