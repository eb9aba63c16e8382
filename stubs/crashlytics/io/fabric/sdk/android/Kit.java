// Stand-in for Fabric's io.fabric.sdk.android.Kit (not served): a service that Fabric.with starts.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {

    /**
     * Called once, by {@link Fabric#with(Context, Kit...)}.
     */
    protected abstract void onInitialize(Context context);
}
