package com.valridor.ui.my_profile;

import static com.valridor.AppRunner.next;
import static com.valridor.AppRunner.settle;
import static com.valridor.AppRunner.visibleTexts;
import static com.valridor.AppRunner.waitUntil;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.server.BackendServer;
import com.valridor.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


/**
 * Base of the "my profile" and "my vine" tests: runs the replacement server around each test and
 * reaches the screens the way a person does (signs in, taps the profile tab, tab 4, opens a
 * section of its list and taps a row), then reads what they show. The screen is tall enough for
 * every settings row to be laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public abstract class ProfileTab {

    protected BackendServer mServer;

    /** Starts the server with the app as a new process finds it. */
    @Before
    public void startServer() throws Exception {
        AppRunner.clearAppStatics();
        mServer = BackendServer.start();
    }

    @After
    public void stopServer() {
        mServer.stop();
    }

    protected Store.User user(String name) {
        return AppRunner.addUser(mServer, name, "secret123");
    }

    /** How many requests the server got whose line starts with the given "METHOD /api/path". */
    protected long requests(String start) {
        return mServer.getLog().stream().filter(l -> l.startsWith(start)).count();
    }

    /** Signs in and returns the home screen showing the profile tab. */
    public static Activity open(String username) {
        Activity home = AppRunner.signIn(username, "secret123");
        waitUntil("the home tabs", () -> home.findViewById(R.id.bottom_navigation) != null);
        ((AHBottomNavigation) home.findViewById(R.id.bottom_navigation)).getViewAtPosition(4).performClick();
        waitUntil("the profile tab", () -> home.findViewById(R.id.my_vine_rv) != null);
        return home;
    }

    /**
     * Opens the section with the given title (if closed), taps the row with the given id in it and
     * returns the activity that row started.
     */
    public static Activity tapRow(Activity home, String section, int rowId) {
        RecyclerView list = home.findViewById(R.id.my_vine_rv);
        if (list.findViewById(rowId) == null) {
            clickText(list, section);
            waitUntil("the " + section + " rows", () -> {
                relayout(list);
                return list.findViewById(rowId) != null;
            });
        }
        list.findViewById(rowId).performClick();
        settle();
        Activity screen = next(home);
        if (screen == null) {
            throw new AssertionError("The row started nothing");
        }
        settle();
        return screen;
    }

    /** Signs in, opens the settings from the profile tab and waits for the profile to load. */
    public static Activity openSettings(String username) {
        Activity settings = tapRow(open(username), "My Profile", R.id.my_profile_settings);
        waitUntil("the settings list", () -> field(settings, "First name") != null);
        return settings;
    }

    /** Signs in, opens the settings and taps the settings row with the given label. */
    public static Activity openSetting(String username, String label) {
        Activity settings = openSettings(username);
        clickText(settings.findViewById(R.id.settings_rv), label);
        return settings;
    }

    /** Lays a view out again, as a frame would after its content changed. */
    public static void relayout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth() > 0 ? view.getWidth() : 1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight() > 0 ? view.getHeight() : 1920, View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /** Clicks the first shown view under root whose text is exactly text (or its clickable parent). */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("No \"" + text + "\" among " + visibleTexts(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    public static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the latest toast, or null. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types into a TextView, or into the field of a TextInputLayout. */
    public static void type(Activity screen, int id, String text) {
        View view = screen.findViewById(id);
        (view instanceof TextInputLayout ? ((TextInputLayout) view).getEditText() : (TextView) view).setText(text);
    }

    /** The field whose TextInputLayout shows the given hint, or null. */
    public static EditText field(Activity activity, String hint) {
        View root = activity.getWindow().getDecorView();
        relayout(root);
        return findField(root, hint);
    }

    private static EditText findField(View view, String hint) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextInputLayout && hint.equals(String.valueOf(((TextInputLayout) view).getHint()))) {
            return ((TextInputLayout) view).getEditText();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findField(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the item with the given text in the list popup shown last. */
    public static void pickFromPopup(String item) {
        ListView list = popupList();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                pickFromPopup(i);
                return;
            }
        }
        throw new AssertionError("No \"" + item + "\" in the popup");
    }

    /** Taps the item at the given position in the list popup shown last. */
    public static void pickFromPopup(int position) {
        ListView list = popupList();
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        settle();
    }

    private static ListView popupList() {
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            throw new AssertionError("No popup is shown");
        }
        View view = popup.getContentView();
        while (!(view instanceof ListView)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return (ListView) view;
    }

    /** The row of a list that shows the given text. */
    public static View row(ViewGroup list, String text) {
        relayout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("No row \"" + text + "\" among " + visibleTexts(list));
    }

    /** Waits until a list shows at least the given number of rows and returns it. */
    public static RecyclerView list(Activity screen, int id, int rows) {
        RecyclerView list = screen.findViewById(id);
        waitUntil(rows + " rows", () -> list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= rows);
        return list;
    }

    /** Clicks a button of the dialog shown under the given tag. */
    public static void clickDialogButton(FragmentManager fragments, String tag, int buttonId) {
        waitUntil("the dialog " + tag, () -> fragments.findFragmentByTag(tag) != null);
        ((DialogFragment) fragments.findFragmentByTag(tag)).getDialog().findViewById(buttonId).performClick();
        settle();
    }

    /** Confirms the dialog a two-step tag screen shows in its current step. */
    public static void confirmTagDialog(Activity screen) {
        clickDialogButton(fragments(screen).findFragmentById(R.id.fragment_container).getChildFragmentManager(),
                "confirm_tag_dialog", R.id.buttonLeft);
    }

    /** Taps the bottom button of a screen (Save, Next, Send...). */
    public static void tapBottomButton(Activity screen) {
        screen.findViewById(R.id.bottom_button).performClick();
        settle();
    }

    public static FragmentManager fragments(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager();
    }
}
