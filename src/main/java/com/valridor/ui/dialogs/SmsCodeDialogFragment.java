package com.valridor.ui.dialogs;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valridor.ui.my_profile.profile_settings.account_settings.mobile.ChangeMobileContract;
import com.valridor.ui.my_profile.profile_settings.account_settings.mobile.ChangeMobileFragment;

/**
 * Asks for the code the server sent by SMS to the new mobile number. The left button asks for a new
 * SMS, the right one confirms the typed code. The dialog is shown with the activity's fragment
 * manager, so it reaches the change-mobile screen through that manager by its tag.
 */
public class SmsCodeDialogFragment extends CustomDialogFragment {

    public static SmsCodeDialogFragment newInstance(Bundle args, String message, String leftBtnText, String rightBtnText,
                                                    boolean isInput) {
        SmsCodeDialogFragment fragment = new SmsCodeDialogFragment();
        args.putString(DIALOG_MESSAGE_BUNDLE, message);
        args.putString(DIALOG_LEFT_BUNDLE, leftBtnText);
        args.putString(DIALOG_RIGHT_BUNDLE, rightBtnText);
        args.putBoolean(DIALOG_INPUT_BUNDLE, isInput);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mInputLayout.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        return view;
    }

    /**
     * Resend: the number is posted again, so the server sends a new code.
     */
    @Override
    public void onLeftClick() {
        ChangeMobileContract.View host = getChangeMobileScreen();
        if (host != null) {
            host.onResendClicked();
        }
    }

    /**
     * Confirm: the host checks for an empty code and closes the dialog once the code is sent.
     */
    @Override
    public void onRightClick() {
        ChangeMobileContract.View host = getChangeMobileScreen();
        if (host != null) {
            host.onConfirmClicked(mInputLayout.getEditText().getText().toString().trim());
        }
    }

    private ChangeMobileContract.View getChangeMobileScreen() {
        if (getFragmentManager() == null) {
            return null;
        }
        return (ChangeMobileContract.View) getFragmentManager().findFragmentByTag(ChangeMobileFragment.TAG_FRAGMENT_CHANGE_MOBILE);
    }
}
