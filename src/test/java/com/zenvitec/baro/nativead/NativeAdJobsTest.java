package com.zenvitec.baro.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.zenvitec.baro.BuzzAdError;
import com.zenvitec.baro.ui.BuzzWebActivity;
import com.zenvitec.core.model.LandingType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import localserver.LocalServer;

/**
 * Publisher native ads: NativeAd asks the ad server through AdLoader, the mediation
 * fills campaigns in the server's order, and the filled ad is bound into a NativeAdView.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdJobsTest {
    private Context context;

    @Before
    public void setUp() {
        LocalServer.get();
        context = RuntimeEnvironment.getApplication();
    }

    private static final class Result {
        final AtomicReference<Ad> ad = new AtomicReference<>();
        final AtomicReference<BuzzAdError> error = new AtomicReference<>();
        final AtomicInteger clicks = new AtomicInteger();
    }

    private Result load(String placementId) throws InterruptedException {
        final Result result = new Result();
        NativeAd nativeAd = new NativeAd.Builder(context, placementId, new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                result.ad.set(ad);
            }

            @Override
            public void onClick(Ad ad) {
                result.clicks.incrementAndGet();
            }

            @Override
            public void onImpressed(Ad ad) {
            }

            @Override
            public void onError(BuzzAdError error) {
                result.error.set(error);
            }
        }).build();
        nativeAd.loadAd();
        long end = System.currentTimeMillis() + 15000;
        while (result.ad.get() == null && result.error.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return result;
    }

    @Test
    public void nativeAdLoadedThroughAdLoaderIsBoundIntoNativeAdView() throws Exception {
        Result result = load("BANNER_AD_UNIT_ID");

        assertNull(result.error.get());
        Ad ad = result.ad.get();
        assertNotNull(ad);
        // The network campaign listed first answers no fill, so the next campaign in the
        // server's order fills.
        assertEquals("Fresh Groceries", ad.getTitle());

        NativeAdView view = new NativeAdView(context);
        TextView title = new TextView(context);
        TextView description = new TextView(context);
        TextView cta = new TextView(context);
        view.addView(title);
        view.addView(description);
        view.addView(cta);
        view.setTitleView(title);
        view.setDescriptionView(description);
        view.setCallToActionView(cta);
        view.registerAd(ad);

        assertEquals("Fresh Groceries", title.getText().toString());
        assertEquals("Groceries at your door in an hour.", description.getText().toString());
        assertEquals("Order now", cta.getText().toString());
        assertTrue(view.getClickableViews().contains(title));
    }

    private TextView registerWithTitle(Ad ad) {
        NativeAdView view = new NativeAdView(context);
        TextView title = new TextView(context);
        view.addView(title);
        view.setTitleView(title);
        view.registerAd(ad);
        return title;
    }

    @Test
    public void secondClickWithinASecondIsNotReportedAgain() throws Exception {
        Result result = load("BANNER_AD_UNIT_ID");
        TextView title = registerWithTitle(result.ad.get());

        title.performClick();
        title.performClick();

        assertEquals(1, result.clicks.get());
    }

    @Test
    public void clickOnAdWhoseLinkNoAppOpensIsReportedWithoutCrashing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Result result = load("BANNER_AD_UNIT_ID");
        TextView title = registerWithTitle(result.ad.get());

        title.performClick();

        assertEquals(1, result.clicks.get());
    }

    @Test
    public void landingLinkThatNoAppHandlesStaysInTheInAppWebView() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent intent = LandingType.IN_APP.buildIntent(context, "market://details?id=com.example.app", null);

        BuzzWebActivity activity = Robolectric.buildActivity(BuzzWebActivity.class, intent).setup().get();

        assertFalse(activity.isFinishing());
    }

    @Test
    public void unknownPlacementAnswersNoFill() throws Exception {
        Result result = load("no-such-placement");

        assertNull(result.ad.get());
        assertEquals(BuzzAdError.NOFILL, result.error.get());
    }
}
