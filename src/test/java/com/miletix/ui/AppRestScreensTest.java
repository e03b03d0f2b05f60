package com.miletix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.miletix.SlidePreferences;
import com.miletix.model.Theme;
import com.miletix.network.SlideFcmListenerService;
import com.miletix.network.SlideInstanceIDListenerService;
import com.miletix.receiver.UserPresentReceiver_;
import com.miletix.ui.offerwall.SlideOfferwallActivity_;
import com.miletix.ui.theme.ThemeItemView;
import com.miletix.ui.theme.ThemeListActivity_;
import com.miletix.ui.theme.ThemeManager_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localserver.AppApi;

/** The lock screen's daily report, themes bought and applied, push messages shown as notifications whose popups open their links, the inactive-user local push, device registration. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class AppRestScreensTest extends SignedInTestBase {

    @Test
    public void lockScreenReportsOncePerDay() throws Exception {
        java.util.concurrent.atomic.AtomicInteger reports = new java.util.concurrent.atomic.AtomicInteger();
        com.miletix.ui.lockscreen.LockerPresenter presenter = new com.miletix.ui.lockscreen.LockerPresenter();
        presenter.setDailyListener(reports::incrementAndGet);
        presenter.reportDailyStats();
        waitFor("the daily report", () -> reports.get() == 1 && SlidePreferences.getLong("KEY_LAST_SENT_MAT", 0) > 0);
        presenter.reportDailyStats();
        Thread.sleep(300);
        assertEquals(1, reports.get());
    }

    @Test
    public void themeBoughtAndApplied() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeListActivity_.class);
        ThemeListActivity_ activity = Robolectric.buildActivity(ThemeListActivity_.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor("the themes", () -> findAll(root, ThemeItemView.class).size() == 4);
        ThemeItemView forest = null;
        for (ThemeItemView item : findAll(root, ThemeItemView.class)) {
            if (((Theme) item.getTag()).getThemeId() == 2) forest = item;
        }
        assertNotNull(forest);
        forest.performClick();
        waitFor("the theme applied", () -> ThemeManager_.getInstance(activity).getSelectedThemeId() == 2);
    }

    @Test
    public void pushMessageBecomesNotificationThatOpensPopup() {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Double carats today");
        data.put("content", "Unlock to earn twice.");
        data.put("link", "slide://offerwall");
        data.put("popup", "true");
        SlideFcmListenerService service = Robolectric.setupService(SlideFcmListenerService.class);
        service.onMessageReceived(new RemoteMessage("sender", data));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(SlideFcmListenerService.NOTIFICATION_ID);
        assertNotNull(notification);
        assertEquals("Double carats today", shadowOf(notification).getContentTitle().toString());
        Intent popup = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SlidePopupActivity_.class.getName(), popup.getComponent().getClassName());
        assertEquals("Double carats today", popup.getData().getQueryParameter("title"));
        assertEquals(SlideOfferwallActivity_.class.getName(), okOnPopup(popup).getClassName());
    }

    /** Opens the popup, taps OK and gives the activity its link opens. */
    private static android.content.ComponentName okOnPopup(Intent popup) {
        SlidePopupActivity_ activity = Robolectric.buildActivity(SlidePopupActivity_.class, popup).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        return started.resolveActivity(activity.getPackageManager());
    }

    @Test
    public void tokenRefreshRegistersDevice() throws Exception {
        Robolectric.setupService(SlideInstanceIDListenerService.class).onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        waitFor("the device registered", () -> AppApi.deviceTokens().contains(token));
    }

    @Test
    public void inactiveUserGetsLocalPushOnceInTwoDays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SlidePreferences.setSlideSessionKey(null);
        SlidePreferences.edit().putLong("KEY_LAST_MILLIS_FOR_INACTIVE", System.currentTimeMillis() - 3 * 24 * 3600 * 1000L).apply();

        new UserPresentReceiver_().onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));
        new UserPresentReceiver_().onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        int pushes = 0;
        for (Intent broadcast : sent) {
            if ("com.google.android.c2dm.intent.RECEIVE".equals(broadcast.getAction())) {
                pushes++;
                assertEquals(app.getString(com.miletix.R.string.you_are_missing_out), broadcast.getStringExtra("title"));
                assertTrue(Uri.parse(broadcast.getStringExtra("link")).getHost().equals("start"));
            }
        }
        assertEquals(1, pushes);
        assertTrue(SlidePreferences.getInstance().getLong("KEY_LAST_MILLIS_FOR_INACTIVE", 0) > System.currentTimeMillis() - 60000);

        shadowOf(Looper.getMainLooper()).idle();
        Intent event = shadowOf(app).getNextStartedService();
        assertEquals(SlideFcmListenerService.class.getName(), event.getComponent().getClassName());
        Robolectric.buildService(SlideFcmListenerService.class, event).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the notification", () -> shadowOf(manager).getNotification(SlideFcmListenerService.NOTIFICATION_ID) != null);
        Notification notification = shadowOf(manager).getNotification(SlideFcmListenerService.NOTIFICATION_ID);
        assertEquals(app.getString(com.miletix.R.string.you_are_missing_out), shadowOf(notification).getContentTitle().toString());
        assertEquals(SlideLinkActivity.class.getName(), okOnPopup(shadowOf(notification.contentIntent).getSavedIntent()).getClassName());
    }
}
