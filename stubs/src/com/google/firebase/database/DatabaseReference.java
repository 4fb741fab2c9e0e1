// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): a location in the
// tree; setValue writes it to the backend stand-in as a PUT of <url><path>.json; push() makes a
// chronological key on the client like the real one.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Lacks getKey, getParent, updateChildren and removeValue, which the real DatabaseReference has.
 */
public class DatabaseReference extends Query {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long lastPushTime;
    private static final int[] lastRandom = new int[12];

    DatabaseReference(Repo repo, List<String> path) {
        super(repo, Collections.unmodifiableList(path));
    }

    public DatabaseReference child(String pathString) {
        Objects.requireNonNull(pathString, "Can't pass null for argument 'pathString' in child()");
        List<String> p = new ArrayList<>(path);
        for (String segment : pathString.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            if (segment.matches(".*[.#$\\[\\]].*")) {
                throw new DatabaseException("Invalid path: " + pathString);
            }
            p.add(segment);
        }
        return new DatabaseReference(repo, p);
    }

    /** A child with a new unique key that sorts after every key pushed before it. */
    public DatabaseReference push() {
        return child(nextPushId());
    }

    /**
     * Only sends a PUT from a background thread; the real setValue also applies the value locally
     * and fires listeners at once, while here they see it on their next poll.
     */
    public Task<Void> setValue(Object value) {
        return repo.write("PUT", path, value);
    }

    @Override
    public String toString() {
        return repo.urlOf(path);
    }

    private static synchronized String nextPushId() {
        long now = System.currentTimeMillis();
        boolean sameMillis = now == lastPushTime;
        lastPushTime = now;
        char[] id = new char[20];
        long t = now;
        for (int i = 7; i >= 0; i--) {
            id[i] = PUSH_CHARS.charAt((int) (t % 64));
            t /= 64;
        }
        if (sameMillis) {
            // Same millisecond: increment the previous random part so the order is kept.
            int i = 11;
            while (i >= 0 && lastRandom[i] == 63) {
                lastRandom[i] = 0;
                i--;
            }
            if (i >= 0) {
                lastRandom[i]++;
            }
        } else {
            for (int i = 0; i < 12; i++) {
                lastRandom[i] = RANDOM.nextInt(64);
            }
        }
        for (int i = 0; i < 12; i++) {
            id[8 + i] = PUSH_CHARS.charAt(lastRandom[i]);
        }
        return new String(id);
    }
}
