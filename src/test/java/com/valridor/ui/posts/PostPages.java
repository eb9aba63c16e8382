package com.valridor.ui.posts;

import static com.valridor.AppRunner.*;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.valridor.R;
import com.valridor.server.BackendServer;
import com.valridor.server.Store;
import com.valridor.ui.signing.LoginStateHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Base of the post page, comments, share and influence tests: runs the replacement server with
 * users anna and bob around each test, seeds it, logs in, and finds and taps views as a finger would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public abstract class PostPages {

    /** A one-pixel PNG. */
    public static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    protected BackendServer mServer;
    protected Store.User mAnna;
    protected Store.User mBob;

    /** Starts as a new app process would, with users anna and bob. */
    @Before
    public void startServer() throws Exception {
        clearAppStatics();
        mServer = BackendServer.start();
        mAnna = addUser(mServer, "anna", "secret123");
        mBob = addUser(mServer, "bob", "secret123");
    }

    @After
    public void stopServer() {
        mServer.stop();
    }

    /** Opens the post page as the feed, search and notifications do. */
    public static FragmentActivity openPost(long postId) {
        FragmentActivity page = Robolectric.buildActivity(PostActivity.class,
                new Intent().putExtra("postId", (int) postId)).setup().get();
        waitUntil("the post", () -> ((RecyclerView) page.findViewById(R.id.rv_post)).getChildCount() > 0);
        return page;
    }

    /** A post by author in category 21 (Restaurants), primary tag 701 (Pizza Place, score 4) and hashtag 702 (food). */
    protected Store.Post seedPost(Store.User author, String text) {
        Store store = mServer.getStore();
        synchronized (store) {
            Store.Post p = new Store.Post();
            p.id = store.nextId();
            p.authorId = author.id;
            p.description = text;
            p.categoryId = 21L;
            p.createdAt = store.now();
            for (long tag : new long[]{701, 702}) {
                Store.PostTag t = new Store.PostTag();
                t.tagId = tag;
                t.primary = tag == 701;
                t.authorScore = t.primary ? 4 : 0;
                p.tags.add(t);
            }
            store.posts.put(p.id, p);
            return p;
        }
    }

    /** Gives the post a picture the replacement serves. */
    protected void seedMedia(Store.Post post, String fileName, byte[] bytes) {
        synchronized (mServer.getStore()) {
            mServer.getStore().files.put(fileName, bytes);
            post.media = mServer.getBaseUrl() + "files/" + fileName;
        }
    }

    /** A comment on post by author (a reply when parent is not null). */
    protected Store.Comment seedComment(Store.Post post, Store.User author, String text, Store.Comment parent) {
        Store store = mServer.getStore();
        synchronized (store) {
            Store.Comment c = new Store.Comment();
            c.id = store.nextId();
            c.postId = post.id;
            c.authorId = author.id;
            c.parentId = parent == null ? null : parent.id;
            c.text = text;
            c.createdAt = store.now();
            store.comments.put(c.id, c);
            return c;
        }
    }

    /** Logs in as the log-in screen leaves the app: a token stored, the Facebook SDK initialised. */
    protected void logIn(Store.User user) {
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        }
        String token;
        synchronized (mServer.getStore()) {
            token = mServer.getStore().newToken(user.id);
        }
        LoginStateHelper.saveLoginState(RuntimeEnvironment.getApplication(), token, user.username, user.password);
    }

    /** Taps the view and lets the main looper run. */
    public static void click(View view) {
        view.performClick();
        settle();
    }

    /** Taps the text's nearest ancestor (or itself) that reacts to taps. */
    public static void tapText(View root, String text) {
        View view = find(root, 0, text);
        while (view != null && !view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** The first shown view under root with this id (any when 0) and, when given, this text. */
    public static View find(View root, int id, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if ((id == 0 || root.getId() == id) && (text == null
                || root instanceof TextView && text.equals(((TextView) root).getText().toString()))) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), id, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list row (item view of the innermost RecyclerView) showing this text. */
    public static View rowOf(View root, String text) {
        View view = find(root, 0, text);
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("No row shows " + text + " in " + visibleTexts(root));
        }
        return view;
    }

    /** The list of the ListPopupWindow shown last, or null. */
    private static ListView popupList() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View root = windows.getRootView(names[i]);
            ViewGroup frame = root != null && root.isShown() && root instanceof ViewGroup ? (ViewGroup) root : null;
            while (frame != null && frame.getChildCount() > 0 && !(frame instanceof ListView)) {
                frame = frame.getChildAt(0) instanceof ViewGroup ? (ViewGroup) frame.getChildAt(0) : null;
            }
            if (frame instanceof ListView) {
                return (ListView) frame;
            }
        }
        return null;
    }

    /** The rows of the popup shown last, as their texts. */
    public static List<String> popupRows() {
        ListView list = popupList();
        List<String> rows = new ArrayList<>();
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            rows.add(String.join(" ", visibleTexts(list.getAdapter().getView(i, null, list))));
        }
        return rows;
    }

    /** Waits for a popup with this row, then picks it. */
    public static void pick(String text) {
        waitUntil("a popup row " + text, () -> popupRows().contains(text));
        ListView list = popupList();
        int position = popupRows().indexOf(text);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    /** The window of the dialog fragment shown under this tag (in the activity or its fragments). */
    public static View dialog(FragmentActivity activity, String tag) {
        DialogFragment dialog = dialogIn(activity.getSupportFragmentManager(), tag);
        return dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing() ? null
                : dialog.getDialog().getWindow().getDecorView();
    }

    private static DialogFragment dialogIn(FragmentManager manager, String tag) {
        if (manager.findFragmentByTag(tag) instanceof DialogFragment) {
            return (DialogFragment) manager.findFragmentByTag(tag);
        }
        for (Fragment f : manager.getFragments()) {
            DialogFragment d = f.isAdded() ? dialogIn(f.getChildFragmentManager(), tag) : null;
            if (d != null) {
                return d;
            }
        }
        return null;
    }

    /** Taps the confirming button of the dialog shown under this tag, which must say the message. */
    public static void confirm(FragmentActivity activity, String tag, String message) {
        View dialog = dialog(activity, tag);
        if (dialog == null || !visibleTexts(dialog).contains(message)) {
            throw new AssertionError("No dialog " + tag + " saying " + message);
        }
        click(dialog.findViewById(R.id.buttonLeft));
    }

    /** Fills the open report dialog and types the ten-digit code it then asks for. */
    public static void sendReport(FragmentActivity activity, String tag, String reason) {
        View report = dialog(activity, tag);
        click(report.findViewById(R.id.reasonET));
        pick(reason);
        ((EditText) report.findViewById(R.id.message_et)).setText("Please have a look");
        ((EditText) report.findViewById(R.id.email_et)).setText("reporter@example.com");
        click(report.findViewById(R.id.button_next));
        View code = dialog(activity, "enter_link_dialog");
        String digits = ((TextView) code.findViewById(R.id.messageTextView)).getText().toString().replaceAll("\\D", "");
        ((TextInputLayout) code.findViewById(R.id.inputLayout)).getEditText().setText(digits);
        click(code.findViewById(R.id.buttonLeft));
    }
}
