package com.valridor.ui.signing.registerfailed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.ui.BaseActivity;
import com.valridor.ui.signing.LoginStateHelper;
import com.valridor.ui.signing.SignInActivity;

/**
 * Shown when a registration was refused or could not be sent: retry now, keep the sign-up data
 * for a later try, or drop it. Keeping and dropping both return to the log-in screen.
 */
public class RegistrationFailedFragment extends Fragment implements RegistrationFailedContract.View {

    /**
     * Tag for recognizing fragment
     */
    public static final String TAG_FRAGMENT_REGISTRATION_FAILED = RegistrationFailedFragment.class.getSimpleName();

    @BindView(R.id.saveAndTryLaterButton)
    TextView mSaveBtn;

    private RegistrationFailedContract.Presenter mPresenter;
    private View mRootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_registration_failed, container, false);
        ButterKnife.bind(this, mRootView);
        mPresenter = new RegistrationFailedPresenter(this);
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.subscribe((SignInActivity) getActivity());
    }

    @Override
    public void onPause() {
        mPresenter.unsubscribe();
        super.onPause();
    }

    @Override
    public void setUpView(SignInActivity activity) {
        activity.setBottomButtonVisibility(false);
        activity.setToolbarVisibility(true);
    }

    @OnClick(R.id.saveAndTryLaterButton)
    public void onSaveAndTryLaterButtonClick() {
        mPresenter.saveData(getActivity());
    }

    @OnClick(R.id.retryRightNowButton)
    public void onRetryRightNowButtonClick() {
        mPresenter.registerAgain(getActivity());
    }

    @OnClick(R.id.cancelButton)
    public void onCancelButtonClick() {
        mPresenter.clearData(getActivity());
    }

    @Override
    public void showMessage(int messageResourceId, boolean isError) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showToast(getString(messageResourceId), false);
        }
    }

    @Override
    public void showTextMessage(String message, boolean isError) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showToast(message, false);
        }
    }

    /**
     * The account was registered and the session stored: the home screen opens.
     */
    @Override
    public void goNext() {
        if (getActivity() != null) {
            LoginStateHelper.openHome(getActivity());
        }
    }

    @Override
    public void goBack() {
        getFragmentManager().popBackStack();
    }

    /**
     * The retry failed as well: the choices stay open.
     */
    @Override
    public void goToRegisterFailed() {
        setButtonsEnabled(true);
    }

    @Override
    public void goToLoading() {
        setButtonsEnabled(false);
    }

    /**
     * Back to the log-in screen, the first one, which is not on the back stack.
     */
    @Override
    public void goToLogin() {
        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private void setButtonsEnabled(boolean isEnabled) {
        mSaveBtn.setEnabled(isEnabled);
        mRootView.findViewById(R.id.retryRightNowButton).setEnabled(isEnabled);
        mRootView.findViewById(R.id.cancelButton).setEnabled(isEnabled);
    }
}
