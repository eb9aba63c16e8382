/*
 * Shows a password field for deleting the account and ties it to a DeactivateAccountPresenter
 * created in onCreateView. While the view exists, the host ProfileSettingsActivity shows a delete
 * title, delete button text and delete colour, and the colour is reset in onDestroyView. The
 * presenter listens for events only between onResume and onPause and reads the password through
 * getPassword. On success it calls logout, which clears local state and moves to SignInActivity.
 */
package com.valridor.ui.my_profile.profile_settings.account_settings.deactivate_account;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.login.LoginManager;
import com.valridor.R;
import com.valridor.helpers.KeyboardHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.ui.home.search.SearchFragment;
import com.valridor.ui.my_profile.block_list.BlockListFragment;
import com.valridor.ui.my_profile.profile_settings.ProfileSettingsActivity;
import com.valridor.ui.signing.SignInActivity;
import com.valridor.ui.validation.InputTypeSV;
import com.valridor.ui.validation.ValidateInputFragment;

public class DeactivateAccountFragment extends ValidateInputFragment implements DeactivateAccountContract.View {

    /**
     * Simple class name, usable as this fragment's tag in a fragment manager.
     */
    public static final String TAG_FRAGMENT_DEACTIVATE_ACCOUNT = DeactivateAccountFragment.class.getSimpleName();

    @BindView(R.id.password_check_ti)
    TextInputLayout mPasswordCheck;

    @BindView(R.id.password_check_et)
    TextInputEditText mPasswordCheckET;

    private DeactivateAccountContract.Presenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deactivate_account, null, false);

        ButterKnife.bind(this, view);
        setPasswordTextChangedListener(InputTypeSV.CURRENT_PASSWORD);
        ((ProfileSettingsActivity) getActivity()).setUpView(getString(R.string.title_deactivate_account), getString(R.string.delete_button_text));
        ((ProfileSettingsActivity) getActivity()).setUpButtonColour(R.color.buttonDelete);
        KeyboardHelper.setupUI(view, getContext());
        // Created after ButterKnife.bind, so the presenter's later getPassword calls find a bound
        // field; the presenter reads the stored token once in its constructor.
        mPresenter = new DeactivateAccountPresenter(getActivity(), this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts only while the fragment is resumed, so events posted while it is
        // paused are not acted on here.
        mPresenter.subscribe();
    }

    @Override
    public void onPause() {
        // Unregistered before super.onPause, mirroring onResume, so each register has one matching
        // unregister.
        mPresenter.unsubscribe();
        super.onPause();
    }

    @Override
    protected TextInputLayout getTextInputLayout(InputTypeSV inputType) {
        // This screen has a single input, so every InputTypeSV maps to the password layout.
        return mPasswordCheck;
    }

    @Override
    public void onDestroyView() {
        ((ProfileSettingsActivity) getActivity()).setUpButtonColour(R.color.colorAccent);
        super.onDestroyView();
    }

    @Override
    public String getPassword() {
        return mPasswordCheckET.getText().toString();
    }

    @Override
    public void logout() {
        // Clears the cached search query and stored preferences, then ends the Facebook login
        // session.
        SearchFragment.sViewStateSearchQuery = "";
        SharedPrefHelper.clearSharedPref(getContext());
        LoginManager.getInstance().logOut();
        // Finishing first removes this settings screen, so pressing back from SignInActivity does
        // not return to it.
        getActivity().finish();
        startActivity(new Intent(getActivity(), SignInActivity.class));
    }

    @Override
    public void showMessage(String message) {
        ToastMessageHelper.showShortToast(getActivity(), message);
    }
}
