/*
 * Asks the user to retype a ten-digit code shown in the message. Only an exact match calls the
 * registered callback; anything else shows a toast and keeps the dialog open. The code arrives in
 * the message argument and is stored by setMessage during onCreateView.
 */
package com.valridor.ui.dialogs;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valridor.R;
import com.valridor.helpers.KeyboardHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.helpers.TypefaceHelper;

import java.util.Locale;

public class TenDigitsDialog extends CustomDialogFragment {

    private EnterDigitsCallback mEnterDigitsCallback;

    private String mMessage;

    public static TenDigitsDialog newInstance(Bundle args, String message, String confirmText, String inputMessage) {
        TenDigitsDialog fragment = new TenDigitsDialog();
        args.putString("message", message);
        args.putString("right btn", confirmText);
        args.putBoolean("input hint", true);
        args.putInt("input length", 10);
        args.putString("hint text", inputMessage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The input field inherited from the base dialog is set to a numeric input type, so the
        // keyboard offers digits.
        mInputLayout.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        KeyboardHelper.showKeyboard(mInputLayout, getActivity());

        setMessage(getArguments().getString("message"));

        return view;
    }


    @Override
    public void onLeftClick() {
        String userNumber = mInputLayout.getEditText().getText().toString();
        // This is an exact string comparison against the stored code, so "1234567890" matches only
        // "1234567890"; extra spaces or other characters fail.
        if (userNumber.equals(mMessage)) {

            // The callback must have been set through setEnterDigitsCallback before this click.
            mEnterDigitsCallback.returnResults();
        } else {
            ToastMessageHelper.showShortToast(getActivity(), R.string.dialog_report_ten_digits_error);
        }
    }

    public void setEnterDigitsCallback(EnterDigitsCallback mEnterDigitsCallback) {
        this.mEnterDigitsCallback = mEnterDigitsCallback;
    }

    @Override
    public void setMessage(String message) {
        mMessage = message;
        // Stores the raw code for the comparison and shows it inside a formatted HTML string,
        // formatted with Locale.US.
        mMessageTextView.setText(TypefaceHelper.fromHtml(String.format(Locale.US, getString(R.string.dialog_ten_digits_request), mMessage)));
    }

    public interface EnterDigitsCallback {
        void returnResults();
    }
}
