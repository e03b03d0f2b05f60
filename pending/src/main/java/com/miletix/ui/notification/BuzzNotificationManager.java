/*
 * Keeps a filtered snapshot of status bar notifications and checks whether this app may listen to
 * them. setNotifications clears the shared list and refills it with entries that have a title, a
 * content intent and an icon, and getCurrentNotifications hands out that same list object, so
 * readers see later refills. Both methods lock the manager, and the refill also locks the list.
 * The permission check reads the secure setting that lists enabled notification listener
 * components, and getPermissionIfItNeeds sends the user to the listener settings screen when this
 * package is absent.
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
import com.miletix.log.SlideLog;
import com.miletix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BuzzNotificationManager {

    static final String tag = "BuzzNotificationManager";

    List<StatusBarNotification> notifications = new ArrayList<>();

    /**
     * Eagerly created when the class loads, so getInstance never returns null and never builds a
     * second instance.
     */
    private static BuzzNotificationManager instance = new BuzzNotificationManager();
    public static BuzzNotificationManager getInstance() {
        return instance;
    }

    private BuzzNotificationManager() {
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    synchronized void setNotifications(StatusBarNotification[] statusBarNotifications) {
        SlideLog.d(tag, "setNotifications - count: " + (statusBarNotifications != null ? statusBarNotifications.length : 0));

        // A null array leaves the previous contents in place rather than clearing them.
        if (statusBarNotifications == null) {
            return;
        }

        try {
            synchronized (notifications) {
                // Cleared before filtering, so an exception thrown midway leaves a partly filled
                // list, which the catch below only logs.
                notifications.clear();
                for(StatusBarNotification sbn : statusBarNotifications) {
                    Notification notification = sbn.getNotification();

                    Bundle extras = notification.extras;
                    // Notifications without extras are dropped, because the title check below
                    // reads from them.
                    if (extras == null || extras.size() == 0) {
                        continue;
                    }

                    if (StringUtils.isEmpty(extras.getCharSequence(Notification.EXTRA_TITLE))) {
                        continue;
                    }

                    if (notification.contentIntent == null) {
                        continue;
                    }

                    // Don't show if no icon
                    if (notification.icon == 0 && notification.largeIcon == null) {
                        continue;
                    }

                    // Stored as received, so callers can still reach its package name and content
                    // intent.
                    notifications.add(sbn);
                }
            }
        } catch (Exception e) {
            SlideLog.e(e);
        }
    }

    public synchronized List<StatusBarNotification> getCurrentNotifications() {
        // Returns the live list, not a copy.
        return notifications;
    }

    /**
     * Opens the notification listener settings if the permission is missing.
     */
    public void getPermissionIfItNeeds(Context context){
        if (!hasNotificationPermission(context))
        {
            Intent intent=new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            context.startActivity(intent);
            SlideAppHolder.get().showToast(R.string.toast_permission_notification);
        }
    }

    /**
     * Is Has Notification Listener Permission?
     */
    public boolean hasNotificationPermission(Context context){
        // The setting is a colon-separated list of component names, each written as package/class.
        String listeners = Settings.Secure.getString(context.getContentResolver(),"enabled_notification_listeners");
        if (StringUtils.isEmpty(listeners))
            return false;

        String[] split = listeners.split(":");
        for (String s : split){
            // The trailing slash pins the match to the package part, so "com.miletix/.Svc:other/x"
            // matches for package com.miletix, while a package whose name only starts with
            // com.miletix does not.
            if (s.contains(context.getPackageName() + "/"))
                return true;
        }
        return false;
    }
}
