package com.zenvitec.buzzscreen.sdk;

import static com.miletix.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.miletix.AppTests;
import com.miletix.R;
import com.miletix.SlidePreferences;
import com.miletix.ui.home.HomeActivity_;
import com.miletix.ui.lockscreen.SlideLockActivity;
import com.zenvitec.locker.BuzzLocker;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSettings;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import localserver.LocalServer;
import localserver.ScreenApi;

/**
 * The app's lock screen with the SDK activated: its context menu reports a campaign and hides a
 * channel; the home guides to the overlay permission the lock screen needs; a referrer's code.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenMenuTest {
    private BuzzScreen screen;

    @Before
    public void activated() throws Exception {
        screen = BuzzScreen.getInstance();
        screen.getUserProfile().setUserId("menu-user");
        SlidePreferences.edit().putBoolean("CONSENT_PRIVACY_POLICY", true).apply();
        AtomicReference<Boolean> ready = new AtomicReference<>();
        screen.activate(() -> ready.set(true));
        waitFor(() -> ready.get() != null);
        // activate started the locker service; Robolectric lists it as running once told so.
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.service = new ComponentName(RuntimeEnvironment.getApplication(), LockerService.class);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setServices(Collections.singletonList(service));
        BuzzLocker.getInstance().pullCampaigns();
        waitFor(() -> BuzzLocker.getInstance().getCampaignPool().getCampaign(1001) != null);
    }

    /** The first view under root of the type that matches. */
    private static <T extends View> T find(View root, Class<T> type, Predicate<T> match) {
        if (type.isInstance(root) && match.test(type.cast(root))) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, match);
            if (found != null) return found;
        }
        return null;
    }

    /** Opens the context menu from the lock screen's options (Report) and clicks its button labelled so. */
    private static void menuButton(SlideLockActivity activity, String label) {
        activity.findViewById(R.id.locker_option).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menuCampaignReport, 0);
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(menu, Button.class, b -> b.getText().toString().equals(label)).performClick();
    }

    /** Swipes the lock screen's pager to the first campaign that is (or is not) an ad. */
    private static Campaign swipeTo(SlideLockActivity activity, boolean ad) {
        ViewPager pager = find(activity.getWindow().getDecorView(), ViewPager.class, p -> true);
        for (int i = 0; i < pager.getAdapter().getCount() && activity.getCurrentCampaign().isAd() != ad; i++) {
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(ad, activity.getCurrentCampaign().isAd());
        return activity.getCurrentCampaign();
    }

    @Test
    public void contextMenuReportsTheCampaignAndHidesItsChannel() throws Exception {
        // The settings' rolling option: the lock screen rolls through the pool instead of one campaign and the feed.
        screen.setUseFeed(false);
        SlideLockActivity activity = Robolectric.buildActivity(SlideLockActivity.class).setup().get();
        waitFor(() -> activity.getCurrentCampaign() != null && activity.getCurrentCampaign().getId() != 0);
        int deviceId = screen.getUserProfile().getUserDeviceId();

        Campaign ad = swipeTo(activity, true);
        menuButton(activity, "Report");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        waitFor(() -> ScreenApi.get().getReportedCampaigns(deviceId).contains(ad.getId()));
        assertTrue(activity.getCurrentCampaign().getId() != ad.getId());

        Campaign content = swipeTo(activity, false);
        menuButton(activity, "Hide " + content.getChannelName());
        // The channel is hidden: kept in the unfollowing list, its campaigns gone from the lock screen.
        assertEquals(String.valueOf(content.getChannelId()), ChannelConfig.getUnfollowingString());
        assertTrue(activity.getCurrentCampaign().getChannelId() != content.getChannelId());

        // Its name comes back from content/channels/ in the list of hidden channels; checking it follows it again.
        swipeTo(activity, false);
        menuButton(activity, "Hidden channels");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog hidden = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(content.getChannelName(), hidden.getListView().getAdapter().getItem(0));
        hidden.getListView().performItemClick(hidden.getListView().getChildAt(0), 0, 0);
        hidden.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ChannelConfig.getUnfollowingString());
    }

    private static HomeActivity_ openHome() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("slide://home"))
                .setClass(RuntimeEnvironment.getApplication(), HomeActivity_.class);
        return Robolectric.buildActivity(HomeActivity_.class, intent).setup().get();
    }

    @Test
    public void homeGuidesToTheOverlayPermissionOnlyWithoutIt() throws Exception {
        AppTests.signedIn();
        SlidePreferences.edit().putBoolean("KEY_TUTORIAL_SHOWN", true).apply();
        String guide = RuntimeEnvironment.getApplication().getString(com.zenvitec.buzzscreen.sdk.R.string.screen_overlay_permission_guide);

        openHome();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(guide, shadowOf(dialog).getMessage().toString());
        // Cancelling the guide turns the lock screen off: it cannot show without the permission.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isActivated());

        ShadowAlertDialog.reset();
        ShadowSettings.setCanDrawOverlays(true);
        openHome();
        android.app.AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(latest == null || !guide.equals(String.valueOf(shadowOf(latest).getMessage())));
    }

    /** The referral code and whether a referrer is registered, as the server has them for the device. */
    private static Object[] user(int deviceId) throws InterruptedException {
        AtomicReference<Object[]> user = new AtomicReference<>();
        ReferralHelper.callUser(deviceId, new ReferralHelper.UserResponseListener() {
            @Override
            public void onSuccess(boolean enabled, String code, int amount, boolean referrerRegistered, boolean end) {
                user.set(new Object[]{code, referrerRegistered});
            }

            @Override
            public void onNetworkError(String errorMessage) {
                user.set(new Object[]{null, null});
            }
        });
        waitFor(() -> user.get() != null);
        return user.get();
    }

    private static String referral(int deviceId, String code) throws InterruptedException {
        AtomicReference<String> result = new AtomicReference<>();
        ReferralHelper.callReferral(deviceId, code, new ReferralHelper.ReferralResponseListener() {
            @Override
            public void onSuccess() {
                result.set("success");
            }

            @Override
            public void onNetworkError(String errorMessage) {
                result.set("network error");
            }

            @Override
            public void onFail() {
                result.set("fail");
            }
        });
        waitFor(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void referrerCodeFromAnotherDeviceIsRegistered() throws Exception {
        // A friend's phone, registered with the server by its own lock screen.
        HttpURLConnection init = (HttpURLConnection) new URL(LocalServer.get().url() + "/screen.sdk-vendor.example/api/init/").openConnection();
        init.setDoOutput(true);
        init.getOutputStream().write("app_id=YOUR_ZENVITEC_APP_ID&ifa=friend-ifa&unit_device_token=friend".getBytes("UTF-8"));
        int friend = new JSONObject(new String(init.getInputStream().readAllBytes(), "UTF-8")).getJSONObject("device").getInt("id");
        String friendCode = (String) user(friend)[0];
        int deviceId = screen.getUserProfile().getUserDeviceId();

        assertEquals(Boolean.FALSE, user(deviceId)[1]);
        assertEquals("success", referral(deviceId, friendCode));
        assertEquals(Boolean.TRUE, user(deviceId)[1]);
        // The server refuses a second referrer, which the helper reports as a failure, not a network error.
        assertEquals("fail", referral(deviceId, friendCode));
    }
}
