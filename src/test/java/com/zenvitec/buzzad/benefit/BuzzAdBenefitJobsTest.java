package com.zenvitec.buzzad.benefit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.zenvitec.buzzad.benefit.core.ad.AdError;
import com.zenvitec.buzzad.benefit.core.models.UserProfile;
import com.zenvitec.buzzad.benefit.presentation.NativeConfig;
import com.zenvitec.buzzad.benefit.presentation.interstitial.InterstitialAdConfig;
import com.zenvitec.buzzad.benefit.presentation.interstitial.InterstitialAdHandler;
import com.zenvitec.buzzad.benefit.presentation.interstitial.InterstitialAdHandlerFactory;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoaderParams;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView;
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult;
import com.zenvitec.buzzad.benefit.util.SessionReadyBroadcastManager;
import com.zenvitec.buzzad.browser.BuzzAdBrowser;
import com.zenvitec.buzzad.browser.BuzzAdBrowserActivity;
import com.zenvitec.buzzad.sdk.BuzzAd;
import com.zenvitec.buzzad.sdk.OfferWallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import localserver.BenefitApi;
import localserver.LocalServer;

/**
 * The benefit SDK's jobs as the app starts them (SlideAppHolder's init, home's interstitial,
 * BuzzAdManager's offerwall), against the local server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class BuzzAdBenefitJobsTest {
    private static final String APP_ID = "YOUR_ZENVITEC_APP_ID";
    private static final String UNIT_ID = "YOUR_POP_UNIT_ID";

    private Context context;

    @Before
    public void setUp() {
        LocalServer.get();
        context = RuntimeEnvironment.getApplication();
        // As SlideAppHolder.initBuzzAdBenefit: one init per process, later calls are ignored.
        BuzzAdBenefit.init(context, new BuzzAdBenefitConfig.Builder(APP_ID)
                .add(new NativeConfig.Builder(UNIT_ID).build())
                .build());
    }

    /** Runs the main looper until the condition holds (background HTTP calls post back to it). */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private String signIn() {
        String userId = "user-" + UUID.randomUUID();
        AtomicBoolean ready = new AtomicBoolean();
        UserProfile profile = new UserProfile.Builder(BuzzAdBenefit.getUserProfile())
                .userId(userId)
                .gender(UserProfile.Gender.FEMALE)
                .birthYear(1990)
                .sessionKey(null)
                .build();
        BuzzAdBenefit.setUserProfile(profile);
        new SessionReadyBroadcastManager().registerSessionReadyBroadcastReceiver(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                ready.set(true);
            }
        }, BuzzAdBenefit.getUserProfile());
        await(ready::get);
        return userId;
    }

    private List<NativeAd> loadAds() {
        AtomicReference<Collection<NativeAd>> loaded = new AtomicReference<>();
        AtomicReference<AdError> failed = new AtomicReference<>();
        new NativeAdLoader(UNIT_ID).loadAds(new NativeAdLoader.OnAdsLoadedListener() {
            @Override
            public void onAdsLoaded(Collection<NativeAd> nativeAds) {
                loaded.set(nativeAds);
            }

            @Override
            public void onLoadError(AdError error) {
                failed.set(error);
            }
        }, new NativeAdLoaderParams.Builder().count(3).build());
        await(() -> loaded.get() != null || failed.get() != null);
        assertNull(failed.get());
        return new ArrayList<>(loaded.get());
    }

    @Test
    public void initWithProfileOpensSession() {
        String userId = signIn();

        UserProfile profile = BuzzAdBenefit.getUserProfile();
        assertEquals(userId, profile.getUserId());
        assertNotNull(profile.getSessionKey());
        assertTrue(profile.getUserDeviceId() > 0);
        assertNotNull(profile.getAdId());
        assertEquals(APP_ID, BuzzAdBenefitBase.getInstance().getCore().getAppId());
    }

    @Test
    public void nativeAdClickIsRewardedOncePerUser() {
        String userId = signIn();
        NativeAd cpc = null;
        for (NativeAd nativeAd : loadAds()) {
            if ("CPC".equals(nativeAd.getAd().getRevenueType())) cpc = nativeAd;
        }
        assertNotNull(cpc);
        assertEquals(3, cpc.getAvailableReward());

        List<RewardResult> results = clickAndAwaitReward(cpc);
        assertEquals(RewardResult.SUCCESS, results.get(0));
        assertTrue(cpc.isClicked());
        assertTrue(cpc.isParticipated());
        assertEquals(0, cpc.getAvailableReward());
        assertEquals(3, BenefitApi.instance().balanceOf(APP_ID, userId));
        assertTrue(BenefitApi.instance().eventCount(cpc.getAd().getId(), "impression") >= 1);

        // The same ad again (fresh from the server): no second reward for this user.
        NativeAd again = new NativeAd(UNIT_ID, cpc.getAd());
        assertEquals(RewardResult.ALREADY_PARTICIPATED, clickAndAwaitReward(again).get(0));
        assertTrue(again.isParticipated());
        assertEquals(3, BenefitApi.instance().balanceOf(APP_ID, userId));
    }

    private List<RewardResult> clickAndAwaitReward(NativeAd nativeAd) {
        List<RewardResult> results = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeAdView adView = new NativeAdView(activity);
        View cta = new View(activity);
        adView.addView(cta);
        activity.setContentView(adView);
        List<View> clickable = new ArrayList<>();
        clickable.add(cta);
        adView.setClickableViews(clickable);
        adView.addOnNativeAdEventListener(new NativeAdView.OnNativeAdEventListener() {
            @Override
            public void onImpressed(NativeAdView view, NativeAd ad) {
            }

            @Override
            public void onClicked(NativeAdView view, NativeAd ad) {
            }

            @Override
            public void onRewardRequested(NativeAdView view, NativeAd ad) {
            }

            @Override
            public void onRewarded(NativeAdView view, NativeAd ad, RewardResult rewardResult) {
                results.add(rewardResult);
            }

            @Override
            public void onParticipated(NativeAdView view, NativeAd ad) {
            }
        });
        adView.setNativeAd(nativeAd);
        cta.performClick();
        await(() -> !results.isEmpty());
        return results;
    }

    @Test
    public void adsNeedAnOpenSession() {
        BuzzAdBenefit.setUserProfile(null);
        AtomicReference<AdError> failed = new AtomicReference<>();
        new NativeAdLoader(UNIT_ID).loadAd(new NativeAdLoader.OnAdLoadedListener() {
            @Override
            public void onAdLoaded(NativeAd nativeAd) {
            }

            @Override
            public void onLoadError(AdError error) {
                failed.set(error);
            }
        });
        await(() -> failed.get() != null);
        assertEquals(com.zenvitec.buzzad.benefit.core.network.ApiException.ErrorType.INVALID_SESSION, failed.get().getErrorType());
    }

    @Test
    public void interstitialIsShownAndClosed() {
        signIn();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAdConfig config = new InterstitialAdConfig.Builder()
                .titleText("Earn points")
                .showInquiryButton(true)
                .build();
        InterstitialAdHandler handler = new InterstitialAdHandlerFactory()
                .create("YOUR_INTERSTITIAL_UNIT_ID", InterstitialAdHandler.Type.Dialog);
        handler.show(activity, config);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The inquiry button opens the unit's reward inquiry page for the signed-in user.
        dialog.findViewById(com.zenvitec.buzzad.benefit.base.R.id.bab_interstitial_inquiry).performClick();
        Intent inquiry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, inquiry.getAction());
        assertEquals("YOUR_INTERSTITIAL_UNIT_ID", inquiry.getData().getQueryParameter("unit_id"));
        dialog.findViewById(com.zenvitec.buzzad.benefit.base.R.id.bab_interstitial_close).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    /** A landing page that stays open 6 s, turned after 3 s, counts as landed once, when it closes. */
    @Test
    public void landingPageTurnedMidwayReportsOnceOnClose() {
        List<Boolean> landed = new ArrayList<>();
        BuzzAdBrowser.getInstance(context).open("https://landing.example/", Collections.emptyList(), landed::add);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<BuzzAdBrowserActivity> browser = Robolectric.buildActivity(BuzzAdBrowserActivity.class, intent).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        browser.recreate();
        assertTrue(landed.isEmpty());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        browser.get().finish();
        assertEquals(Collections.singletonList(true), landed);
    }

    @Test
    public void offerwallOpensWithTheUsersOffers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BuzzAd.init("YOUR_BUZZAD_APP_KEY", activity);
        BuzzAd.getUserProfile().setBirthYear(1990);
        BuzzAd.getUserProfile().setGender("M");

        BuzzAd.showOfferWall(activity, "Offers", "bee-1");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OfferWallActivity.class.getName(), started.getComponent().getClassName());
        Activity offerwall = Robolectric.buildActivity(OfferWallActivity.class, started).setup().get();
        String url = shadowOf(findWebView(offerwall)).getLastLoadedUrl();
        Uri uri = Uri.parse(url);
        assertEquals("YOUR_BUZZAD_APP_KEY", uri.getQueryParameter("app_key"));
        assertEquals("bee-1", uri.getQueryParameter("user_id"));
        assertEquals("1990", uri.getQueryParameter("birth_year"));
        assertEquals("M", uri.getQueryParameter("gender"));
        assertEquals("Offers", offerwall.getTitle().toString());
    }

    private static WebView findWebView(Activity activity) {
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        return (WebView) content.getChildAt(0);
    }
}
