/*
 * Builds a diagnostic summary of device, app and account details for support email, and reports
 * exceptions to Crashlytics without repeating one. The single instance is created in the static
 * initializer. That instance reads from SlideAppHolder and a preference store, so both must be
 * ready before the class is first used. recordExceptionIfNew stores the last reported message, so
 * the same message twice in a row is reported once.
 */
package com.miletix.util;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.logging.Logger;
import com.miletix.network.SlideHttpRequest;
import com.miletix.ui.UiUtils;

public class SupportReporter {
    /**
     * Name of the preference store that holds the last reported exception message.
     */
    final static String prefName = "k";
    final SharedPreferences preferences;

    static String deviceInfo;
    private static SupportReporter instance;
    static {
        // Computed once per process from Build fields, which do not change at run time.
        deviceInfo = "[ Device:" + Build.MODEL
                + "/" + Build.MANUFACTURER
                + ", SDK:" + Build.VERSION.RELEASE
                + ", Build:" + (Build.DISPLAY.length() > 8 ? Build.DISPLAY.substring(0, 7) : Build.DISPLAY);

        instance = new SupportReporter();
    }

    private SupportReporter(){
        SlideAppHolder.getInstance2().getContext();
        preferences = SlidePreferences.getInstance(prefName);
    }

    public static SupportReporter getInstance(){
        return instance;
    }

    public String getDiagnosticInfo(){
        String result;
        try {
            // NameNotFoundException is the only exception caught here; any other exception reaches
            // the caller.
            PackageInfo packageInfo = SlideAppHolder.getInstance2().getContext().getPackageManager().getPackageInfo(SlideAppHolder.getInstance2().getContext().getPackageName(), 0);

            result = deviceInfo
                    + ", Ver:" + packageInfo.versionName
                    + ", Id:" + SlidePreferences.getStringEncrypt("KEY_ID")
                    + ", Account:" + (SlidePreferences.getStringEncrypt("KEY_FACEBOOK_TOKEN") == null?"E-mail":"Facebook")
                    + ", Balance:" + UiUtils.formatInt(SlidePreferences.getInt("KEY_BALANCE_CURRENT", 0))
                    + ", Available:" + UiUtils.formatInt(SlidePreferences.getInt("KEY_BALANCE_AVAILABLE", 0))
                    + ", MccMnc:" + SlideHttpRequest.getMccMnc()
                    + ", Country:" + SlidePreferences.getString("KEY_COUNTRY")
                    + " ]\n";
        } catch (PackageManager.NameNotFoundException e) {
            if(Logger.isEnabled()){
                Logger.logException(e);
            }
            // Falls back to the device part alone, still closing the bracket and line.
            result = deviceInfo + " ]\n";
        }

        return result;
    }

    public void recordExceptionIfNew(String title, Throwable throwable){
        String savedException = preferences.getString("KEY_EXCEPTION", null);

        // Compares only against the last stored message, so the messages A, A, B, A are reported
        // as A, B, A. Storing a null message removes the key, so an exception with no message is
        // reported every time.
        if(savedException == null || !savedException.equals(throwable.getMessage())){
            // apply writes to disk in the background, but updates the in-memory value at once, so
            // the next call sees it.
            preferences.edit().putString("KEY_EXCEPTION", throwable.getMessage()).apply();

            FirebaseCrashlytics.getInstance().recordException(throwable);
        }
    }

    public void recordException(Throwable throwable){
        recordExceptionIfNew("", throwable);
    }

    public void sendSupportEmail(final Activity activity, String subject, String detail){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // ACTION_VIEW with a mailto URI lets the mail app fill in recipient and subject; the body
        // goes in EXTRA_TEXT.
        intent.setData(Uri.parse("mailto:support@mailbox.example?subject=" + subject));
        String body;
        if(detail == null){
            body = getDiagnosticInfo();
        }
        else{
            // The diagnostic text already ends in a newline, so the detail starts on its own line.
            body = getDiagnosticInfo() + detail + "\n";
        }
        intent.putExtra(Intent.EXTRA_TEXT, body);

        // Throws ActivityNotFoundException when no installed app handles the mailto URI.
        activity.startActivity(intent);
    }
}
