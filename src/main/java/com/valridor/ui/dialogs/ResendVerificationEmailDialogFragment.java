/*
 * Shows a fixed prompt to check the inbox, with a Resend button label. A left click asks the
 * parent fragment to resend the verification email and then closes the dialog.
 */
package com.valridor.ui.dialogs;

import android.os.Bundle;

import com.valridor.ui.home.menu_categories.MenuCategoriesContract;

public class ResendVerificationEmailDialogFragment extends CustomDialogFragment {

    public static String RESEND_EMAIL_TAG = ResendVerificationEmailDialogFragment.class.getName();

    public static ResendVerificationEmailDialogFragment newInstance() {
        ResendVerificationEmailDialogFragment fragment = new ResendVerificationEmailDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("message", "Please check your inbox for verification email. Remember to check your spam folder");
        bundle.putString("right btn", "Resend");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onLeftClick() {
        ((MenuCategoriesContract.View) getParentFragment()).onResendEmailClick();
        dismiss();
    }
}
