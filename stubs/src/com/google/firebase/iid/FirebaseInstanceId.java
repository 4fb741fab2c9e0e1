// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid): its token comes from Google's
// instance-ID servers, which can't be had here, so the install id and the push token are generated once
// on the device and kept in SharedPreferences. Firebase Messaging itself is the served library.
package com.google.firebase.iid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

/**
 * Lacks the real class's getToken and deleteInstanceId, so the stored id and token can't be reset
 * through it.
 */
public class FirebaseInstanceId {
    private static final String PREFS = "com.google.firebase.iid.stand_in";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static FirebaseInstanceId instance;

    private final Application app;
    private final SharedPreferences prefs;

    private FirebaseInstanceId(Application app) {
        this.app = app;
        prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseInstanceId getInstance() {
        Application app = android.app.ActivityThread.currentApplication();
        if (app == null) {
            app = android.app.AppGlobals.getInitialApplication();
        }
        if (app == null) {
            throw new IllegalStateException("FirebaseInstanceId.getInstance() needs a running Application");
        }
        // A new Application (e.g. the next Robolectric test) means new storage.
        if (instance == null || instance.app != app) {
            instance = new FirebaseInstanceId(app);
        }
        return instance;
    }

    /** The id of this install: 22 url-safe characters, made on first use. */
    public String getId() {
        return stored("id", 16);
    }

    public Task<InstanceIdResult> getInstanceId() {
        String id = getId();
        String token = id + ":" + stored("token", 105);
        // Always already complete and never failing, unlike the real call, which waits on a server
        // round trip and can fail.
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getToken() {
                return token;
            }
        });
    }

    private synchronized String stored(String key, int randomBytes) {
        String value = prefs.getString(key, null);
        if (value == null) {
            byte[] bytes = new byte[randomBytes];
            RANDOM.nextBytes(bytes);
            value = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            prefs.edit().putString(key, value).apply();
        }
        return value;
    }
}
