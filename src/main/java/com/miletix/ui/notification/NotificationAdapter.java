/*
 * Shows a list of status-bar notifications in a RecyclerView and reacts to taps on each row.
 * onCreateViewHolder builds a row view and registers this adapter as its click and long-click
 * listener. onBindViewHolder fills the row and stores the bound notification as the view's tag,
 * and the click handlers read that tag back, so a row can only be acted on after it has been
 * bound. A tap fires the notification's content intent, tells the optional listener and asks the
 * notification service to cancel it. A long press opens the system app details screen for the
 * package that posted it.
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
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.miletix.logging.Logger;
import com.miletix.util.TrackingHelper;

import java.util.List;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class NotificationAdapter
        extends RecyclerView.Adapter<NotificationViewHolder>
        implements View.OnClickListener, View.OnLongClickListener {

    final static String TAG = NotificationAdapter.class.getSimpleName();

    Context context;
    /**
     * Held by reference, not copied, so getItemCount and binding read whatever the caller's list
     * holds at that moment.
     */
    List<StatusBarNotification> notifications;
    OnNotificationClickListener listener;

    public NotificationAdapter(Context context, List<StatusBarNotification> notifications) {
        super();
        this.notifications = notifications;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        final NotificationItemView noticeItemView = holder.getNotificationView();
        if (Logger.isEnabled()) {
            Logger.debug(TAG, "getView() position: " + position);
        }
        // Any failure in fetching or binding is logged and leaves the row as it was, which for a
        // recycled row means its old content and old tag.
        try {
            StatusBarNotification statusBarNotification = notifications.get(position);
            noticeItemView.bind(statusBarNotification);

            // The tag is what onClick and onLongClick read, so it must be set on every bind to
            // keep recycled rows pointing at their current notification.
            noticeItemView.setTag(statusBarNotification);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Null attributes mean the view is built in code; create also inflates its layout before
        // returning.
        NotificationItemView notificationItemView = NotificationItemViewImpl.create(parent.getContext(), null);
        notificationItemView.setOnClickListener(this);
        notificationItemView.setOnLongClickListener(this);
        return new NotificationViewHolder(notificationItemView);
    }

    public void setListener(OnNotificationClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.notifications.size();
    }
    @Override
    public void onClick(View view) {
        StatusBarNotification sbn = (StatusBarNotification) view.getTag();
        if (sbn != null) {
            Notification notification = sbn.getNotification();
            if (notification != null) {
                PendingIntent pendingIntent = notification.contentIntent;
                if (pendingIntent != null) {
                    try {
                        // The listener is told and a cancel request sent only when send succeeds;
                        // a CanceledException skips both.
                        pendingIntent.send();
                        if (listener != null) {
                            listener.onNotificationClicked(notification);
                        }
                        BuzzNotificationService.sendCancelRequest(context, sbn);
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The click is tracked even when there is no content intent or sending failed.
            TrackingHelper.trackAnalytics(TrackingHelper.Category.NOTIFICATIONS, TrackingHelper.Action2.CLICK,  sbn.getPackageName());
        }
    }

    @Override
    public boolean onLongClick(View view) {
        StatusBarNotification sbn = (StatusBarNotification) view.getTag();
        if (sbn != null && sbn.getPackageName() != null) {
            Uri packageURI = Uri.parse("package:" + sbn.getPackageName());
            Intent detailsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
            context.startActivity(detailsIntent);
            TrackingHelper.trackAnalytics(TrackingHelper.Category.NOTIFICATIONS, TrackingHelper.Action2.LONG_CLICK,  sbn.getPackageName());
        }
        // Returning true consumes the long press even when nothing was opened, so no click follows
        // it.
        return true;
    }

    public interface OnNotificationClickListener {
        void onNotificationClicked(Notification notification);
    }
}
