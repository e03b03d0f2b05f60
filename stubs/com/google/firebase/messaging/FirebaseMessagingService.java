/* Stand-in for Firebase Cloud Messaging's service (firebase-messaging is not served): only the members this project uses; a message comes only from this app's own broadcasts through FirebaseMessagingReceiver and reaches onMessageReceived off the main thread, as with FCM. */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public abstract class FirebaseMessagingService extends Service {
    static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent.getExtras();
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            if (!key.equals("from") && !key.equals("message_type") && extras.get(key) instanceof String) {
                data.put(key, extras.getString(key));
            }
        }
        RemoteMessage message = new RemoteMessage(extras.getString("from"), data);
        new Thread(() -> {
            onMessageReceived(message);
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
