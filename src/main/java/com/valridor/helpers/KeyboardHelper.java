package com.valridor.helpers;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * <h1>KeyboardHelper</h1>
 * <p>
 * Shows and hides the soft keyboard.
 */
public class KeyboardHelper {

    private KeyboardHelper() {

    }

    /**
     * Hides the soft keyboard from the window the view is attached to. The view may be null (e.g.
     * getCurrentFocus() with nothing focused): an Activity context then lends its window.
     */
    public static void hideKeyboard(View view, Context context) {
        if (context == null) {
            return;
        }
        IBinder windowToken = null;
        if (view != null) {
            windowToken = view.getWindowToken();
        }
        if (windowToken == null && context instanceof Activity) {
            Activity activity = (Activity) context;
            View focused = activity.getCurrentFocus();
            if (focused != null) {
                windowToken = focused.getWindowToken();
            } else if (activity.getWindow() != null) {
                windowToken = activity.getWindow().getDecorView().getWindowToken();
            }
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && windowToken != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    /**
     * Focuses the view (a layout passes the focus on to its input field) and shows the soft
     * keyboard for it.
     */
    public static void showKeyboard(View view, Context context) {
        if (view == null || context == null) {
            return;
        }
        view.requestFocus();
        View target = view.findFocus() != null ? view.findFocus() : view;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Walks the view tree from root and makes a touch on any view that is not an EditText hide
     * the keyboard. Touch listeners already set on those views are replaced.
     */
    public static void setupUI(View view, final Context context) {
        if (view == null) {
            return;
        }
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideKeyboard(v, context);
                    // Not consumed, so the view still handles the touch.
                    return false;
                }
            });
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setupUI(group.getChildAt(i), context);
            }
        }
    }
}
