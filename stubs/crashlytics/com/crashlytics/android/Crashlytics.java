// Stand-in for com.crashlytics.android.Crashlytics (not served): the crash reporting kit. Crash
// reports can't be sent anywhere here, so it only logs that reporting is off; crashes go to the
// default handler as they would without it.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    @Override
    protected void onInitialize(Context context) {
        Log.i(TAG, "Crash reporting is not available; crashes are not reported");
    }
}
