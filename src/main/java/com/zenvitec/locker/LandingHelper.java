/*
 * Runs a landing callback at once when the device is unlocked. When it is locked, it registers a
 * one-shot ACTION_USER_PRESENT receiver and starts a helper activity, and the receiver runs the
 * callback once the user unlocks. The receiver field holds at most one pending receiver, shared by
 * landing and the register and unregister helpers.
 */
package com.zenvitec.locker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.lib.BuzzLog;

public class LandingHelper {
    final static String LOG_TAG = LandingHelper.class.getName();
    /**
     * Non-null only while a landing is waiting for the unlock event.
     */
    BroadcastReceiver receiver = null;
    Context context;
    Class<?> activityClass = LandingHelperActivity.class;

    public LandingHelper(Context context) {
        this.context = context;
    }

    /**
     * 잠금화면 해제 시 landing 을 보여주기 위해 잠금화면 해제 이벤트를 받는 receiver 등록한다.
     */
    private void registerUnlockReceiver(final LandingInterface landingInterface) {
        // Because landing unregisters first, this guard stops a second registration only if the
        // helper is called directly again; a newer landing call replaces the older pending
        // callback.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                    BuzzLog.d(LOG_TAG, "receiverUnlock onReceive");
                    // The receiver is unregistered before the callback runs, so it fires only once
                    // and a landing started from the callback can register anew.
                    unregisterUnlockReceiver();
                    landingInterface.landing();
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver, filter);
    }

    void unregisterUnlockReceiver() {
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            receiver = null;
        }
    }

    public void landing(final LandingInterface landingInterface) {
        if (landingInterface == null) {
            return;
        }

        if (!DeviceUtils.isLocked(context)) {
            landingInterface.landing();
        } else {
            BuzzLog.d(LOG_TAG, "locked. use landing helper activity.");

            // only one receiver is registered at a time.
            unregisterUnlockReceiver();
            registerUnlockReceiver(landingInterface);
            // launch landing helper activity.
            Intent activityStartIntent = new Intent(context, activityClass);
            // NEW_TASK is set because the stored context may not be an Activity, and starting an
            // activity from a non-Activity context requires it.
            activityStartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(activityStartIntent);
        }
    }

    /**
     * Replaces the default LandingHelperActivity; it must be set before landing is called to take
     * effect.
     */
    public void setLandingHelperActivityClass(Class<?> activityClass) {
        this.activityClass = activityClass;
    }

    public interface LandingInterface {
        void landing();
    }
}
