// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): entry point, one
// instance per database URL. getInstance() takes the URL from the app's string resource
// "firebase_database_url"; the data itself lives in the backend stand-in (REST, <url><path>.json).
package com.google.firebase.database;

import android.app.Application;
import android.content.res.Resources;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();

    private final Repo repo;

    private FirebaseDatabase(String url) {
        repo = new Repo(url);
    }

    public static FirebaseDatabase getInstance() {
        Application app = Repo.currentApplication();
        if (app == null) {
            throw new IllegalStateException("FirebaseDatabase.getInstance() needs a running Application");
        }
        return getInstance(app.getString(urlResource(app)));
    }

    public static FirebaseDatabase getInstance(String url) {
        if (url == null || url.trim().isEmpty()) {
            throw new DatabaseException("Failed to get FirebaseDatabase instance: Specify DatabaseURL.");
        }
        synchronized (INSTANCES) {
            FirebaseDatabase db = INSTANCES.get(url);
            if (db == null) {
                db = new FirebaseDatabase(url);
                INSTANCES.put(url, db);
            }
            return db;
        }
    }

    /** Stops reaching the backend until goOnline(); listeners stay attached but hear nothing. */
    public void goOffline() {
        // Only polling reads this flag, so writes still go to the backend while offline, unlike
        // the real client, which queues them until goOnline.
        repo.offline = true;
    }

    public void goOnline() {
        repo.offline = false;
    }

    /**
     * Only the root is offered; the real class also has getReference(path).
     */
    public DatabaseReference getReference() {
        return new DatabaseReference(repo, Collections.emptyList());
    }

    /** The string resource is looked up in the app's package, or the nearest package above its Application class. */
    private static int urlResource(Application app) {
        Resources res = app.getResources();
        int id = res.getIdentifier("firebase_database_url", "string", app.getPackageName());
        String pkg = app.getClass().getName();
        while (id == 0 && pkg.lastIndexOf('.') > 0) {
            pkg = pkg.substring(0, pkg.lastIndexOf('.'));
            id = res.getIdentifier("firebase_database_url", "string", pkg);
        }
        if (id == 0) {
            throw new DatabaseException("Failed to get FirebaseDatabase instance: no string resource firebase_database_url.");
        }
        return id;
    }
}
