package com.valridor.ui.home.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.eventbus.BusManager;
import com.valridor.server.BackendServer;
import com.valridor.server.Store;
import com.valridor.ui.home.HomeMainFragment;
import com.valridor.ui.home.search.channels.ChannelsSearchFragment;
import com.valridor.ui.home.search.posts.PostsSearchFragment;
import com.valridor.ui.home.search.tags.TagsSearchFragment;
import com.valridor.ui.home.search.viners.VinersSearchFragment;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the search tab of the home screen for the search tests: opens it from the bottom
 * navigation, types queries, picks filter and sort options in their popups, and reads the rows.
 */
public final class SearchScreen {

    private SearchScreen() {
    }

    /**
     * The home and search pages are process-wide singletons and the last query and tab are static; each
     * test starts a new home screen, so they are cleared as a fresh app process would have them.
     */
    public static void reset() throws Exception {
        for (Class<?> page : new Class<?>[]{HomeMainFragment.class, SearchFragment.class, TagsSearchFragment.class,
                VinersSearchFragment.class, PostsSearchFragment.class, ChannelsSearchFragment.class}) {
            setStatic(page, "sInstance", null);
        }
        setStatic(BusManager.class, "instance", null);
        SearchFragment.sViewStateSearchQuery = "";
        SearchFragment.sViewStateTabPosition = SearchTabsEnum.TAB_DEFAULT.position();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Taps the search item (position 2) of the home screen's bottom navigation. */
    public static void open(Activity home) {
        ViewGroup nav = home.findViewById(R.id.bottom_navigation);
        ViewGroup items = null;
        for (int i = 0; i < nav.getChildCount() && items == null; i++) {
            if (nav.getChildAt(i) instanceof ViewGroup) {
                items = (ViewGroup) nav.getChildAt(i);
            }
        }
        items.getChildAt(2).performClick();
        // The pager keeps all four pages, so the last one's list shows they are all built.
        AppRunner.waitUntil("the search pages", () -> home.findViewById(R.id.rv_channels_searchresults) != null);
    }

    /** Taps a tab of the search pager (0 tags, 1 viners, 2 posts, 3 channels). */
    public static void tab(Activity home, int position) {
        TabLayout tabs = home.findViewById(R.id.tabs);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(position).performClick();
        AppRunner.settle();
    }

    /** Types into the search box and lets the debounce delay pass. */
    public static void type(Activity home, String text) {
        EditText box = home.findViewById(R.id.search_src_text);
        box.setText(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SearchFragment.SEARCH_DEBOUNCE_MS + 50));
    }

    /** Taps the anchor (filter or sort button) and then the option at index in the popup it shows. */
    public static void pick(View anchor, int index) {
        anchor.performClick();
        AppRunner.settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        AppRunner.settle();
    }

    /** The text of the given view in every shown row of the list, top to bottom. */
    public static List<String> column(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        if (list.getVisibility() != View.VISIBLE) {
            return texts;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** Waits until the list shows exactly these texts in the given column; fails with the difference. */
    public static void awaitColumn(RecyclerView list, int textId, List<String> expected) {
        try {
            AppRunner.waitUntil("rows " + expected, () -> column(list, textId).equals(expected));
        } catch (AssertionError timedOut) {
            assertEquals(expected, column(list, textId));
            throw timedOut;
        }
    }

    /** The row of the list whose given text view shows the text. */
    public static View row(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            if (view != null && text.equals(view.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("No row shows " + text + " but " + column(list, textId));
    }

    /** Requests the server received so far whose path and query contain all the parts. */
    public static List<String> requests(BackendServer server, String... parts) {
        List<String> found = new ArrayList<>();
        for (String line : server.getLog()) {
            boolean all = true;
            for (String part : parts) {
                all &= line.contains(part);
            }
            if (all) {
                found.add(line);
            }
        }
        return found;
    }

    /** Puts a tag into the store, as the server would hold it. */
    public static Store.Tag addTag(BackendServer server, String name, String type) {
        Store store = server.getStore();
        synchronized (store) {
            Store.Tag tag = new Store.Tag();
            tag.id = store.nextId();
            tag.name = name;
            tag.type = type;
            tag.uniqueName = name.toLowerCase().replaceAll("[^a-z0-9]+", "");
            store.tags.put(tag.id, tag);
            return tag;
        }
    }

    /** Puts a post (as the app's write screen would have made it) into the store, newest last. */
    public static Store.Post addPost(BackendServer server, Store.User author, String description,
                                     Store.Tag... tags) {
        Store store = server.getStore();
        synchronized (store) {
            Store.Post post = new Store.Post();
            post.id = store.nextId();
            post.authorId = author.id;
            post.description = description;
            post.createdAt = store.now();
            for (int i = 0; i < tags.length; i++) {
                Store.PostTag postTag = new Store.PostTag();
                postTag.tagId = tags[i].id;
                postTag.primary = i == 0;
                post.tags.add(postTag);
            }
            store.posts.put(post.id, post);
            return post;
        }
    }
}
