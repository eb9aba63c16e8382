/*
 * Two-button dialog that sends a right tap to onUploadClicked and a left tap to
 * onAddTextToPhotoClicked. The message and button texts are put in the arguments by newInstance
 * and shown by CustomDialogFragment when the view is built.
 */
package com.valridor.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AddTextToPhotoDialog extends CustomDialogFragment {

    /**
     * Static, so every instance shares it and holds whatever callback the most recent newInstance
     * call passed.
     */
    public static AddTextToPhotoCallback mCallback;

    /**
     * Writes the texts into the caller's bundle, which must be non-null and becomes this
     * fragment's arguments.
     */
    public static AddTextToPhotoDialog newInstance(Bundle args, String message, String leftBtnText, String rightBtnText,
                                                   boolean isInput, AddTextToPhotoCallback callback) {
        mCallback = callback;
        AddTextToPhotoDialog f = new AddTextToPhotoDialog();
        args.putString(DIALOG_MESSAGE_BUNDLE, message);
        args.putString(DIALOG_LEFT_BUNDLE, leftBtnText);
        args.putString(DIALOG_RIGHT_BUNDLE, rightBtnText);
        args.putBoolean(DIALOG_INPUT_BUNDLE, isInput);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onRightClick() {
        // Neither click handler dismisses the dialog itself.
        mCallback.onUploadClicked();
    }

    @Override
    public void onLeftClick() {
        mCallback.onAddTextToPhotoClicked();
    }
}
