/*
 * Dagger factory that produces an AdFitNativeAdLoader from an Android Context and the ad load
 * data, leaving the construction to the singleton AdFitRendererModule. get() reads both providers
 * on each call and passes the values to the static method. The generated component skips the
 * providers and calls that static method with its stored context and data.
 */
package com.zenvitec.adnadloader.di;

import android.content.Context;

import com.zenvitec.adnadloader.AdnAdLoadData;
import com.kakao.adfit.ads.na.AdFitNativeAdLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdFitRendererModule_ProvideAdFitNativeAdLoaderFactory implements Factory<AdFitNativeAdLoader> {
  private final Provider<Context> contextProvider;

  private final Provider<AdnAdLoadData> dataProvider;

  public AdFitRendererModule_ProvideAdFitNativeAdLoaderFactory(Provider<Context> contextProvider,
      Provider<AdnAdLoadData> dataProvider) {
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
  }

  @Override
  public AdFitNativeAdLoader get() {
    return provideAdFitNativeAdLoader(contextProvider.get(), dataProvider.get());
  }

  public static AdFitRendererModule_ProvideAdFitNativeAdLoaderFactory create(
      Provider<Context> contextProvider, Provider<AdnAdLoadData> dataProvider) {
    return new AdFitRendererModule_ProvideAdFitNativeAdLoaderFactory(contextProvider, dataProvider);
  }

  public static AdFitNativeAdLoader provideAdFitNativeAdLoader(Context context,
      AdnAdLoadData data) {
    // A null from the module becomes a NullPointerException here instead of reaching the loader.
    return Preconditions.checkNotNull(AdFitRendererModule.INSTANCE.provideAdFitNativeAdLoader(context, data), "Cannot return null from a non-@Nullable @Provides method");
  }
}
