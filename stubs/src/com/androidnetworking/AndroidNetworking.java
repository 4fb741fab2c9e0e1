// Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking): the app only
// initializes it; no request is built through it. Keeps the application context it was given.
package com.androidnetworking;

import android.content.Context;

public class AndroidNetworking {
    private static Context context;

    private AndroidNetworking() {
    }

    public static synchronized void initialize(Context context) {
        AndroidNetworking.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
