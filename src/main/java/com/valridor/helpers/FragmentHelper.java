package com.valridor.helpers;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.valridor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <h1>FragmentHelper</h1>
 * <p>
 * Puts fragments into the hosting activity's {@code R.id.fragment_container} and finds the ones
 * currently shown.
 */
public class FragmentHelper {

    private FragmentHelper() {

    }

    /**
     * Adds the first fragment of a screen to the container, without a back stack entry.
     */
    public static void addFirstFragment(FragmentManager fragmentManager, Fragment fragment, String tag) {
        fragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment, tag)
                .commit();
    }

    /**
     * Replaces whatever the container shows, without a back stack entry, so back leaves the screen.
     */
    public static void setFragment(FragmentManager fragmentManager, Fragment fragment, String tag) {
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment, tag)
                .commit();
    }

    /**
     * Replaces whatever the container shows and records the change on the back stack under the
     * tag, so back returns to the previous fragment.
     */
    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, String tag) {
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * The first visible fragment the manager holds, or null when none is visible.
     */
    @Nullable
    public static Fragment getVisibleFragment(FragmentManager fragmentManager) {
        List<Fragment> visibleFragments = getVisibleFragments(fragmentManager);
        return visibleFragments.isEmpty() ? null : visibleFragments.get(0);
    }

    /**
     * Every visible fragment the manager holds, in the manager's order. Never null; null entries
     * and hidden or detached fragments are skipped.
     */
    public static List<Fragment> getVisibleFragments(FragmentManager fragmentManager) {
        List<Fragment> visibleFragments = new ArrayList<>();
        if (fragmentManager != null) {
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment != null && fragment.isVisible()) {
                    visibleFragments.add(fragment);
                }
            }
        }
        return visibleFragments;
    }
}
