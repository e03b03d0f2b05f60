/*
 * Turns incoming FCM data messages into one system notification. onMessageReceived hands the data
 * map to sendNotification. That method drops messages that have no title, and messages aimed at
 * inactive users when the SDK reports itself activated. For message-type payloads it posts a
 * NewMessageEvent on the default EventBus, then builds the notification with an optional big
 * picture, a large icon and a tap target. Both images are downloaded synchronously through
 * getBitmapFromUrl on the thread that delivered the message, and every notification reuses one id.
 */
package com.miletix.network;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.miletix.R;
import com.miletix.logging.Logger;
import com.miletix.util.StringUtil;
import com.miletix.ui.SlidePopupActivity;
import com.miletix.ui.home.HomeActivity_;
import com.miletix.ui.home.event.NewMessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

public class SlideFcmListenerService extends FirebaseMessagingService {

    /**
     * Fixed id passed to notify, so each new message replaces the notification shown before
     * instead of stacking beside it.
     */
    public static final int NOTIFICATION_ID = 128;
    static final String TAG = SlideFcmListenerService.class.getSimpleName();

    private static final String TYPE_MESSAGE = "MESSAGE";
    private static final String TARGET_INACTIVE_USER = "INACTIVE_USER";

    /**
     * Create and show a notification built from the received FCM message data.
     */
    private void sendNotification(Map<String, String> data) {

        if (Logger.isEnabled()) {
            Logger.debug(TAG, data.toString());
        }

        String title = data.get("title");
        String content = data.get("content");
        String ticker = data.get("ticker");
        String link = data.get("link");
        String iconUrl = data.get("iconUrl");
        String bigPictureUrl = data.get("bigPictureUrl");
        String type = data.get("type");
        String target = data.get("target");
        // A missing "popup" key gives false, and Boolean.valueOf gives true only for "true" in any
        // letter case, so "1" or "yes" also give false.
        boolean usePopup = data.get("popup") != null ? Boolean.valueOf(data.get("popup")) : false;

        // A missing or empty title drops the whole message, including the event post further down.
        if (StringUtil.isEmpty(title)) {
            return;
        }

        // Send it to only inactive user
        if (TARGET_INACTIVE_USER.equalsIgnoreCase(target) && BuzzScreen.getInstance().isActivated()) {
            // Messages with no target, or with any other target, pass this check whatever the
            // activation state.
            return;
        }

        // The type is matched case-insensitively, so "message" and "Message" both post the event.
        if (TYPE_MESSAGE.equalsIgnoreCase(type)) {
            // Posted before the notification is built, so subscribers are told of the message even
            // if building or showing the notification fails later.
            EventBus.getDefault().post(new NewMessageEvent());
        }

        NotificationCompat.Builder mBuilder;

        // Android 8.0 and later need a channel; calling createNotificationChannel again with an
        // existing id does not reset the importance the user set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The app name serves as channel id, name and description, so changing that string
            // resource creates a separate channel.
            String channelId = getString(R.string.app_name);
            String channelName = getString(R.string.app_name);
            String channelDescription = getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setDescription(channelDescription);
            channel.setShowBadge(false);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            mBuilder = new NotificationCompat.Builder(this, channelId);
        } else {
            mBuilder = new NotificationCompat.Builder(this);
            mBuilder.setPriority(0);
        }

        mBuilder.setSmallIcon(R.drawable.ic_noti);
        mBuilder.setContentTitle(title);
        mBuilder.setAutoCancel(true);
        mBuilder.setContentText(content);
        mBuilder.setColor(ContextCompat.getColor(this, R.color.theme_main));

        if (ticker != null)
            mBuilder.setTicker(ticker);

        // A big picture URL takes precedence: if its download fails, the notification gets no
        // expanded style at all, because the big-text branch below is skipped.
        if (bigPictureUrl != null){
            Bitmap bigPicture = getBitmapFromUrl(bigPictureUrl);
            if (bigPicture != null) {
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                bigPictureStyle.bigPicture(bigPicture);
                mBuilder.setStyle(bigPictureStyle);
            }
        }

        else if (content != null) {
            // Reached only when no big picture URL was sent; when expanded, it shows the full
            // content under the title.
            NotificationCompat.BigTextStyle mBigTextStyle = new NotificationCompat.BigTextStyle();
            mBigTextStyle.bigText(content);
            mBigTextStyle.setBigContentTitle(title);
            mBuilder.setStyle(mBigTextStyle);
        }

        // Declared outside the if because the popup intent below also receives this bitmap; it
        // stays null when no iconUrl was sent or the download failed.
        Bitmap image = null;

        if (iconUrl != null) {
            image = getBitmapFromUrl(iconUrl);

            if(image != null){
                mBuilder.setLargeIcon(image);
            }
        }

        Intent resultIntent;
        if (link != null) {
            // A link opens through ACTION_VIEW with whatever app handles that URI; without a link,
            // a tap opens the home activity.
            resultIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            resultIntent = new Intent(this, HomeActivity_.class);
        }

        NotificationManager mNotificationManager =
            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        PendingIntent contentIntent = null;

        // Both branches use request code 0, so successive notifications share one PendingIntent
        // slot; the popup branch updates that slot's extras with the latest message.
        if (usePopup) {
            // The popup receives title, content, icon and the original resultIntent, so the link
            // or home target is still carried through the popup.
            contentIntent = PendingIntent.getActivity(this,
                0, SlidePopupActivity.getPopupIntent(title, content, image, resultIntent),
                PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            // With flags 0, an existing PendingIntent for request code 0 whose intent is equal
            // apart from extras is reused unchanged.
            contentIntent = PendingIntent.getActivity(this, 0, resultIntent, 0);
        }

        mBuilder.setContentIntent(contentIntent);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    /**
     * Opens the URL and decodes the stream into a Bitmap. It returns null when any exception is
     * thrown or when decoding produces no image, and it blocks the calling thread while it
     * downloads.
     */
    static Bitmap getBitmapFromUrl(String urlString) {
        Bitmap icon = null;
        try {
            URL url = new URL(urlString);
            InputStream is = url.openStream();
            icon = BitmapFactory.decodeStream(is);
        } catch (Exception ex) {
            Logger.logException(ex);
        }

        return icon;
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from FCM.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        String from = remoteMessage.getFrom();
        // The map goes to sendNotification unfiltered; a map without a title produces nothing
        // there.
        Map<String, String> data = remoteMessage.getData();

        sendNotification(data);

        // Logged only after sendNotification returns, so an exception thrown there skips this
        // line.
        Logger.info(TAG, "[FCM Received] from: " + from + ", data: " + data.toString());
    }

}
