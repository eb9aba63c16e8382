/*
 * Checks the viners tab of the search screen against a local backend. setUp seeds four users whose
 * full names all match "tester": alice follows bob, carol follows alice, and dave's can_follow is
 * set to 2. One test signs in as alice, searches, and then drives the filter popup, the follow
 * icons and a row tap. The Store.User objects the test holds are the ones the server updates, so
 * follows made through the app are read straight from mAlice.following. mList must be set before
 * plus is called, since plus looks up rows in it.
 */
package com.valridor.ui.home.search.viners;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.server.BackendServer;
import com.valridor.server.Store;
import com.valridor.ui.home.search.SearchScreen;
import com.valridor.ui.pages.sv_page.SVPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J3: the viners tab of the search screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class VinersSearchTest {

    /**
     * Started anew in setUp and stopped in tearDown, so each test gets its own users and request
     * log.
     */
    private BackendServer mServer;
    private Store.User mAlice;
    private Store.User mBob;
    private Store.User mCarol;
    /**
     * Assigned by the test once the tab is shown; plus reads rows from it.
     */
    private RecyclerView mList;

    @Before
    public void setUp() throws Exception {
        SearchScreen.reset();
        mServer = BackendServer.start();
        mAlice = AppRunner.addUser(mServer, "alice", "secret12");
        mBob = AppRunner.addUser(mServer, "bob", "secret12");
        mCarol = AppRunner.addUser(mServer, "carol", "secret12");
        Store.User dave = AppRunner.addUser(mServer, "dave", "secret12");
        // These two links decide what the test expects: bob's icon starts selected, the followings
        // filter lists only bob and the followers filter lists only carol.
        mAlice.following.add(mBob.id);
        mCarol.following.add(mAlice.id);
        // The same value the privacy screen stores for its third follow choice; it is what leaves
        // dave's plus disabled below.
        dave.privacy.put("can_follow", 2);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    private View plus(String username) {
        // Finds the row by its username text, then the follow icon container inside that row.
        return SearchScreen.row(mList, R.id.tv_viner_username, username).findViewById(R.id.iv_plus_minus_container);
    }

    @Test
    public void filtersFollowAndUnfollowAndATapOpensTheVinerPage() {
        Activity home = AppRunner.signIn("alice", "secret12");
        SearchScreen.open(home);
        SearchScreen.tab(home, 1);
        View page = VinersSearchFragment.getInstance().getView();
        mList = page.findViewById(R.id.rv_viners_searchresults);
        SearchScreen.type(home, "tester");
        // Alice's own row is listed too; only its icon is hidden.
        SearchScreen.awaitColumn(mList, R.id.tv_viner_username, asList("@alice", "@bob", "@carol", "@dave"));
        assertEquals("Bob Tester", ((TextView) SearchScreen.row(mList, R.id.tv_viner_username, "@bob")
                .findViewById(R.id.tv_viner_fullname)).getText().toString());
        // No follow icon on one's own row; a viner who lets nobody follow shows a disabled plus.
        assertEquals(View.GONE, plus("@alice").getVisibility());
        assertFalse(plus("@dave").isEnabled());
        assertTrue(plus("@bob").isSelected());
        assertFalse(plus("@carol").isSelected());

        View filter = page.findViewById(R.id.filter_tags_btn);
        // Position 1 of the filter popup is followings, 2 is followers and 0 shows everyone again.
        SearchScreen.pick(filter, 1);
        SearchScreen.awaitColumn(mList, R.id.tv_viner_username, asList("@bob"));
        assertEquals("Followings", ((TextView) page.findViewById(R.id.filter_tv)).getText().toString());
        SearchScreen.pick(filter, 2);
        SearchScreen.awaitColumn(mList, R.id.tv_viner_username, asList("@carol"));
        // Checks that the followers filter reached the server as a query parameter alongside the
        // search text.
        assertFalse(SearchScreen.requests(mServer, "GET /api/viner/search?", "search=tester", "filter=followers").isEmpty());

        plus("@carol").performClick();
        // The follow is read from the server's copy of alice, and the icon is waited for
        // separately since it is updated on its own.
        AppRunner.waitUntil("the follow", () -> mAlice.following.contains(mCarol.id));
        AppRunner.waitUntil("the icon", () -> plus("@carol").isSelected());
        SearchScreen.pick(filter, 0);
        SearchScreen.awaitColumn(mList, R.id.tv_viner_username, asList("@alice", "@bob", "@carol", "@dave"));
        plus("@bob").performClick();
        AppRunner.waitUntil("the unfollow", () -> !mAlice.following.contains(mBob.id));
        AppRunner.waitUntil("the icon", () -> !plus("@bob").isSelected());
        // Unfollowing is sent as a DELETE on the followed user's follow path.
        assertFalse(SearchScreen.requests(mServer, "DELETE /api/user/" + mBob.id + "/follow").isEmpty());

        // The tap goes on the full name text and must open bob's viner page with page type 0.
        SearchScreen.row(mList, R.id.tv_viner_username, "@bob").findViewById(R.id.tv_viner_fullname).performClick();
        Intent viner = shadowOf(home).peekNextStartedActivity();
        assertEquals(SVPageActivity.class.getName(), viner.getComponent().getClassName());
        assertEquals(String.valueOf(mBob.id), viner.getStringExtra("page_id"));
        assertEquals(0, viner.getIntExtra("page_type", -1));
    }
}
