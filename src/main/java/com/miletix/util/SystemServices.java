/*
 * Gives access to system services through the global app context. The telephony and window
 * managers are cached in weak references and looked up again when the cache is empty or cleared.
 * Text is copied with the clipboard manager that matches the device's API level.
 */
package com.miletix.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.view.WindowManager;

import com.miletix.GlobalAppHolder;

import java.lang.ref.WeakReference;

public class SystemServices {
    /**
     * Weak references let the collector reclaim a cached manager; the getters then fetch it again.
     */
    static WeakReference<TelephonyManager> telephonyManagerRef;
    static WeakReference<WindowManager> windowManagerRef;

    public static TelephonyManager getTelephonyManager(){
        if(telephonyManagerRef == null || telephonyManagerRef.get() == null){
            telephonyManagerRef = new WeakReference<TelephonyManager>((TelephonyManager) GlobalAppHolder.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE));
        }

        return telephonyManagerRef.get();
    }

    public static WindowManager getWindowManager(){
        if(windowManagerRef == null || windowManagerRef.get() == null){
            windowManagerRef = new WeakReference<WindowManager>((WindowManager) GlobalAppHolder.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE));
        }

        return windowManagerRef.get();
    }

    public static void copyToClipboard(String text){
        // Below API 11 the old text ClipboardManager is used; from API 11 on, the content
        // ClipboardManager is used.
        if (Build.VERSION.SDK_INT < 11) {
            ClipboardManager clipboard = (ClipboardManager) GlobalAppHolder.getInstance().getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) GlobalAppHolder.getInstance().getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        }
    }
}
