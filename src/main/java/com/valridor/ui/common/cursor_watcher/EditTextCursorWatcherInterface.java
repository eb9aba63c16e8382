/*
 * Callback through which an edit field reports selection changes and back-key releases to the
 * screen that owns it.
 */
package com.valridor.ui.common.cursor_watcher;

public interface EditTextCursorWatcherInterface {

    void onCursorWatcherSelectionChanged(int start, int end);

    void onBackKeyPressed();
}
