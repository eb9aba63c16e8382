// Stand-in for SecurePrefManager's SecurePrefManagerInit (com.prashantsolanki.secureprefmanager,
// not served): holds the application context and whether values are stored encrypted.
package com.prashantsolanki.secureprefmanager;

import android.content.Context;

public final class SecurePrefManagerInit {

    private static Context sContext;
    private static boolean sUseEncryption;

    private SecurePrefManagerInit() {
    }

    /**
     * @return the context given to the last {@link Initializer#initialize()}, or null before it
     */
    public static Context getContext() {
        return sContext;
    }

    static boolean isInitialized() {
        return sContext != null;
    }

    static boolean isEncryptionUsed() {
        return sUseEncryption;
    }

    public static class Initializer {

        private final Context mContext;
        private boolean mUseEncryption;

        public Initializer(Context context) {
            mContext = context;
        }

        public Initializer useEncryption(boolean useEncryption) {
            mUseEncryption = useEncryption;
            return this;
        }

        public void initialize() {
            if (mContext == null) {
                throw new IllegalArgumentException("A non-null Context must be provided");
            }
            sContext = mContext;
            sUseEncryption = mUseEncryption;
        }
    }
}
