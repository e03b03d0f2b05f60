/*
 * Keeps NotificationCache in step with the system's active notifications and tells the app's own
 * screens through a NOTIFICATION_CHANGED broadcast limited to this package. Posts, removals and
 * plain start commands all lead to one debounced refreshTask on the SlideAppHolder.getInstance2()
 * handler, which starts a worker thread to copy getActiveNotifications() into the cache. Cancel
 * and clear requests arrive as startService intents with the CANCEL_NOTIFICATION or
 * CLEAR_NOTIFICATION action and are dispatched in onStartCommand.
 */
package com.miletix.ui.notification;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.miletix.SlideAppHolder;
import com.miletix.logging.Logger;

@SuppressLint({"OverrideAbstract", "NewApi"})
@TargetApi(Build.VERSION_CODES.KITKAT)
public class BuzzNotificationService extends NotificationListenerService {
    // Packs the identity of sbn into a service intent: from API 20 only the key extra is sent,
    // below it the tag, package and id that the older cancel call needs.
    public static void sendCancelRequest(Context context, StatusBarNotification sbn){
        Intent intent = new Intent(context, BuzzNotificationService.class);
        intent.setAction("com.miletix.CANCEL_NOTIFICATION");

        if (Build.VERSION.SDK_INT >= 20) {
            intent.putExtra("Key", sbn.getKey());
        } else {
            intent.putExtra("Tag", sbn.getTag());
            intent.putExtra("Package", sbn.getPackageName());
            intent.putExtra("Id", sbn.getId());
        }

        context.startService(intent);
    }

    void cancelFromIntent(Intent intent){
        try{
            // Below API 21 the request is read back as the tag, package and id; otherwise only the
            // key extra is used.
            if(Build.VERSION.SDK_INT < 21){
                String tgPackage = intent.getStringExtra("Package");
                String tag = intent.getStringExtra("Tag");
                int id = intent.getIntExtra("Id", -1);

                // A missing extra reads as null or -1, so a request lacking the package or id is
                // dropped here; a null tag is valid.
                if(tgPackage != null && id >= 0){
                    cancelNotification(tgPackage, tag, id);
                }

            }else{
                String key = intent.getStringExtra("Key");

                if(key != null){
                    cancelNotification(key);
                }
            }
        }catch (Throwable t){
            // Any failure, including a throw from the platform cancel call, is logged and the
            // request is dropped.
            Logger.logException(t);
        }
    }

    void clearAllNotifications(){
        try{
            cancelAllNotifications();
        }catch (Throwable t){
            Logger.logException(t);
        }
    }

    // Worker started by the latest refresh; volatile because it is written both by the caller and
    // by the worker itself when it ends.
    volatile Thread workerThread;
    void refreshNotifications(){
        try{
            // A refresh still running is interrupted and forgotten before a new worker is started
            // for the newest snapshot.
            if(workerThread != null) {
                workerThread.interrupt();
            }
        }catch (Exception e){
        }

        workerThread = null;

        try{
            workerThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try{
                        // The cache is updated before the broadcast is sent, so receivers that
                        // read the cache on the broadcast see the new list.
                        NotificationCache.getInstance().setNotifications(getActiveNotifications());

                        Intent intent = new Intent("com.miletix.NOTIFICATION_CHANGED");
                        intent.setPackage(getPackageName());
                        sendBroadcast(intent);
                    }catch (Exception e){
                        Logger.logException(e);
                    }finally {
                        // Cleared whether the refresh succeeded or failed, so the next call finds
                        // no worker to interrupt.
                        workerThread = null;
                    }
                }
            });

            workerThread.start();
        }catch (Exception e){
            workerThread = null;
        }
    }

    // Rescheduled on every change so bursts of notifications trigger a single refresh
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshNotifications();
        }
    };

    @SuppressLint("NewApi")
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Example: posts at 0, 300 and 600 ms each cancel the pending task and post it again, so a
        // single refresh runs at 1600 ms.
        SlideAppHolder.getInstance2().removeCallbacks(refreshTask);
        SlideAppHolder.getInstance2().postDelayed(refreshTask, 1000);
    }

    @SuppressLint("NewApi")
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        SlideAppHolder.getInstance2().removeCallbacks(refreshTask);
        SlideAppHolder.getInstance2().postDelayed(refreshTask, 1000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as when the system restarts the service, skips straight to the default
        // handling.
        if(intent != null){
            String action = intent.getAction();

            if("com.miletix.CLEAR_NOTIFICATION".equals(action)){
                clearAllNotifications();
            }else if("com.miletix.CANCEL_NOTIFICATION".equals(action)){
                cancelFromIntent(intent);
            }else {
                // Any other action, including the action-less intent from
                // startNotificationService, schedules the same debounced refresh, so the cache is
                // filled when the service starts.
                SlideAppHolder.getInstance2().removeCallbacks(refreshTask);
                SlideAppHolder.getInstance2().postDelayed(refreshTask, 1000);
            }
       }

        return super.onStartCommand(intent, flags, startId);
    }
}
