// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): thrown when data
// can't be converted to the requested class, and the failure of a write Task.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
