/*
 * Supplies BuzzAdInAppPopUseCase instances for Dagger. Each get() call reads a fresh
 * InAppPopStateUseCase and a String from the two providers and passes them, in that order, to the
 * constructor, where the String becomes the unit id.
 */
package com.zenvitec.buzzad.benefit.pop;

import com.zenvitec.buzzad.benefit.pop.domain.InAppPopStateUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuzzAdInAppPopUseCase_Factory implements Factory<BuzzAdInAppPopUseCase> {
  private final Provider<InAppPopStateUseCase> inAppPopStateUseCaseProvider;

  private final Provider<String> stringProvider;

  public BuzzAdInAppPopUseCase_Factory(Provider<InAppPopStateUseCase> inAppPopStateUseCaseProvider,
      Provider<String> stringProvider) {
    this.inAppPopStateUseCaseProvider = inAppPopStateUseCaseProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public BuzzAdInAppPopUseCase get() {
    // Both providers are asked again on every call, so whether two use cases share a state use
    // case or unit id depends on how those providers are scoped.
    return newInstance(inAppPopStateUseCaseProvider.get(), stringProvider.get());
  }

  public static BuzzAdInAppPopUseCase_Factory create(
      Provider<InAppPopStateUseCase> inAppPopStateUseCaseProvider,
      Provider<String> stringProvider) {
    return new BuzzAdInAppPopUseCase_Factory(inAppPopStateUseCaseProvider, stringProvider);
  }

  public static BuzzAdInAppPopUseCase newInstance(InAppPopStateUseCase inAppPopStateUseCase,
      String unitId) {
    return new BuzzAdInAppPopUseCase(inAppPopStateUseCase, unitId);
  }
}
