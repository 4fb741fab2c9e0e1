// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): placeholder values
// resolved at write time (the stand-in client replaces TIMESTAMP with the current epoch millis).
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");

    private ServerValue() {
    }
}
