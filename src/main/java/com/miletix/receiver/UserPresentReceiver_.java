/*
 * Passes each broadcast to the base receiver and, only for ACTION_USER_PRESENT, then runs
 * checkInactive; init runs first and does nothing.
 */
package com.miletix.receiver;

import android.content.Intent;

public final class UserPresentReceiver_ extends UserPresentReceiver {

    @Override
    public void onReceive(android.content.Context context, android.content.Intent intent) {
        init(context);
        super.onReceive(context, intent);
        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            this.checkInactive(context);
            return ;
        }
    }

    private void init(android.content.Context context) {
    }
}
