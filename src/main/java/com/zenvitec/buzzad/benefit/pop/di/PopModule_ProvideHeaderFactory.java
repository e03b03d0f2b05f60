/*
 * Supplies a string-to-string map to Dagger by passing the BuzzAdBenefitCore from its provider to
 * PopModule.provideHeader and refusing a null result.
 */
package com.zenvitec.buzzad.benefit.pop.di;

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class PopModule_ProvideHeaderFactory
    implements Factory<Map<String, String>> {
  private final PopModule module;

  private final Provider<BuzzAdBenefitCore> coreProvider;

  public PopModule_ProvideHeaderFactory(
      PopModule module, Provider<BuzzAdBenefitCore> coreProvider) {
    this.module = module;
    this.coreProvider = coreProvider;
  }

  @Override
  public Map<String, String> get() {
    // The core is requested from its provider on every call, so each get() asks the module for the
    // map again.
    return provideHeader(module, coreProvider.get());
  }

  public static PopModule_ProvideHeaderFactory create(
      PopModule module, Provider<BuzzAdBenefitCore> coreProvider) {
    return new PopModule_ProvideHeaderFactory(module, coreProvider);
  }

  public static Map<String, String> provideHeader(
      PopModule instance, BuzzAdBenefitCore core) {
    // A null map throws a NullPointerException rather than reaching the caller; an empty map
    // passes.
    return Preconditions.checkNotNull(
        instance.provideHeader(core), "Cannot return null from a non-@Nullable @Provides method");
  }
}
