/*
 * Tests the tags tab of the search screen with four tags that match "pizza", of three types. Only
 * Pizza Napoli has a follower and a rated post, which sets its order, rating and post count. A
 * shared helper signs in and types the query. The tests cover filter and sort, following and
 * unfollowing a tag, a follow the server refuses, and the empty, cleared and unreachable-server
 * cases.
 */
package com.valridor.ui.home.search.tags;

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
import org.robolectric.shadows.ShadowToast;

/** J1/J2: the tags tab of the search screen, from the home screen's bottom navigation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class TagsSearchTest {

    private BackendServer mServer;
    private Store.User mAlice;
    private Store.Tag mHashtag;
    private Store.Tag mReview;
    private Store.Tag mLinktag;
    private Activity mHome;
    private View mPage;
    private RecyclerView mList;

    @Before
    public void setUp() throws Exception {
        SearchScreen.reset();
        mServer = BackendServer.start();
        mAlice = AppRunner.addUser(mServer, "alice", "secret12");
        Store.User bob = AppRunner.addUser(mServer, "bob", "secret12");
        // Clearing first makes the four tags below the only ones the search can match.
        mServer.getStore().tags.clear();
        SearchScreen.addTag(mServer, "Pizza Place", "review");
        mHashtag = SearchScreen.addTag(mServer, "pizza", "hashtag");
        mReview = SearchScreen.addTag(mServer, "Pizza Napoli", "review");
        mLinktag = SearchScreen.addTag(mServer, "Pizza Guide", "linktag");
        // Napoli gets one follower and one post with authorScore 4, which shows as "4.0" and "1
        // post" in its row.
        mReview.followers.add(bob.id);
        SearchScreen.addPost(mServer, bob, "Best margherita", mReview).tags.get(0).authorScore = 4;
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * Stores the home screen, page and list in fields for the test to use. It checks the
     * placeholder before typing, so the query starts from the untouched state.
     */
    private void searchFor(String query) {
        mHome = AppRunner.signIn("alice", "secret12");
        SearchScreen.open(mHome);
        mPage = TagsSearchFragment.newInstance().getView();
        mList = mPage.findViewById(R.id.rv_tags_searchresults);
        TextView placeholder = mPage.findViewById(R.id.tv_placeholder);
        assertEquals("Type to search", placeholder.getText().toString());
        SearchScreen.type(mHome, query);
    }

    private void awaitNames(String... names) {
        SearchScreen.awaitColumn(mList, R.id.display_name, asList(names));
    }

    /**
     * Looks the row up anew on each call, so the icon read is the one currently on screen after
     * the list has changed.
     */
    private View followIcon(String name) {
        return SearchScreen.row(mList, R.id.display_name, name).findViewById(R.id.iv_follow_unfollow_tag);
    }

    @Test
    public void typingListsMatchingTagsAndFilterAndSortChangeTheRequestAndTheOrder() {
        searchFor("pizza");
        // Most relevant: the exact name first, then by followers + posts, then by name.
        awaitNames("#pizza", "Pizza Napoli", "Pizza Guide", "Pizza Place");
        View napoli = SearchScreen.row(mList, R.id.display_name, "Pizza Napoli");
        assertEquals("4.0", ((TextView) napoli.findViewById(R.id.rate_text_container)).getText().toString());
        assertEquals("1 post", ((TextView) napoli.findViewById(R.id.vines_container)).getText().toString());
        View hashtag = SearchScreen.row(mList, R.id.display_name, "#pizza");
        // The hashtag row hides the rating view that review tags show.
        assertEquals(View.GONE, hashtag.findViewById(R.id.rate_text_container).getVisibility());
        assertFalse(SearchScreen.requests(mServer, "GET /api/tags/search?", "search=pizza", "page=1",
                "filter=all", "sort=mostRelevant").isEmpty());

        View filter = mPage.findViewById(R.id.filter_tags_btn);
        View sort = mPage.findViewById(R.id.rl_sort_container);
        // Filter option 1 keeps the review tags, Napoli and Place. Option 2 keeps the linktag,
        // Guide.
        SearchScreen.pick(filter, 1);
        awaitNames("Pizza Napoli", "Pizza Place");
        assertEquals("Review tags", ((TextView) mPage.findViewById(R.id.filter_tv)).getText().toString());
        SearchScreen.pick(filter, 2);
        awaitNames("Pizza Guide");
        assertFalse(SearchScreen.requests(mServer, "search=pizza", "filter=linktag").isEmpty());

        SearchScreen.pick(filter, 0);
        awaitNames("#pizza", "Pizza Napoli", "Pizza Guide", "Pizza Place");
        // Sort option 3 is top rated, which moves Napoli, the only tag with a score (4), ahead of
        // the exact-name hashtag.
        SearchScreen.pick(sort, 3);
        awaitNames("Pizza Napoli", "#pizza", "Pizza Guide", "Pizza Place");
        assertEquals("Top rated", ((TextView) mPage.findViewById(R.id.sort_tv)).getText().toString());
        assertFalse(SearchScreen.requests(mServer, "search=pizza", "page=1", "filter=all", "sort=topRated").isEmpty());
    }

    @Test
    public void aRowFollowsAndUnfollowsItsTagAndATapOpensTheTagPage() {
        searchFor("pizza");
        awaitNames("#pizza", "Pizza Napoli", "Pizza Guide", "Pizza Place");

        followIcon("#pizza").performClick();
        // The follow is confirmed in the store's follower set, and then by the toast.
        AppRunner.waitUntil("the follow", () -> mHashtag.followers.contains(mAlice.id));
        AppRunner.waitUntil("the toast", () -> "You now follow this tag".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(followIcon("#pizza").isSelected());
        assertFalse(SearchScreen.requests(mServer, "POST /api/tags/" + mHashtag.id + "/follow").isEmpty());

        followIcon("#pizza").performClick();
        AppRunner.waitUntil("the unfollow", () -> !mHashtag.followers.contains(mAlice.id));
        AppRunner.waitUntil("the toast", () -> "You no longer follow this tag".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(followIcon("#pizza").isSelected());

        // Tapping the name opens the page screen with the tag id as a string, and page_type 1.
        SearchScreen.row(mList, R.id.display_name, "Pizza Napoli").findViewById(R.id.display_name).performClick();
        Intent page = shadowOf(mHome).peekNextStartedActivity();
        assertEquals(SVPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(String.valueOf(mReview.id), page.getStringExtra("page_id"));
        assertEquals(1, page.getIntExtra("page_type", -1));
    }

    @Test
    public void aFollowTheServerRefusesPutsTheIconBack() {
        searchFor("pizza");
        awaitNames("#pizza", "Pizza Napoli", "Pizza Guide", "Pizza Place");
        // The store is locked while the tag is removed, as in the SearchScreen helpers, because
        // the server reads it from its own thread.
        synchronized (mServer.getStore()) {
            mServer.getStore().tags.remove(mLinktag.id);
        }
        // With the linktag gone from the store, following it fails on the server.
        followIcon("Pizza Guide").performClick();
        // The icon turns selected straight after the click, before the server answers, and is only
        // cleared once the refusal arrives.
        assertTrue(followIcon("Pizza Guide").isSelected());
        AppRunner.waitUntil("the refusal", () -> !followIcon("Pizza Guide").isSelected());
        assertFalse(SearchScreen.requests(mServer, "POST /api/tags/" + mLinktag.id + "/follow").isEmpty());
    }

    @Test
    public void aSearchThatFindsNothingOrCannotReachTheServerShowsNoResults() {
        // "zzz" matches none of the tags, so the list is hidden and the placeholder changes.
        searchFor("zzz");
        TextView placeholder = mPage.findViewById(R.id.tv_placeholder);
        AppRunner.waitUntil("no results", () -> "No results found".equals(placeholder.getText().toString()));
        assertEquals(View.GONE, mList.getVisibility());
        assertFalse(SearchScreen.requests(mServer, "GET /api/tags/search?", "search=zzz").isEmpty());

        // Clearing the query brings back "Type to search" with no wait, because the assertion
        // follows right after typing.
        SearchScreen.type(mHome, "");
        assertEquals("Type to search", placeholder.getText().toString());

        // With the server stopped, the next search fails: a connection toast appears and the
        // no-results placeholder stays visible.
        mServer.stop();
        SearchScreen.type(mHome, "pizza");
        AppRunner.waitUntil("the failure", () -> "Please check your internet connection".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("No results found", placeholder.getText().toString());
        assertEquals(View.VISIBLE, placeholder.getVisibility());
    }
}
