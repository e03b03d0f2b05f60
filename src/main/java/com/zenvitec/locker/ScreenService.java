/*
 * Handles screen-off and screen-on broadcasts that arrive as intents, on the IntentService worker
 * thread. Screen-off always notifies BuzzLocker, and then asks it to show the locker only when no
 * call is ringing or active and no listed voicemail app has a running process. Screen-on only
 * notifies BuzzLocker. The call state is read first, and the voicemail process scan runs only when
 * that state counts as idle.
 */
package com.zenvitec.locker;

import android.app.ActivityManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.zenvitec.lib.BuzzLog;

import java.util.List;

public class ScreenService extends IntentService {
    static final String TAG = ScreenService.class.getName();
    /**
     * Package names matched by substring against running process names, so a process such as
     * "com.samsung.vvm:remote" still matches "com.samsung.vvm". List order only decides which name
     * gets logged when several match.
     */
    static final String[] VOICEMAIL_PACKAGES = new String[] {
            "be.basecompany.vvm.base",
            "be.basecompany.vvm.jim",
            "com.asus.vvm",
            "com.att.mobile.android.vvm",
            "com.comcast.modesto.vvm.client",
            "com.cspire.vvm",
            "com.cubeio.vvm.telmore",
            "com.cubeio.vvm.yousee",
            "com.eastlink.vvm",
            "com.fido.vvm",
            "com.freedompop.vvm",
            "com.htc.vvm",
            "com.lge.vvm",
            "com.metropcs.service.vvm",
            "com.metropcs.vvm",
            "com.mizmowireless.vvm",
            "com.motorola.vvm",
            "com.motorola.vzw.vvm",
            "com.moviuscorp.bluegrasscellularvvm",
            "com.moviuscorp.cellcomvvm.com",
            "com.moviuscorp.cricketvvm",
            "com.moviuscorp.nextechvvm",
            "com.moviuscorp.nextechwirelessvvm",
            "com.moviuscorp.siwirelessvvm",
            "com.northwestcell.vvm",
            "com.orange.vvm",
            "com.rogers.vvm",
            "com.samsung.vvm",
            "com.silentcom.a1vvm",
            "com.silentcom.moviusvvm",
            "com.silentcom.vvm",
            "com.tmobile.vvm.application",
            "com.ureach.android.cimvvm.gta",
            "com.ureach.android.cimvvm.nteract",
            "com.vna.service.vvm",
            "com.vvmedia.app.nyv",
            "com.vzw.vvm.androidclient",
            "com.youmail.android.vvm"
    };

    public ScreenService() {
        super("ScreenService");
        BuzzLocker.getInstance().getLockScreenProvider().getConfigPreferenceStore();
    }

    /**
     * Checks every running process against every listed package and returns true at the first hit.
     * A null ActivityManager or a null process list gives false, so the lock screen is not held
     * back.
     */
    private boolean isVoicemailRunning() {
        ActivityManager am = (ActivityManager)getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
            if (procInfos != null) {
                for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : procInfos) {
                    for (String packageName : VOICEMAIL_PACKAGES) {
                        if (runningAppProcessInfo.processName.contains(packageName)) {
                            BuzzLog.d(TAG, "VoiceMailh is Running: " +  packageName);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // Starts as idle, and only RINGING or OFFHOOK clear it, so CALL_STATE_IDLE and any other
        // value count as idle.
        boolean isPhoneIdle = true;
        TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(TELEPHONY_SERVICE);
        switch (tm.getCallState()) {
            case TelephonyManager.CALL_STATE_RINGING:
            case TelephonyManager.CALL_STATE_OFFHOOK:
                isPhoneIdle = false;
                break;
            default:
                break;
        }

        // voicemail is running we do not show lockscreen
        if (isPhoneIdle) {
            // This runs only while still idle, so the process scan is skipped during a call and
            // the result is the same as plain assignment of the negation.
            isPhoneIdle &= !isVoicemailRunning();
        }

        // The action is compared with the constant on the left, so a null action matches neither
        // branch and the intent is ignored.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            BuzzLog.d(TAG, "onReceive ACTION_SCREEN_OFF");
            // The screen-off notice goes out even during a call or voicemail; only showing the
            // locker depends on the idle check.
            BuzzLocker.getInstance().notifyScreenOff();
            if (isPhoneIdle) {
                BuzzLocker.getInstance().showLocker(false);
            }
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            BuzzLog.d(TAG, "onReceive ACTION_SCREEN_ON");
            // Screen-on ignores the call and voicemail result and only forwards the notice.
            BuzzLocker.getInstance().notifyScreenOn();
        }
    }
}
