package com.valridor.ui.signing.resetpassword.step1;

import android.content.Context;

import com.valridor.R;
import com.valridor.api.APIErrorList;
import com.valridor.api.signing.RetreivalMethodsResponse;
import com.valridor.ui.signing.SignInActivity;
import com.valridor.ui.signing.resetpassword.step3.ResetPasswordStep3Fragment;
import com.valridor.ui.validation.InputTypeSV;

import java.util.List;

/**
 * Presenter of the first reset step: checks the typed account name and asks the server how a
 * reset code can be sent. Two ways lead to the choice of step two, one way straight to step three.
 */
public class ResetPasswordStep1Presenter implements ResetPasswordStep1Contract.Presenter,
        ResetPasswordStep1Contract.Interactor.OnFinishedListener {

    private ResetPasswordStep1Contract.View mView;
    private ResetPasswordStep1Contract.Interactor mInteractor;
    private SignInActivity mActivity;

    public ResetPasswordStep1Presenter(ResetPasswordStep1Contract.View view) {
        mView = view;
        mInteractor = new ResetPasswordStep1Interactor();
    }

    @Override
    public void subscribe(SignInActivity signInActivity) {
        mActivity = signInActivity;
    }

    @Override
    public void unsubscribe() {
        mActivity = null;
    }

    /**
     * The account may be named by its unique name (checked as the given type) or by its e-mail.
     * The reset button is enabled only for a valid name.
     */
    @Override
    public void validateInput(String stringInput, InputTypeSV type) {
        if (stringInput.isEmpty()) {
            mView.showInputError(R.string.error_empty_unique_name);
            mView.enableNextButton(false);
        } else if (!type.pattern().matcher(stringInput).matches()
                && !InputTypeSV.EMAIL.pattern().matcher(stringInput).matches()) {
            mView.showInputError(type.errorResId());
            mView.enableNextButton(false);
        } else {
            mView.hideInputError();
            mView.enableNextButton(true);
        }
    }

    @Override
    public void sendResetPasswordRequest(String username, Context context) {
        mInteractor.getResetPasswordMethods(username, this);
    }

    @Override
    public void onResponse(RetreivalMethodsResponse response) {
        List<String> methods = response.getMethods();
        if (methods == null || methods.isEmpty()) {
            mView.showMessage(R.string.reset_password_no_methods, false);
        } else if (methods.size() > 1) {
            mView.goToStep2();
        } else {
            mView.goToStep3(ResetPasswordStep3Fragment.METHOD_EMAIL.equals(methods.get(0)) ? 1 : 0);
        }
    }

    @Override
    public void onError(APIErrorList errorList) {
        mView.showTextMessage(errorList.getError().get(0).getMessage(), false);
    }

    @Override
    public void onFailure(int messageResId) {
        mView.showMessage(messageResId, false);
    }
}
