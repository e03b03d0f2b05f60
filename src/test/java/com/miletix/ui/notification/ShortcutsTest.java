package com.miletix.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.view.View;

import com.miletix.ui.SignedInTestBase;
import com.miletix.ui.select.AppItem;
import com.miletix.ui.select.ImageOnlyIconView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The notification shortcuts screen: posted notifications listed, app shortcuts kept in preferences. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutsTest extends SignedInTestBase {

    @Test
    public void postedNotificationListedAndShortcutKept() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, BuzzNotificationService.class).flattenToString());
        ActivityInfo notes = shadowOf(app.getPackageManager())
                .addActivityIfNotPresent(new ComponentName("com.example.notes", "com.example.notes.Main"));

        NotificationShortcutsActivity activity = Robolectric.buildActivity(NotificationShortcutsActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();

        BuzzNotificationService service = Robolectric.setupService(BuzzNotificationService.class);
        Notification message = new Notification.Builder(app, "chat").setContentTitle("New message")
                .setContentIntent(PendingIntent.getActivity(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE))
                .setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setLargeIcon(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)).build();
        shadowOf(service).addActiveNotification("com.example.chat", 7, message);
        service.refreshNotifications();
        waitFor("the notification", () -> findAll(root, NotificationItemViewImpl.class).size() == 1);
        assertEquals("New message", findAll(root, NotificationItemViewImpl.class).get(0).getTitle().getText().toString());

        activity.shortcutAdapter.onSelectionChanged(new ArrayList<>(Collections.singletonList(new AppItem(notes))));
        waitFor("the shortcut", () -> findAll(root, ImageOnlyIconView.class).size() == 1);
        ShortcutManager.instance = null;
        List<AppItem> kept = ShortcutManager.getInstance().getShortcuts();
        assertEquals(1, kept.size());
        assertEquals("com.example.notes", kept.get(0).getActivityInfo().packageName);

        // Removing every shortcut is kept too: they do not come back on the next start.
        activity.shortcutAdapter.onSelectionChanged(new ArrayList<>());
        ShortcutManager.instance = null;
        assertEquals(0, ShortcutManager.getInstance().getShortcuts().size());
    }
}
