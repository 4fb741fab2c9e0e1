// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging): a Service that turns
// the Intents it is started with into callbacks: action com.google.firebase.MESSAGING_EVENT ->
// onMessageReceived (or onDeletedMessages for message_type "deleted_messages"), action
// com.google.firebase.messaging.NEW_TOKEN (extra "token") -> onNewToken.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

public class FirebaseMessagingService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    private static final String TAG = "FirebaseMessaging";

    public void onMessageReceived(RemoteMessage message) {
        Log.d(TAG, "message from " + message.getFrom() + " not handled");
    }

    public void onDeletedMessages() {
        Log.d(TAG, "messages were deleted on the server before delivery");
    }

    public void onNewToken(String token) {
        Log.d(TAG, "new token " + token);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
                onNewToken(intent.getStringExtra("token"));
            } else if (ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
                    onDeletedMessages();
                } else {
                    onMessageReceived(new RemoteMessage(extras));
                }
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
