/*
 * Builds ShowPopUseCase instances from nine dependencies, each reached through a provider held in
 * a field. The constructor, or the static create method, stores the providers without calling any
 * of them. Each get() call then asks every provider for a value, in constructor-parameter order,
 * and passes the results to newInstance, which calls the ShowPopUseCase constructor. Callers that
 * already hold the objects can call newInstance directly and skip the providers.
 */
package com.zenvitec.buzzad.benefit.pop.application;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.domain.CustomPreviewMessageUseCase;
import com.zenvitec.buzzad.benefit.pop.policy.PopIntervalPolicy;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements dagger.internal.Factory, so an instance can be used wherever a javax.inject.Provider
 * of ShowPopUseCase is expected.
 */
public final class ShowPopUseCase_Factory implements Factory<ShowPopUseCase> {
  private final Provider<Context> contextProvider;

  /**
   * This is the only String dependency. Its value reaches ShowPopUseCase as the unitId argument,
   * so whichever String binding is supplied here becomes the unit id.
   */
  private final Provider<String> stringProvider;

  private final Provider<FeedHandler> feedHandlerProvider;

  private final Provider<DataStore> dataStoreProvider;

  private final Provider<PopConfig> popConfigProvider;

  private final Provider<CustomPreviewMessageUseCase> customPreviewMessageUseCaseProvider;

  private final Provider<PopIntervalPolicy> popIntervalPolicyProvider;

  private final Provider<PopEventTracker> popEventTrackerProvider;

  private final Provider<PrivacyPolicyUseCase> privacyPolicyUseCaseProvider;

  /**
   * Only stores the providers and invokes none of them, so building the factory creates no
   * dependency objects.
   */
  public ShowPopUseCase_Factory(Provider<Context> contextProvider,
      Provider<String> stringProvider, Provider<FeedHandler> feedHandlerProvider,
      Provider<DataStore> dataStoreProvider, Provider<PopConfig> popConfigProvider,
      Provider<CustomPreviewMessageUseCase> customPreviewMessageUseCaseProvider,
      Provider<PopIntervalPolicy> popIntervalPolicyProvider,
      Provider<PopEventTracker> popEventTrackerProvider,
      Provider<PrivacyPolicyUseCase> privacyPolicyUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.stringProvider = stringProvider;
    this.feedHandlerProvider = feedHandlerProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.popConfigProvider = popConfigProvider;
    this.customPreviewMessageUseCaseProvider = customPreviewMessageUseCaseProvider;
    this.popIntervalPolicyProvider = popIntervalPolicyProvider;
    this.popEventTrackerProvider = popEventTrackerProvider;
    this.privacyPolicyUseCaseProvider = privacyPolicyUseCaseProvider;
  }

  @Override
  public ShowPopUseCase get() {
    // Calls each provider exactly once per invocation and always constructs a new ShowPopUseCase.
    // This method keeps no instance, so two calls give two distinct objects.
    return newInstance(contextProvider.get(), stringProvider.get(), feedHandlerProvider.get(), dataStoreProvider.get(), popConfigProvider.get(), customPreviewMessageUseCaseProvider.get(), popIntervalPolicyProvider.get(), popEventTrackerProvider.get(), privacyPolicyUseCaseProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the providers in the same order.
   */
  public static ShowPopUseCase_Factory create(Provider<Context> contextProvider,
      Provider<String> stringProvider, Provider<FeedHandler> feedHandlerProvider,
      Provider<DataStore> dataStoreProvider, Provider<PopConfig> popConfigProvider,
      Provider<CustomPreviewMessageUseCase> customPreviewMessageUseCaseProvider,
      Provider<PopIntervalPolicy> popIntervalPolicyProvider,
      Provider<PopEventTracker> popEventTrackerProvider,
      Provider<PrivacyPolicyUseCase> privacyPolicyUseCaseProvider) {
    return new ShowPopUseCase_Factory(contextProvider, stringProvider, feedHandlerProvider, dataStoreProvider, popConfigProvider, customPreviewMessageUseCaseProvider, popIntervalPolicyProvider, popEventTrackerProvider, privacyPolicyUseCaseProvider);
  }

  /**
   * Argument order must match the ShowPopUseCase constructor. The single String goes in second
   * position as the unit id.
   */
  public static ShowPopUseCase newInstance(Context context, String unitId,
      FeedHandler feedHandler, DataStore dataStore, PopConfig popConfig,
      CustomPreviewMessageUseCase customPreviewMessageUseCase, PopIntervalPolicy popIntervalPolicy,
      PopEventTracker popEventTracker, PrivacyPolicyUseCase privacyPolicyUseCase) {
    return new ShowPopUseCase(context, unitId, feedHandler, dataStore, popConfig, customPreviewMessageUseCase, popIntervalPolicy, popEventTracker, privacyPolicyUseCase);
  }
}
