/*
 * Supplies a NativeAdLoader built by PottoModule.INSTANCE.providePottoAdLoader from a PottoConfig.
 * get() resolves the config first, so the loader is made from whatever config the provider returns
 * at that moment.
 */
package com.zenvitec.buzzad.benefit.pop.potto.di;

import com.zenvitec.buzzad.benefit.pop.potto.PottoConfig;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PottoModule_ProvidePottoAdLoaderFactory implements Factory<NativeAdLoader> {
  private final Provider<PottoConfig> configProvider;

  public PottoModule_ProvidePottoAdLoaderFactory(Provider<PottoConfig> configProvider) {
    this.configProvider = configProvider;
  }

  public static PottoModule_ProvidePottoAdLoaderFactory create(
      Provider<PottoConfig> configProvider) {
    return new PottoModule_ProvidePottoAdLoaderFactory(configProvider);
  }

  /**
   * A null loader from the module raises NullPointerException with the message below instead of
   * reaching callers.
   */
  public static NativeAdLoader providePottoAdLoader(PottoConfig config) {
    return Preconditions.checkNotNull(PottoModule.INSTANCE.providePottoAdLoader(config), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public NativeAdLoader get() {
    return providePottoAdLoader(configProvider.get());
  }
}
