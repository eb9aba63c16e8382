package com.valridor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.support.design.widget.TextInputLayout;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valridor.eventbus.BusManager;
import com.valridor.server.BackendServer;
import com.valridor.server.Store;
import com.valridor.ui.home.HomeMainActivity;
import com.valridor.ui.home.HomeMainFragment;
import com.valridor.ui.signing.AutoLoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app under Robolectric the way a person would: runs the main looper while the
 * replacement server answers on other threads, follows the activities the app starts, and reads
 * what the screen shows.
 */
public final class AppRunner {

    private AppRunner() {
    }

    /**
     * Clears the app's statics as a new process has them: Robolectric keeps them from one test to
     * the next, so the cached HomeMainFragment and the event buses would still hold the last test's
     * screens, which would answer events by calling the last test's stopped server.
     */
    public static void clearAppStatics() throws ReflectiveOperationException {
        for (Field field : new Field[]{HomeMainFragment.class.getDeclaredField("sInstance"),
                BusManager.class.getDeclaredField("instance"), EventBus.class.getDeclaredField("defaultInstance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Puts a user straight into the replacement's store (sign-up itself is tested on its own). */
    public static Store.User addUser(BackendServer server, String username, String password) {
        Store store = server.getStore();
        synchronized (store) {
            Store.User user = new Store.User();
            user.id = store.nextId();
            user.username = username;
            user.password = password;
            user.email = username + "@example.com";
            user.firstName = Character.toUpperCase(username.charAt(0)) + username.substring(1);
            user.surname = "Tester";
            user.gender = "Female";
            user.country = "GB";
            user.birthDate = "1990-05-01";
            store.users.put(user.id, user);
            return user;
        }
    }

    /**
     * From the launcher, as a person would: the log-in screen opens, the name and password are
     * typed in, Log in is tapped, and the home screen that opens is returned.
     */
    public static Activity signIn(String username, String password) {
        Activity screen = settleOn(Robolectric.buildActivity(AutoLoginActivity.class).setup().get());
        ((TextInputLayout) screen.findViewById(R.id.uniqueNameTI)).getEditText().setText(username);
        ((TextInputLayout) screen.findViewById(R.id.passwordTI)).getEditText().setText(password);
        screen.findViewById(R.id.login_btn).performClick();
        final Activity signIn = screen;
        waitUntil("the home screen", () -> shadowOf(signIn).peekNextStartedActivity() != null);
        Activity home = settleOn(signIn);
        if (!(home instanceof HomeMainActivity)) {
            throw new AssertionError("Signed in onto " + home.getClass().getName());
        }
        return home;
    }

    /** Runs the main looper until the condition holds; fails after thirty seconds (a loaded machine answers slowly). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper a little while, for replies that change nothing one can wait on. */
    public static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the activity the given one asked for, the way the system would, or returns null. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(
                    intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Follows started activities from the given one until one starts no other. */
    public static Activity settleOn(Activity activity) {
        settle();
        Activity next;
        while ((next = next(activity)) != null) {
            activity = next;
            settle();
        }
        return activity;
    }

    /** The texts of every shown TextView (buttons and fields included), in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text == null || text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void savePng(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
