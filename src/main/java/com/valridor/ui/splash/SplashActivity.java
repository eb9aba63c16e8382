package com.valridor.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valridor.ui.signing.AutoLoginActivity;

/**
 * Entry of a tapped push notification. It hands on to the start screen, which logs in with the
 * stored credentials or opens sign-in, and closes.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A tap while the app runs opens this on top of the app's screens, which are shown again
        // as they are: a second start would open a second home over the shared home fragment.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        startActivity(new Intent(this, AutoLoginActivity.class));
        finish();
    }
}
