/* Stand-in for Firebase Cloud Messaging's receiver (firebase-messaging is not served): a c2dm RECEIVE broadcast starts the app's MESSAGING_EVENT service with the message's extras. */
package com.google.firebase.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

public final class FirebaseMessagingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent event = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(context.getPackageName());
        ResolveInfo service = context.getPackageManager().resolveService(event, 0);
        if (service == null || intent.getExtras() == null) {
            return;
        }
        context.startService(event.setClassName(context, service.serviceInfo.name).putExtras(intent.getExtras()));
    }
}
