/*
 * Callback through which AddTextToPhotoDialog reports which of its two buttons was tapped.
 */
package com.valridor.ui.dialogs;

public interface AddTextToPhotoCallback {

    void onUploadClicked();

    void onAddTextToPhotoClicked();
}
