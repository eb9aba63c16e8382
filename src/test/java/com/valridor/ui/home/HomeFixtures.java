package com.valridor.ui.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.helpers.FragmentHelper;
import com.valridor.server.BackendServer;
import com.valridor.server.Store;
import com.valridor.ui.home.feed.newsfeed.NewsfeedFragment;
import com.valridor.ui.home.feed.newsfeed.myfeed.MyfeedFragment;
import com.valridor.ui.signing.Signing;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * What the home tests share: posts stored the way the replacement's WriteRoutes stores a written
 * post (next id, author, description, category, tags with the first one primary, the store's
 * clock as creation time), and ways to reach what the home screen shows.
 */
public final class HomeFixtures {

    /** Seeded in seed.json: a review tag, a hashtag, subcategories of "Main" and of "Travel". */
    public static final long PIZZA_PLACE = 701;
    public static final long FOOD = 702;
    public static final long NEWS = 11;
    public static final long HOTELS = 31;

    private HomeFixtures() {
    }

    /**
     * Robolectric keeps the app's statics (the cached HomeMainFragment, the default EventBus) from
     * one test to the next and never destroys the last test's screens; a new process starts clean.
     */
    public static void freshProcess() throws ReflectiveOperationException {
        Signing.freshProcess(RuntimeEnvironment.getApplication());
    }

    public static Store.Post post(BackendServer server, Store.User author, String description, Long categoryId, long... tagIds) {
        Store store = server.getStore();
        synchronized (store) {
            Store.Post post = new Store.Post();
            post.id = store.nextId();
            post.authorId = author.id;
            post.description = description;
            post.categoryId = categoryId;
            for (int i = 0; i < tagIds.length; i++) {
                Store.PostTag tag = new Store.PostTag();
                tag.tagId = tagIds[i];
                tag.primary = i == 0;
                post.tags.add(tag);
            }
            post.createdAt = store.now();
            store.posts.put(post.id, post);
            return post;
        }
    }

    /** Taps a bottom tab of the home screen. */
    public static void tapTab(Activity home, int tab) {
        AHBottomNavigation nav = home.findViewById(R.id.bottom_navigation);
        nav.getViewAtPosition(tab).performClick();
        AppRunner.settle();
    }

    /** The page the home screen shows above its bottom tabs. */
    public static Fragment shownPage(Activity home) {
        Fragment main = ((FragmentActivity) home).getSupportFragmentManager()
                .findFragmentByTag(HomeMainFragment.TAG_FRAGMENT_HOME_MAIN);
        return FragmentHelper.getVisibleFragment(main.getChildFragmentManager());
    }

    /** The post list of the feed tab in front, once its first page has arrived. */
    public static RecyclerView feedList(Activity home) {
        final NewsfeedFragment feed = (NewsfeedFragment) shownPage(home);
        AppRunner.waitUntil("the feed's first page", () -> currentList(feed) != null);
        return currentList(feed);
    }

    private static RecyclerView currentList(NewsfeedFragment feed) {
        for (Fragment page : feed.getChildFragmentManager().getFragments()) {
            if (page instanceof MyfeedFragment && page.getUserVisibleHint() && page.getView() != null) {
                RecyclerView list = page.getView().findViewById(R.id.my_feed_rv);
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 2 ? list : null;
            }
        }
        return null;
    }

    /** The row at an adapter position, scrolled into view (a person scrolls to it). */
    public static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The descriptions of the posts shown, scrolling down through the list (which pages it). */
    public static List<String> descriptions(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = rowAt(list, i);
            TextView description = row == null ? null : row.findViewById(R.id.feed_description);
            if (description != null) {
                texts.add(description.getText().toString());
            }
        }
        return texts;
    }

    /** The row of the post with this description. */
    public static View row(RecyclerView list, String description) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = rowAt(list, i);
            TextView text = row == null ? null : row.findViewById(R.id.feed_description);
            if (text != null && description.equals(text.getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("No row " + description);
    }

    /** The categories menu list, once the server's menu has arrived. */
    public static RecyclerView menuList(Activity home) {
        RecyclerView list = home.findViewById(R.id.rv_menu_categories);
        AppRunner.waitUntil("the menu", () -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    /** The menu row (group or item) showing this text; its name is what a person taps. */
    public static View menuRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = rowAt(list, i);
            if (row != null && AppRunner.visibleTexts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("No menu row " + text);
    }

    /** Opens a group of the menu and taps the name of one of its items. */
    public static void tapMenuItem(Activity home, String group, String item) {
        RecyclerView list = menuList(home);
        menuRow(list, group).performClick();
        AppRunner.settle();
        menuRow(list, item).findViewById(R.id.childCategoryNameCTV).performClick();
        AppRunner.settle();
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
