// Stand-in for Fabric's io.fabric.sdk.android.Fabric (not served): starts the kits it is given,
// once per process. The Fabric services themselves can't be reached.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fabric {

    private static Fabric sInstance;

    private final List<Kit> mKits;

    private Fabric(List<Kit> kits) {
        mKits = kits;
    }

    /**
     * Starts the kits on the first call; later calls return the same instance.
     */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (sInstance == null) {
            sInstance = new Fabric(Collections.unmodifiableList(Arrays.asList(kits)));
            for (Kit kit : kits) {
                kit.onInitialize(context.getApplicationContext() != null ? context.getApplicationContext() : context);
            }
        }
        return sInstance;
    }

    public static synchronized boolean isInitialized() {
        return sInstance != null;
    }

    public List<Kit> getKits() {
        return mKits;
    }
}
