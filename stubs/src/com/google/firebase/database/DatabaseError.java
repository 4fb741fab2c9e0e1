// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): the error handed
// to onCancelled when the backend refuses a listened location.
package com.google.firebase.database;

/**
 * Message only; the real DatabaseError also has getCode and toException.
 */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
