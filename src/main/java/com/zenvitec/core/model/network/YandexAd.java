/*
 * Adapts a Yandex native ad to the AdBaseModel flow and also offers a static AppMetrica
 * initializer. The constructor requires a non-empty block id and builds one NativeAdLoader whose
 * callbacks either report onFailed or store the loaded ad and run applyAdData; requestAd only
 * issues a load on that loader. applyAdData attaches an event listener, copies the text assets
 * into the shared fields and then calls the base step. bindView maps the layout's views onto the
 * SDK's view binder and binds the ad to it.
 */
package com.zenvitec.core.model.network;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvitec.core.nativead.NativeAdTypes;
import com.zenvitec.core.exception.MessageException;
import com.zenvitec.core.exception.BindViewException;
import com.zenvitec.core.exception.WrappedException;
import com.zenvitec.core.log.Logger;
import com.zenvitec.core.model.Adchoice;
import com.zenvitec.core.model.base.AdBaseModel;
import com.zenvitec.core.model.object.Creative;
import com.zenvitec.core.util.SdkUtils;
import com.zenvitec.core.util.StringUtils2;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.nativeads.NativeAdAssets;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;
import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdLoaderConfiguration;
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder;
import com.yandex.mobile.ads.nativeads.NativeGenericAd;

public class YandexAd extends AdBaseModel<NativeAdTypes.AdLayout> {
    /**
     * Set by the loader's success callback; bindView dereferences it, so a load must have
     * succeeded before binding.
     */
    private NativeGenericAd nativeAd;
    /**
     * Built once in the constructor and reused by every requestAd call.
     */
    private final NativeAdLoader adLoader;

    private String blockId;

    public YandexAd(Context context, Creative.Sdk sdk) throws MessageException {
        super(context);
        adView = null;
        this.blockId = sdk.getPlacementId();

        if (StringUtils2.isEmpty(blockId)) {
            throw new MessageException("The blockId should not empty" + " : " + "YANDEX");
        }

        NativeAdLoaderConfiguration configuration =
                new NativeAdLoaderConfiguration.Builder(blockId, true).build();
        adLoader = new NativeAdLoader(context.getApplicationContext(), configuration);
        adLoader.setOnLoadListener(new NativeAdLoader.OnLoadListener() {

            @Override
            public void onAdFailedToLoad(AdRequestError adRequestError) {
                // The SDK's error description becomes the failure reason.
                onFailed(adRequestError.getDescription());
            }

            @Override
            public void onAdLoaded(NativeGenericAd newnativeAd) {
                nativeAd = newnativeAd;
                // Each successful load replaces the stored ad before its assets are read.
                applyAdData();
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();

    }


    @Override
    protected void applyAdData() {

        // A null ad from the loader is reported as a failure instead of being dereferenced below.
        if (nativeAd == null) {
            onFailed("onAdFailedToLoad - NativeAd is null");
        } else {
            // Images are requested here and again in bindView after binding.
            nativeAd.loadImages();

            nativeAd.setAdEventListener(new NativeAdEventListener() {

                @Override
                public void onAdImpressionTracked() {
                }

                @Override
                public void onAdClicked() {
                    // Only clicks are forwarded; the impression, leave and return callbacks do
                    // nothing.
                    if(listener != null) listener.onAdClicked();
                }

                @Override
                public void onLeftApplication() {
                }

                @Override
                public void onReturnedToApplication() {
                }

                @Override
                public void onAdImpressionFailed(@NonNull NativeAdException e) {

                }

                @Override
                public void onImpression(@Nullable ImpressionData impressionData) {

                }

            });

            NativeAdAssets adAssets = nativeAd.getAdAssets();
            // Each asset that StringUtils2 reports as empty is stored as "", and the remaining
            // assets are copied as they are.
            title = StringUtils2.isEmpty(adAssets.getTitle()) ? "" : adAssets.getTitle();
            body = StringUtils2.isEmpty(adAssets.getBody()) ? "" : adAssets.getBody();

            callToAction = StringUtils2.isEmpty(adAssets.getCallToAction()) ? "" : adAssets.getCallToAction();
            age = StringUtils2.isEmpty(adAssets.getAge()) ? "" : adAssets.getAge();
            warning = StringUtils2.isEmpty(adAssets.getWarning()) ? "" : adAssets.getWarning();

            super.applyAdData();
        }
    }



    /**
     * Activates AppMetrica with logging and activity auto-tracking, then sets
     * SdkUtils.yandexEnabled; an empty key throws IllegalArgumentException before any SDK call is
     * made.
     */
    public static void initMetrica(Application app, String apiKey) {
        if (StringUtils2.isEmpty(apiKey)) {
            throw new IllegalArgumentException("The API key of AppMetrica is invalid");
        }

        try {
            YandexMetrica.activate(app, YandexMetricaConfig.newConfigBuilder(apiKey).withLogs().build());
            YandexMetrica.enableActivityAutoTracking(app);
            SdkUtils.yandexEnabled = true;
        } catch (java.lang.NoClassDefFoundError e) {
            Logger.error("[SDK:YANDEX]", "The Yandex mediation SDK must be integrated to initialize AppMetrica");
        }
    }

    @Override
    protected void requestAd() {
        // The guard keeps the log message from being built when logging is off.
        if (Logger.isEnabled()) {
            Logger.debug("[SDK:YANDEX]", "startRtb" + " YANDEX" + " - " + this.blockId);
        }

        AdRequest adRequest = AdRequest.builder().build();
        adLoader.loadAd(adRequest);
    }

    @Override
    public void bindView(NativeAdTypes.AdLayout adLayout) throws BindViewException {
        super.bindView(adLayout);

        // Each layout view is cast to the widget type the binder expects; a view of another type
        // fails with ClassCastException, which is not wrapped in BindViewException.
        NativeAdViewBinder nativeAdViewBinder = new NativeAdViewBinder.Builder((View) adLayout)
                .setTitleView((TextView)adLayout.getTitleView())
                .setBodyView((TextView)adLayout.getDescriptionView())
                .setImageView((ImageView)adLayout.getCoverImageView())
                .setIconView((ImageView)adLayout.getIconImageView())
                .setCallToActionView((Button)adLayout.getCallToActionView())
                .setSponsoredView((TextView)adLayout.getSponsoredView())
                .setAgeView((TextView)adLayout.getRegulationView())
                .setWarningView((TextView)adLayout.getDisclaimerView())
                .build();

        try {
            // Binding errors raised by the SDK are rethrown as BindViewException, so callers see a
            // single exception type.
            nativeAd.bindNativeAd(nativeAdViewBinder);
            nativeAd.loadImages();
        } catch (NativeAdException e) {
            throw new BindViewException(e);
        }

    }

    @Override
    public Adchoice getAdchoice(String adchoiceImageUrl){
        // Built on the first call and cached; the passed URL becomes the click URL, and URLs
        // passed in later calls are ignored.
        if(adchoice == null) {
            adchoice = new Adchoice.Builder().clickUrl(adchoiceImageUrl).build();
        }
        return adchoice;
    }

    @Override
    public void prepareClick(Context context) { }

    @Override
    public String getNetworkName() {
        return "YANDEX";
    }
}
