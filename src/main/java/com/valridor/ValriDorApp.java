/*
 * Application subclass that sets up process-wide libraries once at startup: crash reporting when
 * the flag allows it, encrypted preferences, the Fresco image pipeline and a default font. It also
 * keeps itself in a static field, so code without a Context can reach the application context.
 */
package com.valridor;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.prashantsolanki.secureprefmanager.SecurePrefManagerInit;

import io.fabric.sdk.android.Fabric;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class ValriDorApp extends MultiDexApplication {

    // set true to show production version; also set up url in ApiConstants getApiBaseUrl method
    public static boolean isProdVersion = true;
    public static boolean isCrashEnabled = true;


    private static ValriDorApp sInstance;

    /**
     * Only valid after onCreate has run; before that sInstance is null and this call throws.
     */
    public static Context getAppContext() {
        return sInstance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (isCrashEnabled) {
            Fabric.with(this, new Crashlytics());
        }

        new SecurePrefManagerInit.Initializer(getApplicationContext()).useEncryption(true).initialize();

        Fresco.initialize(this);
        sInstance = this;
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
            .setDefaultFontPath("fonts/SanFranciscoText-Regular.ttf")
            .setFontAttrId(R.attr.fontPath)
            .build());
    }
}
