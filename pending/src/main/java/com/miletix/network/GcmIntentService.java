/*
 * Turns incoming push intents into at most one visible notification at a time, working on the
 * IntentService worker thread. onHandleIntent picks a branch by GCM message type and passes the
 * extras to sendNotification. That method parses them into a GcmMessage, applies the title and
 * target filters, fires an event for one message type, downloads optional images and posts the
 * result.
 */
package com.miletix.network;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ai;

import com.zenvitec.buzzscreen.sdk.c_2;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.hovans.android.log.LogByCodeLab;
import com.hovans.android.util.StringUtils;
import com.miletix.R;
import com.miletix.model.GcmMessage;
import com.miletix.ui.PopupIntentFactory;
import com.miletix.ui.home.HomeActivity_;
import com.miletix.ui.home.event.MessageEvent;

import java.io.InputStream;
import java.net.URL;

/**
 * This {@code IntentService} does the actual handling of the GCM message.
 * When the service is finished, it calls {@code GcmBroadcastReceiver.completeWakefulIntent()} to release the wake lock.
 */
public class GcmIntentService extends IntentService {

	/**
	 * Every notification is posted under this one id, so a new message replaces the previous
	 * notification instead of adding another.
	 */
	public static final int NOTIFICATION_ID = 128;
	static final String TAG = GcmIntentService.class.getSimpleName();
	ai.d builder;

	public GcmIntentService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);

		if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			// Send-error and deleted-message events go through sendNotification with the whole
			// extras as content and a fixed title, but only while debug logging is on.
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
				extras.putString("content", extras.toString());
				extras.putString("title", "Send error");
				if (LogByCodeLab.d()) {
					sendNotification(extras);
				}

			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
				extras.putString("content", extras.toString());
				extras.putString("title", "Deleted messages on server");
				if (LogByCodeLab.d()) {
					sendNotification(extras);
				}

			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
				// Regular messages are always passed on, though sendNotification may still drop
				// them.
				sendNotification(extras);
				LogByCodeLab.i(TAG, "Received: " + extras.toString());
			}
		}
		// Release the wake lock held for this intent.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	// Put the message into a notification and post it.
	private void sendNotification(Bundle messageData) {
		if (LogByCodeLab.d()) {
			LogByCodeLab.d(TAG, messageData.toString());
		}
		NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		GcmMessage msg = GcmMessage.getNewInstance(messageData);

		// Without a title nothing happens at all: no event is fired and no notification is posted.
		if (StringUtils.isEmpty(msg.getTitle())) {
			return;
		}

        //Filter
        UserType targetUserType = msg.getTarget();
        // Only the INACTIVE_USER target is checked; such a message is dropped when c_2.f().e()
        // returns true, and any other target or a missing one passes.
        if (targetUserType != null) {
            switch (targetUserType) {
                case INACTIVE_USER:
                    if (c_2.f().e()) {
                        return;
                    }
            }
        }

        GcmMessage.Type msgType = msg.getType();
        if (msgType != null) {
            // A MESSAGE-type message also hands a new MessageEvent to a.a.a.c_2.a().c(...) before
            // the notification is built.
            switch(msgType) {
                case MESSAGE:
                    a.a.a.c_2.a().c(new MessageEvent());
                    break;
            }
        }

        String title = msg.getTitle();
		String content = msg.getContent();

		// Default settings
		builder = new ai.d(this).a(R.drawable
				.ic_noti_miletix).a(title).a(true).b(content);

		if (msg.getTicker() != null) {
			builder.c(msg.getTicker());
		}

		// A picture URL takes priority: if it is set but the download returns null, neither
		// builder.a(...) call in this if-else is made, so the content-based one is skipped too.
		if (msg.getBigPictureUrl() != null) {
			Bitmap bitmap = getBitmapFromUrl(msg.getBigPictureUrl());
			if (bitmap != null) {
				builder.a(new ai.b_2().a(bitmap));
			}
		} else if (content != null) {
			builder.a(new ai.c_2().b(content).a(title));
		}

		// Declared outside the if so that the popup branch below can pass the same bitmap, or
		// null, to PopupIntentFactory.
		Bitmap icon = null;
		if (msg.getIconUrl() != null) {
			icon = getBitmapFromUrl(msg.getIconUrl());
			if (icon != null) {
				builder.a(icon);
			}
		}

		Intent intent;
		// A link opens through ACTION_VIEW in whichever app handles that URI; without one, the
		// notification opens the home activity.
		if (msg.getLink() != null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg.getLink()));
		} else {
			intent = new Intent(this, HomeActivity_.class);
		}

		PendingIntent contentIntent;
		// Both branches use request code 0; the popup branch replaces the extras of a matching
		// earlier PendingIntent, while the other branch uses flags 0 and keeps the earlier extras.
		if (msg.isPopup()) {
			contentIntent = PendingIntent
					.getActivity(this, 0, PopupIntentFactory.create(msg.getTitle(), msg.getContent(), icon, intent), PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
		}
		builder.a(contentIntent);
		mNotificationManager.notify(NOTIFICATION_ID, builder.a());
	}

	/**
	 * Blocking download on the caller's thread. Any failure, such as a bad URL or a network error,
	 * is logged as a warning and null is returned; decodeStream also returns null for data it
	 * cannot decode.
	 */
	static Bitmap getBitmapFromUrl(String urlString) {
		Bitmap myBitmap = null;
		try {
			URL url = new URL(urlString);
			InputStream input = url.openStream();
			myBitmap = BitmapFactory.decodeStream(input);
		} catch (Exception e) {
			LogByCodeLab.w(e);
		}
		return myBitmap;
	}
}
