/*
 * Single-method callback that ConfirmDialogFragment calls when its left button is tapped.
 */
package com.valridor.ui.dialogs;

public interface ConfirmDialogCallback {

    void onConfirmClicked();
}
