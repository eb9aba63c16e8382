/*
 * Tests the channels tab of the search screen against a store holding exactly three channels. Two
 * of them match "street", and they differ in subscriber count and in which has the later post. The
 * test types a query, then switches the sort popup twice. After each switch it checks the row
 * order, the sort label and the query parameters the server logged.
 */
package com.valridor.ui.home.search.channels;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J5: the channels tab of the search screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class ChannelsSearchTest {

    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        // Static search state is reset before the server starts and before any activity exists, so
        // this test's home screen starts from the default query and tab.
        SearchScreen.reset();
        mServer = BackendServer.start();
        AppRunner.addUser(mServer, "alice", "secret12");
        Store.User bob = AppRunner.addUser(mServer, "bob", "secret12");
        Store.User carol = AppRunner.addUser(mServer, "carol", "secret12");
        // Clearing first leaves only the three channels below in the store, so the result counts
        // are exact.
        mServer.getStore().channels.clear();
        Store.Channel food = channel("Street food");
        Store.Channel art = channel("Street art");
        channel("City walks");
        // Street food ends with two subscribers (bob, carol) and Street art with one, which gives
        // "2 subscribers" and "1 subscriber" in the rows.
        bob.subscribedChannels.add(food.id);
        carol.subscribedChannels.add(food.id);
        carol.subscribedChannels.add(art.id);
        // The art post is added after the food post, which is what makes Street art come first
        // under most recent.
        SearchScreen.addPost(mServer, bob, "Tacos downtown").channelId = food.id;
        SearchScreen.addPost(mServer, carol, "A new mural").channelId = art.id;
    }

    /**
     * Gives the channel the store's next id and puts it under that id in the store's channel map.
     */
    private Store.Channel channel(String name) {
        Store store = mServer.getStore();
        Store.Channel channel = new Store.Channel();
        channel.id = store.nextId();
        channel.name = name;
        store.channels.put(channel.id, channel);
        return channel;
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void matchingChannelsAreListedInTheChosenSortOrder() {
        Activity home = AppRunner.signIn("alice", "secret12");
        SearchScreen.open(home);
        SearchScreen.tab(home, 3);
        // The view comes from the same page the pager shows, since the list found in it fills with
        // the typed results.
        View page = ChannelsSearchFragment.newInstance().getView();
        RecyclerView list = page.findViewById(R.id.rv_channels_searchresults);
        SearchScreen.type(home, "street");
        // "City walks" does not contain "street", so two rows remain, and the default order puts
        // the two-subscriber channel first.
        SearchScreen.awaitColumn(list, R.id.tv_channel_name, asList("Street food", "Street art"));
        assertEquals(asList("2 subscribers", "1 subscriber"), SearchScreen.column(list, R.id.tv_channel_subscribers));
        assertEquals("Most relevant", ((TextView) page.findViewById(R.id.sort_tv)).getText().toString());

        View sort = page.findViewById(R.id.rl_sort_container);
        SearchScreen.pick(sort, 1);
        // Option 1 is most recent, which flips the order because the art post is newer.
        SearchScreen.awaitColumn(list, R.id.tv_channel_name, asList("Street art", "Street food"));
        assertEquals("Most recent", ((TextView) page.findViewById(R.id.sort_tv)).getText().toString());
        assertFalse(SearchScreen.requests(mServer, "GET /api/channels/search?", "search=street", "sort=mostRecently").isEmpty());
        // Option 2 is popular, which puts Street food first again with 2 subscribers against 1,
        // and logs sort=popular.
        SearchScreen.pick(sort, 2);
        SearchScreen.awaitColumn(list, R.id.tv_channel_name, asList("Street food", "Street art"));
        assertFalse(SearchScreen.requests(mServer, "search=street", "sort=popular").isEmpty());
    }
}
