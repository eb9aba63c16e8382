package com.valridor.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * <h1>InternetConnectionHelper</h1>
 * <p>
 * Tells whether the device currently has a connected network.
 */
public class InternetConnectionHelper {

    private InternetConnectionHelper() {

    }

    /**
     * True when the active network is connected (or connecting is finished). A null context, a
     * missing ConnectivityManager or no active network give false.
     */
    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
