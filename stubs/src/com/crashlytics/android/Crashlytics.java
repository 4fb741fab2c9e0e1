// Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics): no crash reports leave the
// device; an uncaught exception is logged and then handed on to the handler that was there before.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    /**
     * This stub returns fixed text; the real Crashlytics kit returns its SDK version number.
     */
    @Override
    public String getVersion() {
        return "stand-in";
    }

    @Override
    protected void onInit(Context context) {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            Log.e("Crashlytics", "Crash in " + context.getPackageName() + " on thread " + thread.getName(), error);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }
}
