/*
 * Creates PottoViewModel instances for Dagger from six dependencies: a PottoConfig, a
 * LotteryUseCase, a PottoStateUseCase, a PottoMapper, a NativeAdLoader and a String. The
 * constructor only stores the providers. get() resolves all six in that fixed order and passes
 * them to newInstance, which calls the view model constructor. Nothing is kept, so each get()
 * makes a new view model.
 */
package com.zenvitec.buzzad.benefit.pop.potto;

import com.zenvitec.buzzad.benefit.pop.potto.model.PottoMapper;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader;
import com.zenvitec.lottery.LotteryUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PottoViewModel_Factory implements Factory<PottoViewModel> {
  private final Provider<PottoConfig> configProvider;

  private final Provider<LotteryUseCase> lotteryUseCaseProvider;

  private final Provider<PottoStateUseCase> stateUseCaseProvider;

  private final Provider<PottoMapper> mapperProvider;

  private final Provider<NativeAdLoader> adLoaderProvider;

  /**
   * Bound to a plain String, whose value reaches the view model as the last constructor argument,
   * s.
   */
  private final Provider<String> stringProvider;

  public PottoViewModel_Factory(Provider<PottoConfig> configProvider,
      Provider<LotteryUseCase> lotteryUseCaseProvider,
      Provider<PottoStateUseCase> stateUseCaseProvider, Provider<PottoMapper> mapperProvider,
      Provider<NativeAdLoader> adLoaderProvider, Provider<String> stringProvider) {
    this.configProvider = configProvider;
    this.lotteryUseCaseProvider = lotteryUseCaseProvider;
    this.stateUseCaseProvider = stateUseCaseProvider;
    this.mapperProvider = mapperProvider;
    this.adLoaderProvider = adLoaderProvider;
    this.stringProvider = stringProvider;
  }

  public static PottoViewModel_Factory create(Provider<PottoConfig> configProvider,
      Provider<LotteryUseCase> lotteryUseCaseProvider,
      Provider<PottoStateUseCase> stateUseCaseProvider, Provider<PottoMapper> mapperProvider,
      Provider<NativeAdLoader> adLoaderProvider, Provider<String> stringProvider) {
    return new PottoViewModel_Factory(configProvider, lotteryUseCaseProvider, stateUseCaseProvider, mapperProvider, adLoaderProvider, stringProvider);
  }

  /**
   * Lets callers that already hold all six dependencies build the view model without providers.
   * The order must match the PottoViewModel constructor.
   */
  public static PottoViewModel newInstance(PottoConfig config, LotteryUseCase lotteryUseCase,
      PottoStateUseCase stateUseCase, PottoMapper mapper, NativeAdLoader adLoader,
      String s) {
    return new PottoViewModel(config, lotteryUseCase, stateUseCase, mapper, adLoader, s);
  }

  @Override
  public PottoViewModel get() {
    // Providers are read left to right, config first and the String last, which matters only if
    // any provider has side effects.
    return newInstance(configProvider.get(), lotteryUseCaseProvider.get(), stateUseCaseProvider.get(), mapperProvider.get(), adLoaderProvider.get(), stringProvider.get());
  }
}
