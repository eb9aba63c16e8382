package com.valridor.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SimpleMessageDialogFragment extends CustomDialogFragment {

    /**
     * The callback given to the newInstance call that created this dialog.
     */
    private ConfirmDialogCallback callback;

    /**
     * args is filled in place. The input hint is turned off and the button text is stored under
     * "left btn".
     */
    public static SimpleMessageDialogFragment newInstance(Bundle args, String message, String buttonMessage, ConfirmDialogCallback callback) {
        SimpleMessageDialogFragment fragment = new SimpleMessageDialogFragment();
        args.putString("message", message);
        args.putBoolean("input hint", false);
        args.putString("left btn", buttonMessage);
        fragment.setArguments(args);
        fragment.callback = callback;
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Reports the confirmation through this dialog's own callback, if it still has one. Nothing here dismisses the
     * dialog.
     */
    @Override
    public void onRightClick() {
        if (callback != null) {
            callback.onConfirmClicked();
        }
    }

}
