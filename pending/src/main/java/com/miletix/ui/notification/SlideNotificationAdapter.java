/*
 * Feeds the notification list into a RecyclerView and handles taps on its rows. Each row view is
 * built in onCreateViewHolder with this adapter as its click and long-click listener.
 * onBindViewHolder fills the row from the notification at that position and stores the
 * notification as the view's tag, and both click handlers read it back from there. A tap fires the
 * notification's content intent and removes the notification, while a long press opens the system
 * app details screen for the app that posted it.
 */
package com.miletix.ui.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.miletix.log.SlideLog;
import com.miletix.util.SlideAnalytics;

import java.util.List;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class SlideNotificationAdapter extends RecyclerView.Adapter<NotificationViewHolder> implements View.OnClickListener, View.OnLongClickListener {
    static final String TAG = "SlideNotificationAdapter";

    /**
     * Held by reference, so getItemCount reflects later changes to the list, but the RecyclerView
     * only redraws when notified of them.
     */
    List<StatusBarNotification> notifications;
    EventListener listener;

    public void setListener(EventListener listener) {
        this.listener = listener;
    }


    Context context;

    public SlideNotificationAdapter(Context context, List<StatusBarNotification> notifications) {
        this.notifications = notifications;
        this.context = context;

    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // A null AttributeSet is passed because the view is created from code, not from XML.
        NotificationItemView view = NotificationItemView_.build(parent.getContext(), null);

        view.setOnClickListener(this);
        view.setOnLongClickListener(this);

        NotificationViewHolder pvh = new NotificationViewHolder(view);
        return pvh;
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        NotificationItemView view = holder.getItemView();
        if (SlideLog.d())
            SlideLog.d(TAG, "getView() position: " + position);

        try {
            StatusBarNotification statusBarNotification = notifications.get(position);
            view.dispatchViews(statusBarNotification);
            // The tag is what onClick and onLongClick use to find which notification a row shows.
            view.setTag(statusBarNotification);
        } catch (Exception e) {
            SlideLog.e(e);
        }
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public boolean onLongClick(View view) {
        StatusBarNotification sbn = (StatusBarNotification) view.getTag();
        if (sbn != null && sbn.getPackageName() != null) {
            // A package: URI is the form the application details settings screen expects.
            final Uri packageUri = Uri.parse("package:" + sbn.getPackageName());
            final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
            context.startActivity(intent);

            SlideAnalytics.sendEvent(SlideAnalytics.Category.NOTIFICATIONS, SlideAnalytics.Action.LONG_CLICK, sbn.getPackageName());
        }

        // Always true, so the long press is consumed even when no notification is attached.
        return true;
    }

    @Override
    public void onClick(View view) {
        StatusBarNotification sbn = (StatusBarNotification) view.getTag();
        if (sbn != null) {
            Notification notification = sbn.getNotification();
            if (notification != null && notification.contentIntent != null) {
                try {
                    // If the intent was cancelled, the exception skips the listener callback and
                    // the removal below, so the notification stays in the list.
                    notification.contentIntent.send();
                    if (listener != null)
                        listener.onClick(notification);

                    BuzzNotificationService.removeNotification(context, sbn);
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
            // Sent for every tagged tap, including taps on notifications with no content intent.
            SlideAnalytics.sendEvent(SlideAnalytics.Category.NOTIFICATIONS, SlideAnalytics.Action.CLICK, sbn.getPackageName());
            
        }
    }


    public interface EventListener {
        void onClick(Notification noti);
    }

}
