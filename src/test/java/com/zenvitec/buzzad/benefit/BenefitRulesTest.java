package com.zenvitec.buzzad.benefit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.zenvitec.buzzad.benefit.core.ad.AdConfig;
import com.zenvitec.buzzad.benefit.core.ad.AdRequestConfig;
import com.zenvitec.buzzad.benefit.core.ad.ClickUrlBuilder;
import com.zenvitec.buzzad.benefit.core.ad.domain.model.AdRequest;
import com.zenvitec.buzzad.benefit.core.ad.domain.model.RewardResponse;
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.AdRepository;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.FetchAdUseCase;
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardError;
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardErrorFactory;
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository;
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore;
import com.zenvitec.buzzad.benefit.core.models.Ad;
import com.zenvitec.buzzad.benefit.core.models.CreativeVideo;
import com.zenvitec.buzzad.benefit.core.models.UserProfile;
import com.zenvitec.buzzad.benefit.core.network.ApiException;
import com.zenvitec.adnadloader.SdkRendererFactory;
import com.zenvitec.buzzad.benefit.presentation.NativeConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.ad.FeedSdkAdsLoader;
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult;
import com.zenvitec.lib.session.data.mapper.SessionRequestMapper;
import com.zenvitec.lib.session.domain.SessionUseCase;
import com.zenvitec.lib.session.domain.model.Session;
import com.zenvitec.lib.session.domain.model.SessionRequest;
import com.zenvitec.lib.session.domain.repository.SessionRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * The rules the benefit jobs rest on: sessions, ad requests, rewards, click urls, configs, storage.
 */
@RunWith(RobolectricTestRunner.class)
public class BenefitRulesTest {

    @Test
    public void sessionRequestMissingAFieldFailsWithoutACall() {
        AtomicInteger calls = new AtomicInteger();
        SessionRepository repository = new SessionRepository() {
            @Override
            public Single<Session> getSession(SessionRequest request) {
                calls.incrementAndGet();
                return Single.just(new Session("u", "key", 1));
            }

            @Override
            public void clear() {
            }
        };
        SessionUseCase useCase = new SessionUseCase(repository, Schedulers.trampoline());
        SessionRequest noAdId = new SessionRequest("app", "u", null, "Pixel", "en_US", "1080x1920", null, 0);

        useCase.getSession(noAdId).test().assertError(IllegalArgumentException.class);
        assertEquals(0, calls.get());

        Map<String, String> params = new SessionRequestMapper().transform(
                new SessionRequest("app", "u", "ifa", "Pixel", "en_US", "1080x1920", "F", 0));
        assertEquals("F", params.get("gender"));
        assertFalse(params.containsKey("birth_year"));
    }

    @Test
    public void adsAreNotAskedForWithoutASession() {
        AtomicInteger calls = new AtomicInteger();
        AdRepository repository = request -> {
            calls.incrementAndGet();
            return Single.just(java.util.Collections.<Ad>emptyList());
        };
        BuzzAdSessionRepository noSession = new BuzzAdSessionRepository() {
            @Override
            public UserProfile getUserProfile() {
                return null;
            }

            @Override
            public String getAuthToken() {
                return null;
            }

            @Override
            public boolean hasSession() {
                return false;
            }
        };
        new FetchAdUseCase(repository, noSession).execute("unit", new AdRequestConfig.Builder().build())
                .test()
                .assertError(e -> e instanceof ApiException
                        && ((ApiException) e).getErrorType() == ApiException.ErrorType.INVALID_SESSION);
        assertEquals(0, calls.get());
    }

    @Test
    public void videoCreativeIsReadWithItsVideoFields() {
        Ad ad = new Gson().fromJson("{\"id\":1,\"creative\":{\"type\":\"VIDEO\",\"title\":\"Trailer\","
                + "\"template_type\":\"VERTICAL\",\"thumbnail_url\":\"https://ad.example/t.png\",\"autoplay\":2}}", Ad.class);
        CreativeVideo creative = (CreativeVideo) ad.getCreative();
        assertEquals(CreativeVideo.TemplateType.VERTICAL, creative.getTemplateType());
        assertEquals("https://ad.example/t.png", creative.getThumbnailUrl());
        assertEquals(2, creative.getAutoplay());
    }

    @Test
    public void rewardErrorsMapToTheirResults() {
        RewardErrorFactory factory = new RewardErrorFactory();
        assertEquals(RewardResult.ALREADY_PARTICIPATED,
                RewardResult.from(factory.create(new RewardResponse(409, "already", 0))));
        assertEquals(RewardResult.NOT_CONVERTED,
                RewardResult.from(factory.create(new RewardResponse(404, "no", 0))));
        assertEquals(RewardError.Type.NETWORK_ERROR, factory.create(new IOException("down")).getType());
        assertEquals(RewardError.Type.SERVER_ERROR, factory.create(new RewardResponse(500, "x", 0)).getType());
    }

    @Test
    public void clickUrlCarriesOnlyTheKnownUserDetails() {
        Uri full = Uri.parse(new ClickUrlBuilder("https://ad.example/click?c=1")
                .packageName("com.miletix").unitDeviceToken("u1").deviceId(42).build());
        assertEquals("1", full.getQueryParameter("c"));
        assertEquals("u1", full.getQueryParameter("unit_device_token"));
        assertEquals("42", full.getQueryParameter("device_id"));

        Uri anonymous = Uri.parse(new ClickUrlBuilder("https://ad.example/click")
                .unitDeviceToken(null).deviceId(0).build());
        assertNull(anonymous.getQueryParameter("unit_device_token"));
        assertNull(anonymous.getQueryParameter("device_id"));
    }

    @Test
    public void configFindsUnitsByIdAndClassAndKeepsTheDefaultAdFeature() {
        NativeConfig nativeConfig = new NativeConfig.Builder("unit-1").build();
        BuzzAdBenefitConfig config = new BuzzAdBenefitConfig.Builder("app").add(nativeConfig).build();

        assertSame(nativeConfig, config.getUnitConfig("unit-1", NativeConfig.class));
        assertNull(config.getUnitConfig("unit-2", NativeConfig.class));
        assertTrue(config.getFeatureConfig(ConfigurableFeature.AD, AdConfig.class) != null);
        assertFalse(config.getFeatureConfig(ConfigurableFeature.AD, AdConfig.class).isAnonymousUsecase().execute());
    }

    @Test
    public void feedSdkAdLoadWithNoSdkAdsFinishesAndLetsTheNextLoadRun() {
        FeedSdkAdsLoader loader = new FeedSdkAdsLoader(new SdkRendererFactory(RuntimeEnvironment.getApplication()));
        AtomicInteger completed = new AtomicInteger();
        FeedSdkAdsLoader.SdkLoadEventListener listener = new FeedSdkAdsLoader.SdkLoadEventListener() {
            @Override
            public void onNotifyItemChanged(int itemIndex) {
            }

            @Override
            public void onSdkAdsNoFill() {
            }

            @Override
            public void onComplete() {
                completed.incrementAndGet();
            }
        };
        loader.loadAds(Collections.emptyList(), listener);
        loader.loadAds(Collections.emptyList(), listener);
        assertEquals(2, completed.get());
    }

    @Test
    public void preferenceStoreKeepsValuesByClass() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore store = new PreferenceStore(context, "test-store");
        store.set("flag", true);
        store.set("unit", "u1");
        store.set("profile", new UserProfile.Builder(null).userId("u1").birthYear(1990).build());

        assertEquals(Boolean.TRUE, store.get("flag", Boolean.class));
        assertEquals("u1", store.get("unit", String.class));
        assertEquals(1990, store.get("profile", UserProfile.class).getBirthYear());
        store.set("unit", null);
        assertNull(store.get("unit", String.class));
        assertNull(new PreferenceStore(context, "test-store").get("missing", String.class));
    }
}
