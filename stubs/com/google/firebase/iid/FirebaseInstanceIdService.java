/* Stand-in for Firebase Instance ID's service (firebase-iid is not used): the platform's onTokenRefresh call; nothing refreshes the token from outside. */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
