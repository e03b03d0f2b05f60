/*
 * Holds the latest filtered snapshot of active notifications in an eagerly created singleton, and
 * checks or requests notification listener access. The service's worker writes the list through
 * setNotifications while the activity copies it; both lock on the list object, so readers of
 * getNotifications must hold that lock.
 */
package com.miletix.ui.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.logging.Logger;
import com.miletix.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class NotificationCache {
    static final String TAG = "a";

    static private NotificationCache instance = new NotificationCache();

    /**
     * Cleared and refilled in place, never replaced, so the reference returned by getNotifications
     * stays valid across refreshes.
     */
    List<StatusBarNotification> notifications = new ArrayList<StatusBarNotification>();

    private NotificationCache() {
    }

    public static NotificationCache getInstance() {
        return instance;
    }

    public synchronized List<StatusBarNotification> getNotifications() {
        return notifications;
    }

    /**
     * Does nothing when access is already granted; otherwise opens the system listener settings
     * and shows an explanatory toast.
     */
    public void requestListenerAccess(Context context) {
        if (!isListenerEnabled(context)) {
            context.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));

            SlideAppHolder.getInstance2().showToastFromResource(R.string.toast_permission_notification);
        }
    }

    /**
     * The setting is a ':'-separated list of package/class component names; access counts as
     * granted when any entry contains this package followed by '/'.
     */
    public boolean isListenerEnabled(Context context) {
        String enabledListnerPackages = Settings.Secure.getString(
                context.getContentResolver(), "enabled_notification_listeners");

        if (StringUtil.isEmpty(enabledListnerPackages)) {
            return false;
        }

        String[] packages = enabledListnerPackages.split(":");

        for (String pkg : packages) {
            if (pkg.contains(context.getPackageName() + "/")) {
                return true;
            }
        }

        return false;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    synchronized void setNotifications(StatusBarNotification[] temp){
        Logger.debug(TAG, "setNotifications - count: " + (temp != null ? temp.length : 0));

        // A null array leaves the previous snapshot untouched rather than clearing it.
        if(temp == null){
            return;
        }

        try{
            synchronized (notifications){
                notifications.clear();

                int count = temp.length;
                for(int i = 0; i < count; i++){
                    StatusBarNotification item = temp[i];

                    Notification notification = item.getNotification();

                    Bundle extras = notification.extras;

                    // An entry is kept only with non-empty extras, a non-empty title, a content
                    // intent and a small or large icon.
                    if(extras == null || extras.size() == 0){
                        continue;
                    }

                    if(StringUtil.isEmpty(extras.getCharSequence(Notification.EXTRA_TITLE))){
                        continue;
                    }

                    if(notification.contentIntent == null){
                        continue;
                    }

                    if(notification.icon == 0 && notification.largeIcon == null){
                        continue;
                    }

                    notifications.add(item);
                }
            }
        }catch (Exception e){
            // An exception part way through leaves only the entries added so far.
            Logger.logException(e);
        }
    }
}
