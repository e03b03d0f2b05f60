/*
 * Builds the AdAdapter for one campaign from the runtime type of its AdModel. Banner configs and
 * native models both get a BasePresenter from PresenterFactory, wrapped as OptimizerAdapter or
 * FallbackAdapter respectively. Any other model becomes an InterstitialAdapter around an ad from
 * InterstitialAdFactory. A MessageException from either factory passes straight to the caller.
 */
package com.zenvitec.core.adapter;

import android.content.Context;

import com.zenvitec.baro.common.AdapterConfig;
import com.zenvitec.core.exception.MessageException;
import com.zenvitec.core.interstitialad.BaseInterstitialAd;
import com.zenvitec.core.interstitialad.InterstitialAdFactory;
import com.zenvitec.core.model.AdModel;
import com.zenvitec.core.model.banner.BannerConfig;
import com.zenvitec.core.model.network.NativeAdModel;
import com.zenvitec.core.model.object.Campaign;
import com.zenvitec.core.presenter.BasePresenter;
import com.zenvitec.core.presenter.PresenterFactory;

public class AdAdapterFactory {
    public static AdAdapter createAdapter(Context context, AdapterConfig adapterConfig, Campaign campaign, AdModel adModel) throws MessageException {
        // BannerConfig is tested first, then NativeAdModel; anything else, null included, since
        // instanceof is false for null, takes the interstitial branch.
        return adModel instanceof BannerConfig ? createOptimizerAdapter(context, adapterConfig, campaign, adModel) : adModel instanceof NativeAdModel ? createFallbackAdapter(context, adapterConfig, campaign, adModel) : createInterstitialAdapter(context, adapterConfig, campaign, adModel);
    }

    private static OptimizerAdapter createOptimizerAdapter(Context context, AdapterConfig adapterConfig, Campaign campaign, AdModel adModel) throws MessageException {
        BasePresenter presenter = PresenterFactory.create(context, adapterConfig, campaign, adModel);
        return new OptimizerAdapter(presenter);
    }

    private static FallbackAdapter createFallbackAdapter(Context context, AdapterConfig adapterConfig, Campaign campaign, AdModel adModel) throws MessageException {
        BasePresenter presenter = PresenterFactory.create(context, adapterConfig, campaign, adModel);
        return new FallbackAdapter(presenter);
    }

    private static InterstitialAdapter createInterstitialAdapter(Context context, AdapterConfig adapterConfig, Campaign campaign, AdModel adModel) throws MessageException {
        // adModel is not used here; the interstitial is built from the context, campaign and
        // adapter config alone.
        BaseInterstitialAd interstitialAd = InterstitialAdFactory.create(context, campaign, adapterConfig);
        return new InterstitialAdapter(interstitialAd);
    }
}
