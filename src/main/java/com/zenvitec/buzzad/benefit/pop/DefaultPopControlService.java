/*
 * Builds the foreground notification for the pop control service from a PopNotificationConfig:
 * icon, title, text, low priority, no timestamp, and a content intent from getPopPendingIntent for
 * the given name. On Android O and later it first makes sure the notification channel exists and
 * builds on the "BuzzAdBenefitPop" channel id; earlier versions use the builder without a channel.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.app.Notification;
import android.app.PendingIntent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class DefaultPopControlService extends PopControlService {

    @Override
    protected Notification buildForegroundNotification(String name, PopNotificationConfig popNotificationConfig) {
        PendingIntent foregroundPopIntent = getPopPendingIntent(name, this);

        NotificationCompat.Builder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannelIfNeeded();
            builder = new NotificationCompat.Builder(this, "BuzzAdBenefitPop");
        } else {
            builder = new NotificationCompat.Builder(this);
        }

        builder.setSmallIcon(popNotificationConfig.getSmallIconResId());
        builder.setContentTitle(popNotificationConfig.getTitle());
        builder.setContentText(popNotificationConfig.getText());
        builder.setContentIntent(foregroundPopIntent);
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        builder.setShowWhen(false);

        // The color is set only when the config supplies one; otherwise the builder keeps its
        // default color.
        if (popNotificationConfig.getColor() != null) {
            builder.setColor(popNotificationConfig.getColor() != null ? popNotificationConfig.getColor() : 0);
        }

        return builder.build();
    }

}
