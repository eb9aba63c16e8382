/*
 * Robolectric tests of the full trending tags list, opened from the "see all" link in the feed
 * header. setUp resets SearchScreen, starts a fresh server, and seeds 22 hashtags on 24 of alice's
 * posts. trend01 is used three times, trend02 twice and every other tag once, so those two are
 * expected to lead the list. The first test signs in, pages through the list, and follows then
 * unfollows a tag, confirming each change in the server's store. The second test stops the server
 * first, so loading fails and the list shows its message.
 */
package com.valridor.ui.trending.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.server.BackendServer;
import com.valridor.server.Store;
import com.valridor.ui.home.search.SearchScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** J6: the full trending tags list ("see all" in the feed's header). */
@RunWith(RobolectricTestRunner.class)
public class TrendingTagsTest {

    private BackendServer mServer;
    private Store.User mAlice;
    /**
     * Index i - 1 holds the tag named trend i, so mTags.get(0) is trend01.
     */
    private final List<Store.Tag> mTags = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        SearchScreen.reset();
        mServer = BackendServer.start();
        mAlice = AppRunner.addUser(mServer, "alice", "secret12");
        // 22 hashtags on alice's own posts (so in her feed): trend01 on three posts, trend02 on two.
        for (int i = 1; i <= 22; i++) {
            // %02d zero-pads the number, so i = 5 gives "trend05" and i = 22 gives "trend22".
            mTags.add(SearchScreen.addTag(mServer, String.format("trend%02d", i), "hashtag"));
        }
        // Descending order adds "Post 22" first and "Post 1" last; post i carries mTags.get(i -
        // 1).
        for (int i = 22; i >= 1; i--) {
            SearchScreen.addPost(mServer, mAlice, "Post " + i, mTags.get(i - 1));
        }
        // These two extra posts raise trend01 to three uses and trend02 to two, which fixes the
        // expected order of the first two rows.
        SearchScreen.addPost(mServer, mAlice, "Again", mTags.get(0), mTags.get(1));
        SearchScreen.addPost(mServer, mAlice, "Once more", mTags.get(0));
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
     * scroll and settle before reading a position.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.display_name)).getText().toString();
    }

    @Test
    public void seeAllListsTheTrendingTagsPageByPageWithFollowToggles() {
        Activity home = AppRunner.signIn("alice", "secret12");
        AppRunner.waitUntil("the trending header", () -> {
            View seeAll = home.findViewById(R.id.trending_tags_see_all);
            // The link must exist and also be shown, because the header may be in the layout
            // before it is visible.
            return seeAll != null && seeAll.isShown();
        });
        home.findViewById(R.id.trending_tags_see_all).performClick();
        Activity trending = AppRunner.next(home);
        assertTrue(trending instanceof TrendingTagsActivity);
        assertEquals("Trending tags", ((TextView) trending.findViewById(R.id.toolbar_title)).getText().toString());

        RecyclerView list = trending.findViewById(R.id.follows_rv);
        // 20 tags a page plus the footer row.
        AppRunner.waitUntil("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 21);
        // Rows follow use counts: trend01 (3) comes before trend02 (2), and each name is displayed
        // with a leading #.
        assertEquals("#trend01", name(list, 0));
        assertEquals("#trend02", name(list, 1));
        // The first page is asked for with page=1, results=20, type=myfeed and category=0.
        assertFalse(SearchScreen.requests(mServer, "GET /api/tags/trending?page=1&results=20&type=myfeed&category=0").isEmpty());

        // Position 20 is the footer row after the first 20 tags; reaching it loads page 2. After
        // that the count is 22 tags plus the footer, which is 23.
        list.scrollToPosition(20);
        AppRunner.waitUntil("the second page", () -> list.getAdapter().getItemCount() == 23);
        assertFalse(SearchScreen.requests(mServer, "GET /api/tags/trending?page=2&results=20").isEmpty());
        // Position 22 is the footer once all 22 tags are in. Page 2 brought only 2 of the 20 asked
        // for, and the footer is expected to read "No more tags".
        list.scrollToPosition(22);
        AppRunner.settle();
        assertTrue(AppRunner.visibleTexts(list).contains("No more tags"));

        list.scrollToPosition(0);
        AppRunner.settle();
        // Row 0 is trend01; this icon is its follow toggle.
        View plus = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_follow_unfollow_tag);
        plus.performClick();
        // Success is judged in the server's store: alice's id is added to the tag's followers set.
        AppRunner.waitUntil("the follow", () -> mTags.get(0).followers.contains(mAlice.id));
        AppRunner.settle();
        // The row is looked up again rather than reusing plus. A followed tag shows its toggle as
        // selected.
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_follow_unfollow_tag).isSelected());
        // A second tap on the same toggle unfollows, which removes alice's id from the followers
        // set.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_follow_unfollow_tag).performClick();
        AppRunner.waitUntil("the unfollow", () -> !mTags.get(0).followers.contains(mAlice.id));
    }

    @Test
    public void aListThatCannotBeLoadedSaysWhy() {
        // Stopping the server before the activity is built means the list's first load cannot
        // reach it.
        mServer.stop();
        Activity trending = Robolectric.buildActivity(TrendingTagsActivity.class).setup().get();
        TextView message = trending.findViewById(R.id.follows_empty_list_tv);
        AppRunner.waitUntil("the message", () -> message.isShown());
        assertEquals("Please check your internet connection", message.getText().toString());
    }
}
