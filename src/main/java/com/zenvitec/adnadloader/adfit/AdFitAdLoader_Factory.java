/*
 * Dagger factory that builds an AdFitAdLoader from a native ad request and a native ad loader.
 * get() takes one value from each provider on every call, so each call yields a new loader.
 * newInstance lets a caller that already holds both objects skip the providers.
 */
package com.zenvitec.adnadloader.adfit;

import com.kakao.adfit.ads.na.AdFitNativeAdLoader;
import com.kakao.adfit.ads.na.AdFitNativeAdRequest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdFitAdLoader_Factory implements Factory<AdFitAdLoader> {
  private final Provider<AdFitNativeAdRequest> requestProvider;

  private final Provider<AdFitNativeAdLoader> loaderProvider;

  public AdFitAdLoader_Factory(Provider<AdFitNativeAdRequest> requestProvider,
      Provider<AdFitNativeAdLoader> loaderProvider) {
    this.requestProvider = requestProvider;
    this.loaderProvider = loaderProvider;
  }

  @Override
  public AdFitAdLoader get() {
    // The request comes first and the loader second, matching the constructor's parameter order.
    return newInstance(requestProvider.get(), loaderProvider.get());
  }

  public static AdFitAdLoader_Factory create(Provider<AdFitNativeAdRequest> requestProvider,
      Provider<AdFitNativeAdLoader> loaderProvider) {
    return new AdFitAdLoader_Factory(requestProvider, loaderProvider);
  }

  public static AdFitAdLoader newInstance(AdFitNativeAdRequest request, AdFitNativeAdLoader loader) {
    return new AdFitAdLoader(request, loader);
  }
}
