// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): a listened
// location; listeners are kept until removed with removeEventListener.
package com.google.firebase.database;

import java.util.List;

/**
 * Has no ordering, limits or addListenerForSingleValueEvent, which the real Query offers.
 */
public class Query {
    final Repo repo;
    final List<String> path;

    Query(Repo repo, List<String> path) {
        this.repo = repo;
        this.path = path;
    }

    List<String> getPath() {
        return path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        repo.addValueListener((DatabaseReference) this, listener);
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        repo.addChildListener((DatabaseReference) this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        repo.removeListener(path, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        repo.removeListener(path, listener);
    }
}
