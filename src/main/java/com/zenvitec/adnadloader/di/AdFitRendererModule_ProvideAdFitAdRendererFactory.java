/*
 * Dagger factory that has the singleton AdFitRendererModule wrap an AdFitAdLoader into a Single of
 * SdkRenderer. get() takes a loader from its provider and delegates to the static method, which
 * the generated component also calls directly.
 */
package com.zenvitec.adnadloader.di;

import com.zenvitec.adnadloader.SdkRenderer;
import com.zenvitec.adnadloader.adfit.AdFitAdLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import io.reactivex.Single;

public final class AdFitRendererModule_ProvideAdFitAdRendererFactory implements Factory<Single<SdkRenderer>> {
  private final Provider<AdFitAdLoader> loaderProvider;

  public AdFitRendererModule_ProvideAdFitAdRendererFactory(Provider<AdFitAdLoader> loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  @Override
  public Single<SdkRenderer> get() {
    return provideAdFitAdRenderer(loaderProvider.get());
  }

  public static AdFitRendererModule_ProvideAdFitAdRendererFactory create(
      Provider<AdFitAdLoader> loaderProvider) {
    return new AdFitRendererModule_ProvideAdFitAdRendererFactory(loaderProvider);
  }

  public static Single<SdkRenderer> provideAdFitAdRenderer(AdFitAdLoader loader) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // callers never receive a null Single.
    return Preconditions.checkNotNull(AdFitRendererModule.INSTANCE.provideAdFitAdRenderer(loader), "Cannot return null from a non-@Nullable @Provides method");
  }
}
