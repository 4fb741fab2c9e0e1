// Stand-in for Fabric (io.fabric.sdk.android:fabric): a library started by Fabric.with.
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Kits start synchronously here, not in background.
 */
public abstract class Kit {
    public abstract String getIdentifier();

    public abstract String getVersion();

    /** Called once by Fabric.with with the application context. */
    protected abstract void onInit(Context context);
}
