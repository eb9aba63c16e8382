/*
 * Decides at launch whether to log the user in silently with saved credentials or send them to
 * sign-in. onCreate initialises Realm and the encrypted preference manager, then checks for a
 * stored token. Without a token it opens SignInActivity; with one, sendLoginRequest reads the
 * saved username, password, device ID and first stored PushToken and hands them to a
 * LoginInteractor, with this activity as the listener. The interactor's callbacks either open the
 * home screen or fall back to sign-in with an error dialog. Every navigation path calls finish(),
 * so this activity does not stay on the back stack.
 */
package com.valridor.ui.signing;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;

import com.prashantsolanki.secureprefmanager.SecurePrefManagerInit;
import com.valridor.R;
import com.valridor.api.APIErrorList;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.model.PushToken;
import com.valridor.ui.dialogs.ConfirmDialogCallback;
import com.valridor.ui.dialogs.SimpleMessageDialogFragment;
import com.valridor.ui.home.HomeMainActivity;
import com.valridor.ui.home.HomeMainFragment;
import com.valridor.ui.signing.login.LoginContract;
import com.valridor.ui.signing.login.LoginInteractor;

import io.realm.Realm;

public class AutoLoginActivity extends AppCompatActivity implements LoginContract.Interactor.OnFinishedListener {

    /**
     * Kept as a field so the confirm callback can dismiss the same dialog instance that
     * showErrorDialog shows.
     */
    SimpleMessageDialogFragment mDialog;

    private LoginContract.Interactor mInteractor;

    /**
     * Opened in onCreate and closed in onDestroy; here it is only used to read the stored push
     * token.
     */
    private Realm mRealm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Realm.init must run before getDefaultInstance, or the default instance cannot be
        // obtained.
        Realm.init(this);
        mRealm = Realm.getDefaultInstance();
        SecurePrefManagerInit.Initializer init = new SecurePrefManagerInit.Initializer(getApplicationContext());
        init.useEncryption(true).initialize();
        mInteractor = new LoginInteractor();

        // The key itself is returned as default when no token has been stored yet
        if (SharedPrefHelper.getSharedPref(this, "token", "token")
                .equals("token")){
            openSigninActivity();
        } else {
            sendLoginRequest();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRealm.close();
    }

    private void openSigninActivity(){
        Intent intent = new Intent(this,SignInActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Missing username or password entries fall back to their key names as default values, so the
     * login call always receives non-null strings.
     */
    public void sendLoginRequest() {
        String username = SharedPrefHelper.getSharedPref(this,
                "username",
                "username");
        String password = SharedPrefHelper.getSharedPref(this,
                "password",
                "password");
        String deviceUID = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        String pushToken;
        // A login is attempted only when at least one PushToken row exists; otherwise the user is
        // sent to manual sign-in instead.
        if(mRealm.where(PushToken.class).findFirst()!=null){
            pushToken = mRealm.where(PushToken.class)
                    .findFirst()
                    .getToken();
            // substring(1) drops the first character of the stored username, so a stored "abc" is
            // sent as "bc"; an empty stored username would throw StringIndexOutOfBoundsException
            // here.
            mInteractor.login(username.substring(1),password,deviceUID,
                    pushToken,this);
        } else {
            openSigninActivity();
        }
    }

    /**
     * Calls setDefaultBottomMenuPosition on a new HomeMainFragment instance before starting
     * HomeMainActivity, then finishes this activity.
     */
    private void showHomePage() {
        HomeMainFragment.newInstance().setDefaultBottomMenuPosition();
        startActivity(new Intent(this, HomeMainActivity.class));
        finish();
    }

    @Override
    public void onResponse(String token, boolean isAppSounds, boolean isNotificationsSounds) {
        showHomePage();
    }

    @Override
    public void onFailure(int responseId) {
        openSigninActivity();
        showErrorDialog();
    }

    @Override
    public void onError(APIErrorList errorsList) {
        openSigninActivity();
        showErrorDialog();
    }

    /**
     * The no-internet-connection string is used whatever the failure was, and the same text is
     * also shown as a short toast.
     */
    private void showErrorDialog(){
        String message = getString(R.string.menu_categories_no_internet_connection);
        mDialog = SimpleMessageDialogFragment.newInstance(new Bundle(), message,
                getString(R.string.confirm), new ConfirmDialogCallback() {
                    @Override
                    public void onConfirmClicked() {
                        mDialog.dismiss();
                    }
                });
        mDialog.show(getSupportFragmentManager(), "dialog");
        ToastMessageHelper.showShortToast(this, message);

    }
}
