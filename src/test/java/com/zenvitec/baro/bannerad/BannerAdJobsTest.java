package com.zenvitec.baro.bannerad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.zenvitec.baro.BuzzAdError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import localserver.AdsApi;
import localserver.LocalServer;

/**
 * Publisher banner: BannerAdView loads its placement's banner from the ad server and
 * shows it; a tap on the banner fires the campaign's click tracker.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerAdJobsTest {
    private Context context;

    @Before
    public void setUp() {
        LocalServer.get();
        context = RuntimeEnvironment.getApplication();
    }

    private static void waitFor(AtomicInteger counter, AtomicReference<?> other) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (counter.get() == 0 && other.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void bannerIsShownInBannerAdViewAndItsClickIsTracked() throws Exception {
        final AtomicInteger loaded = new AtomicInteger();
        final AtomicInteger clicked = new AtomicInteger();
        final AtomicReference<BuzzAdError> error = new AtomicReference<>();
        BannerAdView view = new BannerAdView(context);
        view.setPlacementId("YOUR_BANNER_PLACEMENT_ID");
        view.setBannerSize(BannerSize.BANNER);
        view.setAdListener(new BannerAdListener() {
            @Override
            public void onAdLoaded() {
                loaded.incrementAndGet();
            }

            @Override
            public void onImpressed() {
            }

            @Override
            public void onClick() {
                clicked.incrementAndGet();
            }

            @Override
            public void onError(BuzzAdError e) {
                error.set(e);
            }
        });

        view.loadAd();
        waitFor(loaded, error);

        assertNull(error.get());
        assertEquals(1, loaded.get());
        assertEquals(View.VISIBLE, view.getVisibility());

        view.getViewGroup().performClick();
        long end = System.currentTimeMillis() + 10000;
        while (AdsApi.hits("track/click/6001") == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(1, clicked.get());
        assertEquals(1, AdsApi.hits("track/click/6001"));
    }

    @Test
    public void bannerOfUnknownPlacementReportsNoFill() throws Exception {
        final AtomicInteger loaded = new AtomicInteger();
        final AtomicReference<BuzzAdError> error = new AtomicReference<>();
        BannerAdView view = new BannerAdView(context);
        view.setPlacementId("no-such-banner");
        view.setBannerSize(BannerSize.BANNER);
        view.setAdListener(new BannerAdListener() {
            @Override
            public void onAdLoaded() {
                loaded.incrementAndGet();
            }

            @Override
            public void onImpressed() {
            }

            @Override
            public void onClick() {
            }

            @Override
            public void onError(BuzzAdError e) {
                error.set(e);
            }
        });

        view.loadAd();
        waitFor(loaded, error);

        assertEquals(0, loaded.get());
        assertEquals(BuzzAdError.NOFILL, error.get());
    }
}
