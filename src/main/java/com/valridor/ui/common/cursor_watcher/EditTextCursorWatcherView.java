/*
 * An EditText that forwards each selection change and each back-key release, as seen before the
 * input method handles it, to a single registered callback. If no callback is set, selection
 * changes are dropped and keys follow the base class, except the back release, which still returns
 * false.
 */
package com.valridor.ui.common.cursor_watcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class EditTextCursorWatcherView extends EditText {

    private EditTextCursorWatcherInterface mCallback;

    public EditTextCursorWatcherView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EditTextCursorWatcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextCursorWatcherView(Context context) {
        super(context);
    }

    /**
     * Holds one callback. A later call replaces it, and null turns forwarding off.
     */
    public void setWatcherCallback(EditTextCursorWatcherInterface delegate) {
        mCallback = delegate;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        if (mCallback != null) {
            mCallback.onCursorWatcherSelectionChanged(selStart, selEnd);
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        boolean result;
        // Only the back key's release is reported, and its down event still goes to the base
        // class. Returning false leaves the event unconsumed, so it continues to the input method
        // and normal dispatch.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (mCallback != null) {
                mCallback.onBackKeyPressed();
            }
            result = false;
        } else {
            result = super.onKeyPreIme(keyCode, event);
        }

        return result;
    }
}
