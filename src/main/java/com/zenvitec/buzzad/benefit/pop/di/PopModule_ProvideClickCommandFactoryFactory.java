/*
 * Supplies a ClickCommandFactory to Dagger by taking a Context, a unit id string and a
 * BuzzAdBenefitConfig from their providers and passing them to
 * PopModule.provideClickCommandFactory. get() resolves all three providers on every call and goes
 * through the static provideClickCommandFactory, which rejects a null result, so nothing is cached
 * here.
 */
package com.zenvitec.buzzad.benefit.pop.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig;
import com.zenvitec.buzzad.benefit.presentation.click.ClickCommandFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PopModule_ProvideClickCommandFactoryFactory
    implements Factory<ClickCommandFactory> {
  private final PopModule module;

  private final Provider<Context> contextProvider;

  private final Provider<String> unitIdProvider;

  private final Provider<BuzzAdBenefitConfig> configProvider;

  public PopModule_ProvideClickCommandFactoryFactory(
      PopModule module,
      Provider<Context> contextProvider,
      Provider<String> unitIdProvider,
      Provider<BuzzAdBenefitConfig> configProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.unitIdProvider = unitIdProvider;
    this.configProvider = configProvider;
  }

  @Override
  public ClickCommandFactory get() {
    // Providers are resolved in argument order: context, unit id, then config.
    return provideClickCommandFactory(
        module, contextProvider.get(), unitIdProvider.get(), configProvider.get());
  }

  public static PopModule_ProvideClickCommandFactoryFactory create(
      PopModule module,
      Provider<Context> contextProvider,
      Provider<String> unitIdProvider,
      Provider<BuzzAdBenefitConfig> configProvider) {
    return new PopModule_ProvideClickCommandFactoryFactory(
        module, contextProvider, unitIdProvider, configProvider);
  }

  public static ClickCommandFactory provideClickCommandFactory(
      PopModule instance,
      Context context,
      String unitId,
      BuzzAdBenefitConfig config) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null, so a null never reaches an injection site.
    return Preconditions.checkNotNull(
        instance.provideClickCommandFactory(context, unitId, config),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
