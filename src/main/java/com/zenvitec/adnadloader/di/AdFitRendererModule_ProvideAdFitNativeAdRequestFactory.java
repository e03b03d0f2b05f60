/*
 * Dagger factory that turns the ad load data into an AdFitNativeAdRequest through the singleton
 * AdFitRendererModule. get() reads the data provider on each call and delegates to the static
 * method, which the generated component also calls directly.
 */
package com.zenvitec.adnadloader.di;

import com.zenvitec.adnadloader.AdnAdLoadData;
import com.kakao.adfit.ads.na.AdFitNativeAdRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdFitRendererModule_ProvideAdFitNativeAdRequestFactory implements Factory<AdFitNativeAdRequest> {
  private final Provider<AdnAdLoadData> dataProvider;

  public AdFitRendererModule_ProvideAdFitNativeAdRequestFactory(Provider<AdnAdLoadData> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public AdFitNativeAdRequest get() {
    return provideAdFitNativeAdRequest(dataProvider.get());
  }

  public static AdFitRendererModule_ProvideAdFitNativeAdRequestFactory create(
      Provider<AdnAdLoadData> dataProvider) {
    return new AdFitRendererModule_ProvideAdFitNativeAdRequestFactory(dataProvider);
  }

  public static AdFitNativeAdRequest provideAdFitNativeAdRequest(AdnAdLoadData data) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(AdFitRendererModule.INSTANCE.provideAdFitNativeAdRequest(data), "Cannot return null from a non-@Nullable @Provides method");
  }
}
