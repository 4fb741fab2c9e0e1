// Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking): the app only
// initializes it; no request is built through it.
package com.androidnetworking;

import android.content.Context;

public class AndroidNetworking {
    private AndroidNetworking() {
    }

    /**
     * The body is empty in this stub. Fast Android Networking's initialize sets up its HTTP
     * client, request queue and image loader.
     */
    public static synchronized void initialize(Context context) {
    }
}
