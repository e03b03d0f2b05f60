/*
 * Supplies a PottoConfig built by PottoModule.INSTANCE.providePottoConfig from a String and the
 * BuzzAdBenefitConfig. Both values are resolved on each get(), the String first, and a null result
 * from the module throws NullPointerException. The ad loader and view model factories here take a
 * PottoConfig provider, so this factory's output can feed them when the graph wires them together.
 */
package com.zenvitec.buzzad.benefit.pop.potto.di;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig;
import com.zenvitec.buzzad.benefit.pop.potto.PottoConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PottoModule_ProvidePottoConfigFactory implements Factory<PottoConfig> {
  private final Provider<String> stringProvider;

  private final Provider<BuzzAdBenefitConfig> benefitConfigProvider;

  public PottoModule_ProvidePottoConfigFactory(Provider<String> stringProvider,
      Provider<BuzzAdBenefitConfig> benefitConfigProvider) {
    this.stringProvider = stringProvider;
    this.benefitConfigProvider = benefitConfigProvider;
  }

  public static PottoModule_ProvidePottoConfigFactory create(Provider<String> stringProvider,
      Provider<BuzzAdBenefitConfig> benefitConfigProvider) {
    return new PottoModule_ProvidePottoConfigFactory(stringProvider, benefitConfigProvider);
  }

  /**
   * The argument order, String then BuzzAdBenefitConfig, must match the module method. Both
   * arguments come straight from their providers.
   */
  public static PottoConfig providePottoConfig(String string, BuzzAdBenefitConfig benefitConfig) {
    return Preconditions.checkNotNull(PottoModule.INSTANCE.providePottoConfig(string, benefitConfig), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PottoConfig get() {
    return providePottoConfig(stringProvider.get(), benefitConfigProvider.get());
  }
}
