/*
 * Shared activity base that wraps the base context with Calligraphy so its font handling applies
 * to subclasses. It also offers a toast shortcut.
 */
package com.valridor.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valridor.helpers.ToastMessageHelper;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Delegates to ToastMessageHelper, which decides how the boolean maps to a toast length.
     */
    public void showToast(String message, boolean duration){
        ToastMessageHelper.showToast(this, message, duration);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
