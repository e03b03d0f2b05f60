package com.zenvitec.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.zenvitec.adnadloader.SdkRendererFactory;
import com.zenvitec.buzzad.benefit.core.models.Creative;
import com.zenvitec.buzzad.benefit.core.models.CreativeSdk;
import com.zenvitec.buzzad.benefit.presentation.feed.ad.DefaultSdkAdsAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.ad.SdkAdsAdapter;
import com.zenvitec.buzzscreen.sdk.Campaign;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A lock-screen campaign's creative turned into its presenter (CampaignPresenterFactory), and the
 * benefit feed's SDK ads asked of the ad networks' renderers (SdkRendererFactory), whose stand-in
 * SDKs answer no fill.
 */
@RunWith(RobolectricTestRunner.class)
public class CreativePresentersAndSdkRenderersTest {

    /** Read as CampaignPool.addOrUpdateCampaigns reads an allocated campaign. */
    private static CampaignPresenter presenterOf(JSONObject raw) throws Exception {
        raw.put("id", 7).put("name", "c");
        Campaign campaign = new Gson().fromJson(raw.toString(), BuzzLocker.getInstance().getCustomCampaignClass());
        if (campaign.getRawCreative() == null) {
            campaign.setRawCreative(RawCampaignParser.parseCreativeFromRawCampaign(raw));
        }
        return campaign.getCampaignPresenter();
    }

    private static JSONObject typed(String type) throws Exception {
        return new JSONObject().put("creative", new JSONObject().put("type", type).put("image_url", "https://img.example/7.jpg"));
    }

    @Test
    public void eachCreativeTypeGetsItsPresenter() throws Exception {
        assertEquals(NativeAdPresenter.class, presenterOf(typed("NATIVE")).getClass());
        assertEquals(ImagePresenter.class, presenterOf(typed("IMAGE")).getClass());
        assertEquals(VastVideoAdPresenter.class, presenterOf(typed("VAST")).getClass());
        assertEquals(DirectVideoAdPresenter.class, presenterOf(typed("VIDEO")).getClass());
        assertEquals(WebPresenter.class, presenterOf(typed("JS")).getClass());
        // Campaigns without a creative object: the parser picks the nested network or web creative.
        JSONObject sdk = new JSONObject().put("native_ad", new JSONObject().put("network", "MOPUB").put("placement_id", "p1"));
        assertEquals(SdkAdPresenter.class, presenterOf(sdk).getClass());
        JSONObject adFit = new JSONObject().put("native_ad", new JSONObject().put("network", "ADFIT_NATIVE"));
        assertEquals(AdFitNativeAdPresenter.class, presenterOf(adFit).getClass());
        assertEquals(WebPresenter.class, presenterOf(new JSONObject().put("web_html", new JSONObject().put("html", "<p>hi</p>"))).getClass());
        assertEquals(BannerPresenter.class, presenterOf(new JSONObject().put("banner", new JSONObject().put("network", "ADMOB"))).getClass());
        assertEquals(ImagePresenter.class, presenterOf(new JSONObject().put("image_url", "https://img.example/7.jpg")).getClass());
        // A type this SDK does not know is shown as an image.
        assertEquals(ImagePresenter.class, presenterOf(typed("CAROUSEL")).getClass());
    }

    private static Throwable load(String network) throws InterruptedException {
        CreativeSdk creative = new CreativeSdk(Creative.Type.SDK, "t", "d", null, null, "Open", null, network, "placement-1", "publisher-1");
        AtomicReference<Throwable> error = new AtomicReference<>();
        new SdkRendererFactory(RuntimeEnvironment.getApplication()).create(creative.getAdnAdLoadData())
                .subscribe(renderer -> error.set(new AssertionError("rendered")), error::set);
        for (int i = 0; i < 200 && error.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return error.get();
    }

    @Test
    public void sdkNetworksAnswerNoFillAndTheFeedRowCollapses() throws Exception {
        assertEquals("Failure to load AdFit Ad, errorCode: " + com.kakao.adfit.ads.AdError.NO_AD, load("ADFIT").getMessage());
        assertEquals("Failure to load Outbrain Ad, empty response", load("OUTBRAIN").getMessage());
        assertTrue(load("FYBER").getMessage().contains("No SDK for ad network FYBER"));

        // The feed binds a failed load as a null renderer: the ad's row is hidden.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DefaultSdkAdsAdapter adapter = new DefaultSdkAdsAdapter();
        SdkAdsAdapter.NativeAdViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, null);
        assertNotNull(holder.itemView.getLayoutParams());
        assertEquals(View.GONE, holder.itemView.getVisibility());
        assertEquals(0, holder.itemView.getLayoutParams().height);
    }
}
