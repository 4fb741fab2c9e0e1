/*
 * One static call: the event name and its parameters go to the shared analytics instance the
 * application holds, with nothing checked or changed on the way.
 */
package com.br.galrorex.mobdrivecliente.utils;

import android.os.Bundle;

import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;

/**
 * Sends the app's analytics events through the Firebase Analytics instance the application
 * created.
 */
public class FirebaseAnaliticsEvents {

    public static void sendEvent(Bundle params, String eventName) {
        TipoUberClienteApplication.getFirebaseAnalytisInstance().logEvent(eventName, params);
    }
}
