/*
 * Shows two buttons that both replace this screen with the third reset step. They differ only in
 * the first value passed to ResetPasswordStep3Fragment.getInstance. The username travels in the
 * fragment's argument bundle, which the framework keeps across recreation. It is read back in
 * onCreateView, before either click handler can run, and is forwarded unchanged to step three.
 */
package com.valridor.ui.signing.resetpassword.step2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.helpers.FragmentHelper;
import com.valridor.ui.signing.SignInActivity;
import com.valridor.ui.signing.resetpassword.step3.ResetPasswordStep3Fragment;

public class ResetPasswordStep2Fragment extends Fragment {
    public static final String USERNAME_ARG = "username";
    private String mUsername;

    /**
     * Use this instead of the constructor. onCreateView reads the username from the arguments and
     * fails on a fragment created without them.
     */
    public static ResetPasswordStep2Fragment getInstance(String username) {
        Bundle bundle = new Bundle();
        bundle.putString(USERNAME_ARG, username);
        ResetPasswordStep2Fragment fragment = new ResetPasswordStep2Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_password_step2, container, false);
        ButterKnife.bind(this, view);
        mUsername = getArguments().getString(USERNAME_ARG);
        ((SignInActivity) getActivity()).setBottomButtonVisibility(false);
        return view;
    }

    @OnClick(R.id.resetWithMobileBtn)
    public void onResetWithMobileClick() {
        // Passes 0 as the first argument where the email handler passes 1. The second argument and
        // the username are the same in both.
        FragmentHelper.replaceFragment(
                getActivity().getSupportFragmentManager(),
                ResetPasswordStep3Fragment.getInstance(0, 13, mUsername),
                ResetPasswordStep3Fragment.RESET_PASSWORD_STEP3_TAG);
    }

    @OnClick(R.id.resetWithEmailBtn)
    public void onResetWithEmailClick() {
        FragmentHelper.replaceFragment(
                getActivity().getSupportFragmentManager(),
                ResetPasswordStep3Fragment.getInstance(1, 13, mUsername),
                ResetPasswordStep3Fragment.RESET_PASSWORD_STEP3_TAG);
    }
}
