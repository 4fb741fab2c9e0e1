// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics): nothing is sent anywhere;
// the last events are kept in memory (and logged) so they can be looked at.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static final int KEPT_EVENTS = 50;
    private static FirebaseAnalytics instance;

    private final Deque<Event> events = new ArrayDeque<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Bundle copy = params == null ? new Bundle() : new Bundle(params);
        synchronized (events) {
            if (events.size() == KEPT_EVENTS) {
                events.removeFirst();
            }
            events.addLast(new Event(name, copy));
        }
        Log.d(TAG, "event " + name + " " + copy);
    }

    /** The most recent events, oldest first. */
    public List<Event> getRecentEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }
}
