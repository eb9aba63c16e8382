/*
 * Confirmation dialog whose left button calls the shared ConfirmDialogCallback, while the right
 * button has no action of its own. The message and button texts come from the arguments that
 * newInstance sets and are shown by CustomDialogFragment.
 */
package com.valridor.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ConfirmDialogFragment extends CustomDialogFragment {

    public static final String TAG = "confirm_block_dialog";
    /**
     * Static and shared by all instances, so each newInstance call replaces the callback for every
     * dialog of this class.
     */
    public static ConfirmDialogCallback mCallback;

    public static ConfirmDialogFragment newInstance(Bundle args, String message, String leftBtnText, String rightBtnText,
                                                    boolean isInput, ConfirmDialogCallback callback) {
        mCallback = callback;
        ConfirmDialogFragment f = new ConfirmDialogFragment();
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
    public void onLeftClick() {
        mCallback.onConfirmClicked();
    }

    /**
     * Overridden with an empty body, so the right button neither calls back nor dismisses here.
     */
    @Override
    public void onRightClick() {

    }
}
