package com.valridor.ui.write_edit_post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;
import com.sun.net.httpserver.HttpServer;
import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.model.Tag;
import com.valridor.server.BackendServer;
import com.valridor.server.Store;
import com.valridor.ui.posts.PostPages;
import com.valridor.ui.signing.LoginStateHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Drives the write-post screens as a person would, with results handed back as the system does. */
public final class WriteScreen {

    private static final Map<Activity, Object[]> sStarters = new HashMap<>();

    private WriteScreen() {
    }

    /**
     * Logs in the way the log-in screen ends (saveLoginState with a server token) without opening
     * home: home keeps singletons, so a test process gets one working home, left to the test that
     * goes through it. The system would also have created the manifest's Facebook init provider.
     */
    public static void loggedIn(BackendServer server, Store.User user) {
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.valridor.FacebookInitProvider");
        int asked = Collections.frequency(server.getLog(), "GET /api/user/tutorial");
        String token;
        synchronized (server.getStore()) {
            token = server.getStore().newToken(user.id);
        }
        LoginStateHelper.saveLoginState(RuntimeEnvironment.getApplication(), token, user.username, user.password);
        waitFor("the tutorial flags",
                () -> Collections.frequency(server.getLog(), "GET /api/user/tutorial") > asked);
        later();
    }

    /** Opens the write screen as SVPagePresenter.writePost does (the page's tag, or none). */
    public static Activity open(Tag pageTag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteEditPostActivity.class);
        if (pageTag != null) {
            intent.putExtra(WriteEditPostActivity.TAG_DATA, (java.io.Serializable) pageTag);
        }
        Activity write = Robolectric.buildActivity(WriteEditPostActivity.class, intent).setup().get();
        later();
        return write;
    }

    public static Tag tag(long id, Tag.TagType type, String name) {
        Tag tag = new Tag();
        tag.setId(id);
        tag.setType(type);
        tag.setTag(name);
        return tag;
    }

    /**
     * A local web site: /s/pz redirects to /guide/pizza, a page titled "Pizza guide" showing the
     * picture /pizza.png; no other page.
     */
    public static HttpServer site() throws IOException {
        HttpServer web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        web.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] page = path.equals("/pizza.png") ? PostPages.PNG
                    : "<html><head><title>Pizza guide</title></head><body><img src=\"/pizza.png\"></body></html>"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", path.equals("/pizza.png") ? "image/png" : "text/html");
            if (path.equals("/s/pz")) {
                exchange.getResponseHeaders().set("Location", "/guide/pizza");
            }
            if (path.equals("/guide/pizza") || path.equals("/pizza.png")) {
                exchange.sendResponseHeaders(200, page.length);
                exchange.getResponseBody().write(page);
            } else {
                exchange.sendResponseHeaders(path.equals("/s/pz") ? 301 : 404, -1);
            }
            exchange.close();
        });
        web.start();
        return web;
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

    /** Lets app time pass (delayed work runs) until the condition holds; fails after 20 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps an enabled view, then lets ButterKnife's one-tap-per-frame guard reset. */
    public static void tap(View view) {
        assertTrue("tapped view is enabled", view.isEnabled());
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View shownText(View root, String text) {
        return first(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** Taps the shown text (or its nearest clickable parent), once it shows. */
    public static void tapText(View root, String text) {
        waitFor(text, () -> shownText(root, text) != null);
        View view = shownText(root, text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** The first shown view with this id. */
    public static View shown(View root, int id) {
        return first(root, v -> v.getId() == id);
    }

    private static View first(View root, Predicate<View> match) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = first(((ViewGroup) root).getChildAt(i), match);
            if (found != null) {
                return found;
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

    /** Starts the screen that 'from' asked for with a result, as the system would. */
    public static Activity start(Activity from) {
        assertTrue("a screen was asked for", requested(from) != null);
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        try {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            shadowOf(controller.get()).setCallingActivity(from.getComponentName());
            Activity started = controller.setup().get();
            sStarters.put(started, new Object[]{from, intent});
            later();
            return started;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A photo button tapped, then Gallery: a gallery app (with the storage permissions granted)
     * hands back a blue picture of this size. Returns the crop screen that opened.
     */
    public static Activity cropPicked(Activity from, View photoButton, int width, int height) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.Pick");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(gallery);
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        packages.addIntentFilterForActivity(gallery, filter);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(photoButton);
        assertEquals(Arrays.asList("Choose a picture", "Camera", "Gallery"), dialogTexts(from));
        tap(dialogView(from, R.id.buttonRight));
        Activity crop = start(from);
        Intent pick = requested(crop).intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        later();
        return crop;
    }

    /** Hands a finished screen's result back to the screen that started it. */
    public static void finish(Activity started) {
        assertTrue(started + " finished", started.isFinishing());
        Object[] starter = sStarters.remove(started);
        shadowOf((Activity) starter[0]).receiveResult((Intent) starter[1],
                shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        later();
    }

    /** The shown dialogs of the activity and of its fragments. */
    private static List<DialogFragment> dialogs(FragmentManager manager, List<DialogFragment> dialogs) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                dialogs.add((DialogFragment) fragment);
            }
            if (fragment != null && fragment.isAdded()) {
                dialogs(fragment.getChildFragmentManager(), dialogs);
            }
        }
        return dialogs;
    }

    private static View lastDialog(Activity activity) {
        List<DialogFragment> dialogs = dialogs(((FragmentActivity) activity).getSupportFragmentManager(), new ArrayList<>());
        return dialogs.isEmpty() ? null : dialogs.get(dialogs.size() - 1).getDialog().getWindow().getDecorView();
    }

    /** The texts of the last dialog shown, or an empty list. */
    public static List<String> dialogTexts(Activity activity) {
        View dialog = lastDialog(activity);
        return dialog == null ? new ArrayList<>() : AppRunner.visibleTexts(dialog);
    }

    /** Waits until a dialog shows a text that starts with this one. */
    public static void waitForDialog(Activity activity, String text) {
        waitFor("a dialog saying " + text, () -> dialogTexts(activity).stream().anyMatch(t -> t.startsWith(text)));
    }

    public static View dialogView(Activity activity, int id) {
        return lastDialog(activity).findViewById(id);
    }

    /** Types the caption, taps Next, picks the category by name and taps Publish. */
    public static void publish(Activity write, String caption, String category) {
        ((TextView) write.findViewById(R.id.caption_et)).setText(caption);
        tap(write.findViewById(R.id.next_text_view));
        waitFor("the chooser", () -> requested(write) != null);
        Activity choose = start(write);
        waitFor(category, () -> shownText(choose.getWindow().getDecorView(), category) != null);
        tapText(choose.getWindow().getDecorView(), category);
        tap(choose.findViewById(R.id.bottom_button));
        finish(choose);
    }

    /** Puts a post of the author's into the store, made minutesAgo ago, with its tags' ids. */
    public static Store.Post seedPost(BackendServer server, Store.User author, String text, int minutesAgo, long... tagIds) {
        Store s = server.getStore();
        synchronized (s) {
            Store.Post post = new Store.Post();
            post.id = s.nextId();
            post.authorId = author.id;
            post.description = text;
            post.createdAt = s.now() - minutesAgo * 60_000L;
            for (long tagId : tagIds) {
                Store.PostTag tag = new Store.PostTag();
                tag.tagId = tagId;
                tag.primary = post.tags.isEmpty();
                post.tags.add(tag);
            }
            s.posts.put(post.id, post);
            return post;
        }
    }

    /** Waits until the server holds a post with this text, and returns it. */
    public static Store.Post storedPost(BackendServer server, String description) {
        Store store = server.getStore();
        Store.Post[] found = new Store.Post[1];
        waitFor("the stored post", () -> {
            synchronized (store) {
                store.posts.values().stream().filter(p -> description.equals(p.description))
                        .findFirst().ifPresent(p -> found[0] = p);
                return found[0] != null;
            }
        });
        return found[0];
    }
}
