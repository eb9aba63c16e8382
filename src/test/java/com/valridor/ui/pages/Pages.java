package com.valridor.ui.pages;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;
import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.server.BackendServer;
import com.valridor.server.Store;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.pages.sv_page.SVPageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


/**
 * What the page tests share: posts and tags put into the replacement's store, a logged-in start,
 * and ways to reach and read the feed, the page lists, popups and dialogs.
 */
public final class Pages {

    public static final long PIZZA = 701;
    public static final long FOOD = 702;
    public static final long HOTEL = 703;
    public static final long TRAVEL = 704;
    public static final long GUIDE = 705;

    private Pages() {
    }

    /** A post by author with the primary tag scored, plus unscored extra tags (hashtags). */
    public static Store.Post post(BackendServer server, Store.User author, String text, long tagId, int score,
                                  long... extraTags) {
        Store store = server.getStore();
        synchronized (store) {
            Store.Post p = new Store.Post();
            p.id = store.nextId();
            p.authorId = author.id;
            p.description = text;
            p.createdAt = store.now();
            Store.PostTag t = new Store.PostTag();
            t.tagId = tagId;
            t.authorScore = score;
            t.primary = true;
            p.tags.add(t);
            for (long extra : extraTags) {
                Store.PostTag h = new Store.PostTag();
                h.tagId = extra;
                p.tags.add(h);
            }
            store.posts.put(p.id, p);
            return p;
        }
    }

    /** A new tag of this type in the store. */
    public static long tag(BackendServer server, String name, String type) {
        Store store = server.getStore();
        synchronized (store) {
            Store.Tag tag = new Store.Tag();
            tag.id = store.nextId();
            tag.name = name;
            tag.type = type;
            tag.uniqueName = name.toLowerCase().replace(" ", "");
            store.tags.put(tag.id, tag);
            return tag.id;
        }
    }

    /** The first laid-out row of the list holding a shown view with this id; fails when none. */
    public static View inRow(RecyclerView list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null && v.getVisibility() == View.VISIBLE) {
                return v;
            }
        }
        throw new AssertionError("No row shows view " + list.getResources().getResourceEntryName(id));
    }

    /** Waits until the list shows a view with this id in one of its rows and returns it. */
    public static View waitForRow(RecyclerView list, int id) {
        View[] found = new View[1];
        AppRunner.waitUntil(list.getResources().getResourceEntryName(id), () -> {
            try {
                found[0] = inRow(list, id);
                return true;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        return found[0];
    }

    public static String text(View view) {
        assertNotNull(view);
        return ((TextView) view).getText().toString();
    }

    /** Starts the server with the app's statics as a new process has them. */
    public static BackendServer start() throws Exception {
        AppRunner.clearAppStatics();
        return BackendServer.start();
    }

    /** Signs in and waits until the feed shows a row with this view (first tag name, author name...). */
    public static Activity feed(String user, String password, int viewId) {
        Activity home = AppRunner.signIn(user, password);
        AppRunner.waitUntil("the feed", () -> home.findViewById(R.id.my_feed_rv) != null);
        waitForRow(home.findViewById(R.id.my_feed_rv), viewId);
        return home;
    }

    /** Taps the view in the feed's first row showing it and returns the screen that opens. */
    public static Activity tapInFeed(Activity home, int viewId) {
        inRow(home.findViewById(R.id.my_feed_rv), viewId).performClick();
        Activity page = AppRunner.next(home);
        assertNotNull("nothing opened", page);
        return page;
    }

    /** The page list of an SVPageActivity, once its rows are bound. */
    public static RecyclerView pageList(Activity page) {
        RecyclerView list = page.findViewById(R.id.page_rv);
        AppRunner.waitUntil("the page rows", () -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    /** Taps and waits until the page has loaded again (a new adapter with its rows laid out). */
    public static void tapAndReload(RecyclerView list, int viewId) {
        RecyclerView.Adapter<?> before = list.getAdapter();
        inRow(list, viewId).performClick();
        AppRunner.waitUntil("the page to reload", () -> list.getAdapter() != before && list.getChildCount() > 0);
        AppRunner.settle();
    }

    /** The shown texts under the view, joined by "|". */
    public static String texts(View view) {
        return String.join("|", AppRunner.visibleTexts(view));
    }

    /**
     * Logs the user in the way the log-in screen leaves it: a token from the server in the app's
     * preferences. The system would also have created the manifest's providers at the process
     * start (Robolectric leaves that to the test); this one initialises the Facebook SDK.
     */
    public static void loggedIn(BackendServer server, Store.User user) {
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.valridor.FacebookInitProvider");
        String token;
        synchronized (server.getStore()) {
            token = server.getStore().newToken(user.id);
        }
        SharedPrefHelper.addSharedPref(RuntimeEnvironment.getApplication(), "token", token);
    }

    /** Opens a page the way ScreenNavigationHelper does (page_id as text, page_type as the view type). */
    public static Activity openPage(long id, ViewType.PageViewType type) {
        return pageController(id, type).get();
    }

    /** Opens the page as openPage does and keeps its controller, to close the page again. */
    public static ActivityController<SVPageActivity> pageController(long id, ViewType.PageViewType type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SVPageActivity.class);
        intent.putExtra("page_id", String.valueOf(id));
        intent.putExtra("page_type", type.value());
        return Robolectric.buildActivity(SVPageActivity.class, intent).setup();
    }

    /** The list of the popup shown last (a ListPopupWindow's drop-down). */
    public static ListView popupList() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View root = windows.getRootView(names[i]);
            ListView list = listIn(root);
            if (list != null && root.isShown()) {
                return list;
            }
        }
        throw new AssertionError("No popup list is shown");
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = listIn(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** Taps the row with this text in the popup shown last. */
    public static void pick(String row) {
        ListView list = popupList();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View view = list.getAdapter().getView(i, null, list);
            if (AppRunner.visibleTexts(view).contains(row)) {
                list.performItemClick(view, i, i);
                AppRunner.settle();
                return;
            }
        }
        throw new AssertionError("No row " + row);
    }

    /** The shown dialog fragment's view under this tag. */
    public static View dialog(Activity activity, String tag) {
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(tag);
        assertNotNull("no dialog " + tag, dialog);
        return dialog.getDialog().getWindow().getDecorView();
    }

    /**
     * Fills the report dialog as a person would: picks the reason from the list the server sends,
     * writes the message and e-mail, goes on and types the ten-digit code the next dialog shows.
     */
    public static void report(Activity activity, String reason, String message) {
        View form = dialog(activity, "report");
        form.findViewById(R.id.reasonET).performClick();
        AppRunner.waitUntil("the reasons", () -> {
            try {
                return popupList().getAdapter().getCount() > 0;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        pick(reason);
        ((TextView) form.findViewById(R.id.message_et)).setText(message);
        ((TextView) form.findViewById(R.id.email_et)).setText("anna@example.com");
        form.findViewById(R.id.button_next).performClick();
        AppRunner.settle();
        DialogFragment digits = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("enter_link_dialog");
        View code = digits.getDialog().getWindow().getDecorView();
        ((TextInputLayout) code.findViewById(R.id.inputLayout)).getEditText()
                .setText(digits.getArguments().getString("message"));
        code.findViewById(R.id.buttonLeft).performClick();
        AppRunner.settle();
    }
}
