package com.miletix.ui.lockscreen;

import static com.miletix.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.miletix.AppTests;
import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.ui.privacy.PrivacyPolicyHelper;
import com.zenvitec.buzzcore.model.adnetwork.nativead.AdmobNativeSdk;
import com.zenvitec.buzzcore.model.creative.CreativeSdk;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.VerticalViewPagerWrapper;
import com.zenvitec.buzzscreen.sdk.widget.v2.Slider;
import com.zenvitec.lib.ServerUrl;
import com.zenvitec.locker.BuzzLocker;
import com.zenvitec.locker.LandingHelperActivity;
import com.zenvitec.locker.LandingOverlayActivity;
import com.zenvitec.locker.TotalImpressionCap;
import com.zenvitec.locker.VideoOverlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;


import localserver.ScreenApi;

/** The lock screen the app registers with the SDK, shown to an activated user: the slider's unlock paid in points, its landing. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A signed-in user whose lock screen is activated, its locker service running with campaigns from the server. */
    @Before
    public void activatedUser() throws Exception {
        AppTests.signedIn();
        SlideAppHolder.getInstance2().activateBuzzScreen();
        waitFor(() -> BuzzScreen.getInstance().isActivated());
        AppTests.runLockerService();
    }

    private ShadowKeyguardManager keyguard() {
        return shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE));
    }

    /** The lock screen as the app asks the SDK for it, showing a campaign from the pool. */
    private SlideLockActivity showLockScreen() throws Exception {
        // The lock screen shows over the system's keyguard (Robolectric's dismiss request needs a locked keyguard when no callback is given).
        keyguard().setKeyguardLocked(true);
        BuzzScreen.getInstance().showLockScreen();
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(SlideLockActivity.class.getName(), shown.getComponent().getClassName());
        SlideLockActivity activity = Robolectric.buildActivity(SlideLockActivity.class, shown).setup().get();
        // The first lock screen asks for consent to the app's privacy policy; the user agrees.
        if (!PrivacyPolicyHelper.isConsentGiven()) {
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.checkboxConsent) != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((CheckBox) dialog.findViewById(R.id.checkboxConsent)).setChecked(true);
            dialog.findViewById(R.id.buttonConfirm).performClick();
            waitFor(PrivacyPolicyHelper::isConsentGiven);
        }
        // A network banner with no fill leaves the pool, and its lock screen falls back to the default campaign (id 0).
        waitFor(() -> activity.getCampaign() != null
                && (activity.getCampaign().getId() > 0 || BuzzLocker.getInstance().getCampaignPool().getCampaign(2007) == null));
        return activity;
    }

    @Test
    public void slidingToUnlockCreditsTheCampaignsPoints() throws Exception {
        SlideLockActivity activity = showLockScreen();
        Campaign campaign = activity.getCampaign();
        // What the lock screen offers for unlocking this campaign: its unlock reward and the base reward.
        int reward = campaign.getUnlockPoints();
        assertTrue(reward > 0);

        ((Slider) activity.findViewById(R.id.lock_slider)).onSwipeRight();

        int deviceId = BuzzScreen.getInstance().getUserProfile().getUserDeviceId();
        waitFor(() -> ScreenApi.get().getPoints(deviceId) == reward);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void slidingToTheLandingSideOpensTheCampaignOnceTheDeviceIsUnlocked() throws Exception {
        SlideLockActivity activity = showLockScreen();
        Campaign campaign = activity.getCampaign();
        int points = campaign.getLandingPoints();
        assertTrue(points > 0);
        Slider slider = activity.findViewById(R.id.lock_slider);
        assertEquals("+" + campaign.getLandingPoints(), slider.getSliderRightIndicator().getText().toString());

        // Dragging the slider onto its landing page selects page 1, which the lock screen takes as the landing swipe.
        slider.getPager().setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Still locked: the helper asks for the keyguard to go, and the landing waits for the user to unlock.
        assertEquals(LandingHelperActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The landing's reward is booked at once (the server credits it from the click URL): the campaign pays no more this hour.
        assertEquals(0, campaign.getLandingPoints());
        assertEquals(0, campaign.getUnlockPoints());
        assertEquals("", slider.getSliderRightIndicator().getText().toString());

        keyguard().setKeyguardLocked(false);
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The browser opens the click url: the server credits the landing reward once and leads on to the landing page.
        int deviceId = BuzzScreen.getInstance().getUserProfile().getUserDeviceId();
        for (int i = 0; i < 2; i++) {
            HttpURLConnection click = (HttpURLConnection) new URL(page.getDataString()).openConnection();
            click.setInstanceFollowRedirects(false);
            assertEquals(302, click.getResponseCode());
            assertEquals(ServerUrl.of("https://screen.sdk-vendor.example/landing/" + campaign.getId()), click.getHeaderField("Location"));
        }
        assertEquals(points, ScreenApi.get().getPoints(deviceId));
    }

    @Test
    public void successiveLockScreensShowEachCreativeTypeAndLandOnItsPage() throws Exception {
        int deviceId = BuzzScreen.getInstance().getUserProfile().getUserDeviceId();
        Set<String> shown = new HashSet<>(), landed = new HashSet<>();
        // Each ad is capped (ipu, tipu or dipu): once seen, the next lock screen shows the next one, then content.
        for (int i = 0; i < 10; i++) {
            SlideLockActivity activity = showLockScreen();
            Campaign campaign = activity.getCampaign();
            shown.add(campaign.getCampaignPresenter().getClass().getSimpleName());
            int points = ScreenApi.get().getPoints(deviceId) + campaign.getLandingPoints();
            ((Slider) activity.findViewById(R.id.lock_slider)).getPager().setCurrentItem(1);
            if (campaign.isLandingCardView()) {
                // The card view asks the server for the landing reward itself.
                waitFor(() -> ScreenApi.get().getPoints(deviceId) == points);
                landed.add("cardview");
            }
            // A video's page opens once the server has answered its click.
            for (int k = 0; k < 50 && shadowOf(app).peekNextStartedActivity() == null; k++) {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && !next.getComponent().getClassName().equals(LandingHelperActivity.class.getName())) {
                landed.add(next.getComponent().getClassName());
                // The overlay finds the campaign and its page in the pool.
                assertFalse(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get().isFinishing());
            }
            activity.finish();
        }
        assertEquals(new HashSet<>(Arrays.asList("ImagePresenter", "NativeAdPresenter", "WebPresenter",
                "VastVideoAdPresenter", "DirectVideoAdPresenter")), shown);
        assertEquals(new HashSet<>(Arrays.asList(LandingOverlayActivity.class.getName(), VideoOverlayActivity.class.getName(),
                "cardview")), landed);
        // The network native ad is asked of its network's SDK, which answers no fill: it stays in the pool, never shown.
        Campaign sdkAd = BuzzLocker.getInstance().getCampaignPool().getCampaign(2008);
        assertTrue(((CreativeSdk) sdkAd.getCreative()).getNativeSdk() instanceof AdmobNativeSdk);
        assertFalse(sdkAd.canDisplayNow());
        // The network banner's SDK answers no fill too, once shown: the banner is dropped from the pool.
        assertNull(BuzzLocker.getInstance().getCampaignPool().getCampaign(2007));
        // The lock screen's analytics arrive at the server.
        waitFor(() -> !ScreenApi.get().getAnalyticsEvents().isEmpty());
    }

    @Test
    public void swipingTheRollingLockScreenShowsTheNextCampaignAndCountsItsImpression() throws Exception {
        // The settings' lab option "rolling lock screen": without the feed the vertical pager holds every campaign.
        BuzzScreen.getInstance().setUseFeed(false);
        SlideLockActivity activity = showLockScreen();
        VerticalViewPagerWrapper pager = activity.findViewById(R.id.bsPager);
        assertTrue(pager.getAdapter().getCount() > 1);
        Campaign first = activity.getCampaign();
        TotalImpressionCap impressions = BuzzLocker.getInstance().getTotalImpressionCap();

        // Swiping up selects the pager's next page, which the lock screen makes its current campaign.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        Campaign next = activity.getCampaign();
        assertNotEquals(first.getId(), next.getId());
        Slider slider = activity.findViewById(R.id.lock_slider);
        assertEquals("+" + next.getLandingPoints(), slider.getSliderRightIndicator().getText().toString());
        assertEquals(1, impressions.getImp(next.getId()));
    }
}
