package com.zenvitec.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zenvitec.buzzscreen.sdk.BuzzCustomReceiver;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.SdkSingletons;

import com.zenvitec.buzzscreen.sdk.privacy.PrivacyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import localserver.LocalServer;
import localserver.ScreenApi;

/**
 * The locker's campaign pool filled by allocation from the server, the unlock reward the
 * server grants for a campaign of the pool, and the remove-campaign broadcast emptying its slot.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignPoolAllocationTest {
    private BuzzScreen screen;

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Before
    public void setUp() throws Exception {
        LocalServer.get();
        SdkSingletons.reset();
        BuzzScreen.init("screen-test-app", RuntimeEnvironment.getApplication(), Activity.class, 0);
        screen = BuzzScreen.getInstance();
        screen.getUserProfile().setUserId("user-1");
        AtomicReference<PrivacyManager.ObtainState> consent = new AtomicReference<>();
        screen.getPrivacyManager().obtainConsent(Robolectric.buildActivity(Activity.class).get(), "screen-test-app", consent::set);
        idleUntil(() -> consent.get() != null);
        AtomicReference<Boolean> ready = new AtomicReference<>();
        screen.activate(() -> ready.set(true));
        idleUntil(() -> ready.get() != null);
    }

    @Test
    public void allocationFillsThePoolAndUnlockIsRewarded() throws Exception {
        CampaignPool pool = BuzzLocker.getInstance().getCampaignPool();
        pool.pullCampaigns();
        idleUntil(() -> pool.getCampaign(2001) != null);
        // Targeting: the campaign for devices with the partner app stays out, the one for this app's users is in.
        assertNull(pool.getCampaign(2011));
        assertNotNull(pool.getCampaign(2005));

        Campaign coupon = null;
        for (Campaign campaign : pool.getDisplayableCampaigns(false)) {
            if (campaign.getId() == 2001) {
                coupon = campaign;
            }
        }
        assertNotNull(coupon);

        int deviceId = screen.getUserProfile().getUserDeviceId();
        AtomicReference<Integer> received = new AtomicReference<>();
        BuzzLocker.getInstance().getLockScreenProvider().getUnlockRequestManager().requestUnlock(
                coupon, 3, 2, "unlock", new BuzzLockerManager.OnPointListener() {
                    @Override
                    public void onReceived(int points) {
                        received.set(points);
                    }

                    @Override
                    public void onError() {
                        received.set(-1);
                    }
                });
        idleUntil(() -> received.get() != null);
        assertEquals(Integer.valueOf(3), received.get());
        assertEquals(3, ScreenApi.get().getPoints(deviceId));
    }

    @Test
    public void removeCampaignBroadcastDropsItFromThePool() throws Exception {
        CampaignPool pool = BuzzLocker.getInstance().getCampaignPool();
        pool.pullCampaigns();
        idleUntil(() -> pool.getCampaign(2002) != null);
        int count = pool.getCampaignCount();

        // Another app's key leaves the pool alone; this app's key removes the campaign.
        Intent foreign = new Intent(BuzzCustomReceiver.ACTION_BUZZ_REMOVE_CAMPAIGN)
                .putExtra(BuzzCustomReceiver.EXTRA_APP_KEY, "other-app")
                .putExtra(BuzzCustomReceiver.EXTRA_CAMPAIGN_ID, 2002L);
        RuntimeEnvironment.getApplication().sendBroadcast(foreign);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(pool.getCampaign(2002));

        Intent remove = new Intent(BuzzCustomReceiver.ACTION_BUZZ_REMOVE_CAMPAIGN)
                .putExtra(BuzzCustomReceiver.EXTRA_APP_KEY, "screen-test-app")
                .putExtra(BuzzCustomReceiver.EXTRA_CAMPAIGN_ID, 2002);
        RuntimeEnvironment.getApplication().sendBroadcast(remove);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(pool.getCampaign(2002));
        assertEquals(count - 1, pool.getCampaignCount());
    }
}
