/*
 * Tests the notifications tab against a local backend whose store is seeded before sign-in. setUp
 * starts a server with two users, and tearDown stops it. The first test seeds twelve notifications
 * and follows them through paging, the unread badge, a tap that marks a row read, and the
 * activities that rows start. The second test checks the empty placeholder, then a row whose
 * target switches the home screen to the feed tab.
 */
package com.valridor.ui.home.notifications;

import static com.valridor.ui.home.HomeFixtures.rowAt;
import static com.valridor.ui.home.HomeFixtures.tapTab;
import static com.valridor.ui.home.HomeFixtures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.eventbus.NewUnreadNotificationCountEvent;
import com.valridor.server.BackendServer;
import com.valridor.server.Store;
import com.valridor.ui.home.HomeFixtures;
import com.valridor.ui.home.feed.newsfeed.NewsfeedFragment;
import com.valridor.ui.pages.sv_page.SVPageActivity;
import com.valridor.ui.posts.PostActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The notifications tab: the server's list in pages, read on tap, and where a tap leads. */
@RunWith(RobolectricTestRunner.class)
public class NotificationFragmentTest {

    private BackendServer mServer;
    private Store mStore;
    private Store.User mAnna;
    private Store.User mBob;

    @Before
    public void setUp() throws Exception {
        HomeFixtures.freshProcess();
        mServer = BackendServer.start();
        mStore = mServer.getStore();
        mAnna = AppRunner.addUser(mServer, "anna", "secret123");
        mBob = AppRunner.addUser(mServer, "bob", "secret123");
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void pagedRowsReadOnTapAndOpenTheirTarget() {
        Store.Post post = HomeFixtures.post(mServer, mAnna, "Anna's post", HomeFixtures.NEWS);
        // The eleven votes are added before the follow, so the follow is the newest of the twelve
        // and comes first in the list.
        for (int i = 1; i <= 11; i++) {
            mStore.notify(mAnna.id, "vote", "post", post.id, "Vote number " + i);
        }
        Store.Notification follow = mStore.notify(mAnna.id, "follow", "user", mBob.id, "@bob followed you");
        Activity home = AppRunner.signIn("anna", "secret123");
        AHBottomNavigation nav = home.findViewById(R.id.bottom_navigation);
        // The badge is driven by this bus event, not by the store, so posting 12 is what makes
        // "12" appear on the navigation bar.
        EventBus.getDefault().post(new NewUnreadNotificationCountEvent(12));
        assertTrue(AppRunner.visibleTexts(nav).contains("12"));

        tapTab(home, 3);
        RecyclerView list = home.findViewById(R.id.notification_rv);
        // Eleven items here are ten notifications plus one extra row: row 0 is the follow and row
        // k is vote 12 − k, so row 9 is "Vote number 3".
        AppRunner.waitUntil("page 1", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11);
        // Opening the tab is enough to clear the badge, before any row is tapped.
        assertFalse(AppRunner.visibleTexts(nav).contains("12"));
        assertEquals("@bob followed you", text(rowAt(list, 0), R.id.notification_text));
        assertEquals("Vote number 3", text(rowAt(list, 9), R.id.notification_text));
        // After the second page there are thirteen items: the last two votes take rows 10 and 11,
        // and row 12 is the "No more notifications" footer.
        AppRunner.waitUntil("page 2", () -> list.getAdapter().getItemCount() == 13);
        assertEquals("Vote number 1", text(rowAt(list, 11), R.id.notification_text));
        assertTrue(AppRunner.visibleTexts(rowAt(list, 12)).contains("No more notifications"));

        // An unread user notification: read on the server and in the row, the user's page opens.
        View row = rowAt(list, 0);
        assertTrue(row.findViewById(R.id.notification_unread_indicator).isShown());
        row.performClick();
        // The follow notification object lives in the server's store, so its read flag turning
        // true shows that the server received the read request.
        AppRunner.waitUntil("read", () -> follow.read);
        // The row is looked up again after settling, because its unread indicator only updates
        // once the list has redrawn.
        AppRunner.settle();
        assertFalse(rowAt(list, 0).findViewById(R.id.notification_unread_indicator).isShown());
        Intent user = shadowOf(home).getNextStartedActivity();
        assertEquals(SVPageActivity.class.getName(), user.getComponent().getClassName());
        // A user target opens the page screen with the user id passed as a string extra.
        assertEquals(String.valueOf(mBob.id), user.getStringExtra("page_id"));

        // Row 3 is "Vote number 9", whose target is a post, so this tap opens PostActivity with
        // the post id as an int extra.
        rowAt(list, 3).performClick();
        AppRunner.settle();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals((int) post.id, opened.getIntExtra("postId", -1));
    }

    @Test
    public void myfeedTargetSwitchesToTheFeedAndNoneShowsNoResults() {
        Activity home = AppRunner.signIn("anna", "secret123");
        tapTab(home, 3);
        // With no notifications stored, the tab shows the no-results view instead of rows.
        AppRunner.waitUntil("no notifications", () -> home.findViewById(R.id.no_results).isShown());
        assertEquals("No notifications yet", text(home.getWindow().getDecorView(), R.id.no_results));

        // A "myfeed" target carries no id, so 0 is passed.
        mStore.notify(mAnna.id, "share", "myfeed", 0, "New posts in your feed");
        // Tapping the tab again makes it fetch the new notification.
        tapTab(home, 3);
        RecyclerView list = home.findViewById(R.id.notification_rv);
        // Two items are the single notification plus the footer row.
        AppRunner.waitUntil("the notification", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertFalse(home.findViewById(R.id.no_results).isShown());
        rowAt(list, 0).performClick();
        AppRunner.settle();
        // A myfeed row starts no activity and selects navigation item 1, which shows the newsfeed
        // page.
        assertEquals(1, ((AHBottomNavigation) home.findViewById(R.id.bottom_navigation)).getCurrentItem());
        assertTrue(HomeFixtures.shownPage(home) instanceof NewsfeedFragment);
    }
}
