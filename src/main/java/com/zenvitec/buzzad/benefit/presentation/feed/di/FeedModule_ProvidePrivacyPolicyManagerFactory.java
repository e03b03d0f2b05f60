/*
 * Adapts FeedModule.providePrivacyPolicyManager to a Factory. Callers can use get(), which pulls
 * the use case from its provider per call, or the static method, which DaggerFeedComponent calls
 * with its stored use case. Either way a null result from the module is turned into an exception
 * rather than returned.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di;

import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedModule_ProvidePrivacyPolicyManagerFactory
    implements Factory<PrivacyPolicyManager> {
  private final FeedModule feedModule;

  private final Provider<PrivacyPolicyUseCase> useCaseProvider;

  public FeedModule_ProvidePrivacyPolicyManagerFactory(
      FeedModule feedModule,
      Provider<PrivacyPolicyUseCase> useCaseProvider) {
    this.feedModule = feedModule;
    this.useCaseProvider = useCaseProvider;
  }

  public static FeedModule_ProvidePrivacyPolicyManagerFactory create(FeedModule feedModule,
      Provider<PrivacyPolicyUseCase> useCaseProvider) {
    return new FeedModule_ProvidePrivacyPolicyManagerFactory(feedModule, useCaseProvider);
  }

  /**
   * The module builds the manager from the given use case. If it returns null, Preconditions
   * throws NullPointerException with this message, so no caller ever sees a null manager.
   */
  public static PrivacyPolicyManager providePrivacyPolicyManager(FeedModule instance,
      PrivacyPolicyUseCase useCase) {
    PrivacyPolicyManager manager = instance.providePrivacyPolicyManager(useCase);
    Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
    return manager;
  }

  @Override
  public PrivacyPolicyManager get() {
    // Resolves the use case provider each time, so no manager or use case is cached between calls.
    // Every get() goes back to the module.
    return providePrivacyPolicyManager(feedModule, useCaseProvider.get());
  }
}
