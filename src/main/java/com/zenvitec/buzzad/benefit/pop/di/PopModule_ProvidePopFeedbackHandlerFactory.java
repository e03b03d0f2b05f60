/*
 * Supplies a PopFeedbackHandler to Dagger by passing the PopConfig from its provider to
 * PopModule.providePopFeedbackHandler. get() goes through the static providePopFeedbackHandler,
 * which can also be called directly with a config in hand and throws a NullPointerException if the
 * module returns null.
 */
package com.zenvitec.buzzad.benefit.pop.di;

import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.buzzad.benefit.pop.feedback.PopFeedbackHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PopModule_ProvidePopFeedbackHandlerFactory
    implements Factory<PopFeedbackHandler> {
  private final PopModule module;

  private final Provider<PopConfig> configProvider;

  public PopModule_ProvidePopFeedbackHandlerFactory(
      PopModule module, Provider<PopConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public PopFeedbackHandler get() {
    return providePopFeedbackHandler(module, configProvider.get());
  }

  /**
   * Only wraps the module and provider; the config is not resolved until get() is called.
   */
  public static PopModule_ProvidePopFeedbackHandlerFactory create(
      PopModule module, Provider<PopConfig> configProvider) {
    return new PopModule_ProvidePopFeedbackHandlerFactory(module, configProvider);
  }

  public static PopFeedbackHandler providePopFeedbackHandler(
      PopModule instance, PopConfig config) {
    return Preconditions.checkNotNull(
        instance.providePopFeedbackHandler(config),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
