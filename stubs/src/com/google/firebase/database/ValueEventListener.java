// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): callback for the
// value at a location, called on the main thread once when attached and again on each change.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
