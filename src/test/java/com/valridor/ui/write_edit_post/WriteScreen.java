package com.valridor.ui.write_edit_post;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;
import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.model.Tag;
import com.valridor.server.BackendServer;
import com.valridor.server.Store;
import com.valridor.ui.signing.LoginStateHelper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Drives the write-post screens in tests as a person would: taps, results handed back between
 * screens the way the system hands them, dialogs read.
 */
public final class WriteScreen {

    private static final Map<Activity, Object[]> sStarters = new HashMap<>();

    private WriteScreen() {
    }

    /**
     * Logs the user in the way the log-in screen ends (LoginStateHelper.saveLoginState with a
     * token the server issued), without opening home: the home screen keeps singletons, so one
     * test process gets one working home screen, left to the test that goes through it.
     */
    public static void loggedIn(BackendServer server, Store.User user) {
        // The system creates the manifest's providers when the process starts; Robolectric
        // leaves that to the test. This one initialises the Facebook SDK.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.valridor.FacebookInitProvider");
        int asked = java.util.Collections.frequency(server.getLog(), "GET /api/user/tutorial");
        String token;
        synchronized (server.getStore()) {
            token = server.getStore().newToken(user.id);
        }
        LoginStateHelper.saveLoginState(org.robolectric.RuntimeEnvironment.getApplication(), token,
                user.username, user.password);
        AppRunner.waitUntil("the tutorial flags",
                () -> java.util.Collections.frequency(server.getLog(), "GET /api/user/tutorial") > asked);
        later();
    }

    /** Opens the write screen as SVPagePresenter.writePost does (the page's tag, or none). */
    public static Activity open(Tag pageTag) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WriteEditPostActivity.class);
        if (pageTag != null) {
            intent.putExtra(WriteEditPostActivity.TAG_DATA, (java.io.Serializable) pageTag);
        }
        Activity write = Robolectric.buildActivity(WriteEditPostActivity.class, intent).setup().get();
        later();
        return write;
    }

    /** A tag as a tag page hands it over. */
    public static Tag tag(long id, Tag.TagType type, String name) {
        Tag tag = new Tag();
        tag.setId(id);
        tag.setType(type);
        tag.setTag(name);
        return tag;
    }

    /** Lets 800 ms of app time pass (the tag search waits 500 ms) while replies arrive. */
    public static void later() {
        for (int i = 0; i < 8; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Taps an enabled view, then lets ButterKnife's one-tap-per-frame guard reset. */
    public static void tap(View view) {
        assertTrue("tapped view is enabled", view.isEnabled());
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the shown text (or its nearest clickable parent); fails when no such text shows. */
    public static void tapText(View root, String text) {
        View view = find(root, text);
        assertTrue("shown: " + text + " in " + AppRunner.visibleTexts(root), view != null);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    private static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown view with this id. */
    public static View shown(View root, int id) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static List<String> texts(Activity activity) {
        return AppRunner.visibleTexts(activity.getWindow().getDecorView());
    }

    /** The next screen asked for with a result (plain starts are passed over), or null. */
    public static ShadowActivity.IntentForResult requested(Activity from) {
        ShadowActivity.IntentForResult request;
        while ((request = shadowOf(from).peekNextStartedActivityForResult()) != null && request.requestCode == -1) {
            shadowOf(from).getNextStartedActivityForResult();
        }
        return request;
    }

    /** Starts the activity that 'from' asked for with a result, as the system would. */
    public static Activity start(Activity from) {
        assertTrue("a screen was asked for", requested(from) != null);
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(
                    request.intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, request.intent);
            shadowOf(controller.get()).setCallingActivity(from.getComponentName());
            Activity started = controller.setup().get();
            sStarters.put(started, new Object[]{from, request.intent});
            later();
            return started;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands a finished screen's result back to the screen that started it. */
    public static void finish(Activity started) {
        assertTrue(started + " finished", started.isFinishing());
        Object[] starter = sStarters.remove(started);
        shadowOf((Activity) starter[0]).receiveResult((Intent) starter[1],
                shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        later();
    }

    /** The shown dialog fragments of the activity and of its fragments. */
    public static List<DialogFragment> dialogs(Activity activity) {
        List<DialogFragment> dialogs = new ArrayList<>();
        collect(((FragmentActivity) activity).getSupportFragmentManager(), dialogs);
        return dialogs;
    }

    private static void collect(FragmentManager manager, List<DialogFragment> dialogs) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                dialogs.add((DialogFragment) fragment);
            }
            if (fragment != null && fragment.isAdded()) {
                collect(fragment.getChildFragmentManager(), dialogs);
            }
        }
    }

    /** The texts of the last dialog shown, or an empty list. */
    public static List<String> dialogTexts(Activity activity) {
        List<DialogFragment> dialogs = dialogs(activity);
        return dialogs.isEmpty() ? new ArrayList<String>()
                : AppRunner.visibleTexts(dialogs.get(dialogs.size() - 1).getDialog().getWindow().getDecorView());
    }

    /** A view of the last dialog shown. */
    public static View dialogView(Activity activity, int id) {
        List<DialogFragment> dialogs = dialogs(activity);
        Dialog dialog = dialogs.get(dialogs.size() - 1).getDialog();
        return dialog.findViewById(id);
    }

    /** Types the caption, taps Next, picks the category by name and taps Publish. */
    public static void publish(Activity write, String caption, String category) {
        ((TextView) write.findViewById(R.id.caption_et)).setText(caption);
        tap(write.findViewById(R.id.next_text_view));
        AppRunner.waitUntil("the chooser", () -> requested(write) != null);
        Activity choose = start(write);
        tapText(choose.getWindow().getDecorView(), category);
        tap(choose.findViewById(R.id.bottom_button));
        finish(choose);
    }

    /** Waits until the server holds a post with this text, and returns it. */
    public static Store.Post storedPost(BackendServer server, String description) {
        Store store = server.getStore();
        Store.Post[] found = new Store.Post[1];
        AppRunner.waitUntil("the stored post (" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ")", () -> {
            synchronized (store) {
                for (Store.Post post : store.posts.values()) {
                    if (description.equals(post.description)) {
                        found[0] = post;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }
}
