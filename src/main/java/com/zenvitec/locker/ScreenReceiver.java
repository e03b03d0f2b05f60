package com.zenvitec.locker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by the locker service for screen on/off: hands each to ScreenService, which checks
 * the call state and shows the locker on screen off.
 */
class ScreenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action) || Intent.ACTION_SCREEN_ON.equals(action)) {
            Intent serviceIntent = new Intent(context, ScreenService.class);
            serviceIntent.setAction(action);
            context.startService(serviceIntent);
        }
    }
}
