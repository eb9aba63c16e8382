/*
 * Tests the posts tab of the search screen with four posts, three of which contain "sunset". The
 * posts differ in author, vote total and creation order. The tests check how each sort and filter
 * choice reorders or narrows the rows and what it sends to the server. They also check that a tap
 * opens the post, that a post without a category ignores category taps, and that a guest gets no
 * results for a filter the server refuses.
 */
package com.valridor.ui.home.search.posts;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.valridor.ui.posts.PostActivity;
import com.valridor.ui.signing.AutoLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J4: the posts tab of the search screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class PostsSearchTest {

    /**
     * These three descriptions match "sunset"; the fourth post ("Morning coffee") never shows up
     * in the results.
     */
    private static final String BEACH = "Sunset at the beach";
    private static final String CITY = "Sunset over the city";
    private static final String HILLS = "Sunset in the hills";

    private BackendServer mServer;
    private Store.Post mCity;

    @Before
    public void setUp() throws Exception {
        SearchScreen.reset();
        mServer = BackendServer.start();
        Store.User alice = AppRunner.addUser(mServer, "alice", "secret12");
        Store.User bob = AppRunner.addUser(mServer, "bob", "secret12");
        Store.User carol = AppRunner.addUser(mServer, "carol", "secret12");
        // Alice follows bob, so the followed filter keeps only bob's two sunset posts.
        alice.following.add(bob.id);
        Store.Post beach = SearchScreen.addPost(mServer, bob, BEACH);
        // The votes give totals of +2 for the beach, −1 for the city and 0 for the hills, which
        // decides the hottest order.
        beach.votes.put(alice.id, "up");
        beach.votes.put(carol.id, "up");
        // Kept in a field so the tap at the end can compare the opened post id.
        mCity = SearchScreen.addPost(mServer, alice, CITY);
        mCity.votes.put(bob.id, "down");
        SearchScreen.addPost(mServer, bob, HILLS);
        SearchScreen.addPost(mServer, carol, "Morning coffee");
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void filterAndSortChangeTheRequestAndTheOrderAndATapOpensThePost() {
        Activity home = AppRunner.signIn("alice", "secret12");
        SearchScreen.open(home);
        SearchScreen.tab(home, 2);
        View page = PostsSearchFragment.newInstance().getView();
        RecyclerView list = page.findViewById(R.id.rv_posts_searchresults);
        SearchScreen.type(home, "sunset");
        // Posts are added beach, city, hills, so the default order is newest first: HILLS, CITY,
        // BEACH.
        SearchScreen.awaitColumn(list, R.id.tv_post_description, asList(HILLS, CITY, BEACH));
        assertEquals(asList("@bob", "@alice", "@bob"), SearchScreen.column(list, R.id.author_username));

        View filter = page.findViewById(R.id.filter_tags_btn);
        View sort = page.findViewById(R.id.rl_sort_container);
        // Option 1 reverses the default and lists the posts in the order they were added.
        SearchScreen.pick(sort, 1);
        SearchScreen.awaitColumn(list, R.id.tv_post_description, asList(BEACH, CITY, HILLS));
        SearchScreen.pick(sort, 2);
        // Hottest sorts by vote total: BEACH (+2), HILLS (0), CITY (−1).
        SearchScreen.awaitColumn(list, R.id.tv_post_description, asList(BEACH, HILLS, CITY));
        assertEquals("Hottest", ((TextView) page.findViewById(R.id.sort_tv)).getText().toString());
        // "hotest" is the sort value as the app sends it.
        assertFalse(SearchScreen.requests(mServer, "GET /api/posts/search?", "search=sunset", "sort=hotest").isEmpty());

        SearchScreen.pick(filter, 1);
        // Filter option 1 keeps the posts of followed authors, which here are bob's beach and
        // hills posts.
        SearchScreen.awaitColumn(list, R.id.tv_post_description, asList(BEACH, HILLS));
        SearchScreen.pick(filter, 2);
        // Filter option 2 keeps alice's own posts, which is only the city post, and the hottest
        // sort stays in the request.
        SearchScreen.awaitColumn(list, R.id.tv_post_description, asList(CITY));
        assertEquals("My posts", ((TextView) page.findViewById(R.id.filter_tv)).getText().toString());
        assertFalse(SearchScreen.requests(mServer, "search=sunset", "filter=myPosts", "sort=hotest").isEmpty());

        // The click goes to the description view inside the row; peekNextStartedActivity reads the
        // intent without removing it.
        SearchScreen.row(list, R.id.tv_post_description, CITY).findViewById(R.id.tv_post_description).performClick();
        Intent post = shadowOf(home).peekNextStartedActivity();
        assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
        assertEquals((int) mCity.id, post.getIntExtra("postId", -1));
    }

    @Test
    public void aPostWithoutCategoryIgnoresACategoryTap() {
        Activity home = AppRunner.signIn("alice", "secret12");
        SearchScreen.open(home);
        SearchScreen.tab(home, 2);
        RecyclerView list = PostsSearchFragment.newInstance().getView().findViewById(R.id.rv_posts_searchresults);
        SearchScreen.type(home, "sunset");
        SearchScreen.awaitColumn(list, R.id.tv_post_description, asList(HILLS, CITY, BEACH));

        // None of these posts has a category: the icon and the name do nothing.
        View city = SearchScreen.row(list, R.id.tv_post_description, CITY);
        // Both the category icon and the category name are tapped, and neither may select the icon
        // or start an activity.
        city.findViewById(R.id.iv_category_follow).performClick();
        city.findViewById(R.id.tv_category_name).performClick();
        AppRunner.settle();
        assertFalse(city.findViewById(R.id.iv_category_follow).isSelected());
        assertEquals(null, shadowOf(home).peekNextStartedActivity());
    }

    @Test
    public void aGuestsFilterTheServerRefusesShowsNoResults() {
        // The guest path skips login, so requests go out without a signed-in user.
        Activity login = AppRunner.settleOn(Robolectric.buildActivity(AutoLoginActivity.class).setup().get());
        login.findViewById(R.id.skip_login).performClick();
        Activity home = AppRunner.settleOn(login);
        SearchScreen.open(home);
        SearchScreen.tab(home, 2);
        View page = PostsSearchFragment.newInstance().getView();
        SearchScreen.type(home, "sunset");
        // The plain search works for a guest and lists the same three posts.
        SearchScreen.awaitColumn(page.findViewById(R.id.rv_posts_searchresults), R.id.tv_post_description,
                asList(HILLS, CITY, BEACH));

        // Followed posts need a signed-in user: the server answers 401.
        SearchScreen.pick(page.findViewById(R.id.filter_tags_btn), 1);
        // The wait is on the server log, so the assertions below run only after the refused
        // request has arrived.
        AppRunner.waitUntil("the refusal", () -> !SearchScreen.requests(mServer, "filter=followed").isEmpty());
        AppRunner.settle();
        // After the 401 the spinner must be hidden and the placeholder must show the no-results
        // text.
        assertEquals(View.GONE, page.findViewById(R.id.pb_progress).getVisibility());
        assertEquals(home.getString(R.string.search_no_results),
                ((TextView) page.findViewById(R.id.tv_placeholder)).getText().toString());
    }
}
