/*
 * Performs field injection on an existing BuzzAdPop: injectMembers reads each of the seven
 * providers once and writes the result into the matching package-private field through the static
 * inject methods. BuzzAdPop_Factory calls the same static methods directly right after
 * construction. Every write replaces whatever the field held, so injection run after a constructor
 * overrides the values that constructor assigned.
 */
package com.zenvitec.buzzad.benefit.pop;

import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.pop.domain.CustomPreviewMessageUseCase;
import com.zenvitec.buzzad.benefit.pop.domain.TutorialUseCase;
import com.zenvitec.buzzad.benefit.pop.optin.BuzzAdPopOptInManager;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler;
import com.zenvitec.dagger.base.qualifier.AppId;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuzzAdPop_MembersInjector implements MembersInjector<BuzzAdPop> {
  private final Provider<String> appIdProvider;

  private final Provider<PopConfig> popConfigProvider;

  private final Provider<FeedHandler> feedHandlerProvider;

  private final Provider<DataStore> dataStoreProvider;

  private final Provider<CustomPreviewMessageUseCase> customPreviewMessageUseCaseProvider;

  private final Provider<TutorialUseCase> tutorialUseCaseProvider;

  private final Provider<BuzzAdPopOptInManager> optInManagerProvider;

  public BuzzAdPop_MembersInjector(Provider<String> appIdProvider,
      Provider<PopConfig> popConfigProvider,
      Provider<FeedHandler> feedHandlerProvider,
      Provider<DataStore> dataStoreProvider,
      Provider<CustomPreviewMessageUseCase> customPreviewMessageUseCaseProvider,
      Provider<TutorialUseCase> tutorialUseCaseProvider,
      Provider<BuzzAdPopOptInManager> optInManagerProvider) {
    this.appIdProvider = appIdProvider;
    this.popConfigProvider = popConfigProvider;
    this.feedHandlerProvider = feedHandlerProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.customPreviewMessageUseCaseProvider = customPreviewMessageUseCaseProvider;
    this.tutorialUseCaseProvider = tutorialUseCaseProvider;
    this.optInManagerProvider = optInManagerProvider;
  }

  /**
   * Returns the injector typed as MembersInjector; no provider is queried until injectMembers
   * runs.
   */
  public static MembersInjector<BuzzAdPop> create(
      Provider<String> appIdProvider,
      Provider<PopConfig> popConfigProvider,
      Provider<FeedHandler> feedHandlerProvider,
      Provider<DataStore> dataStoreProvider,
      Provider<CustomPreviewMessageUseCase> customPreviewMessageUseCaseProvider,
      Provider<TutorialUseCase> tutorialUseCaseProvider,
      Provider<BuzzAdPopOptInManager> optInManagerProvider) {
    return new BuzzAdPop_MembersInjector(appIdProvider, popConfigProvider, feedHandlerProvider, dataStoreProvider, customPreviewMessageUseCaseProvider, tutorialUseCaseProvider, optInManagerProvider);
  }

  /**
   * Fields are written one after another, so a provider that throws leaves every later field
   * unchanged.
   */
  @Override
  public void injectMembers(BuzzAdPop instance) {
    injectAppId(instance, appIdProvider.get());
    injectPopConfig(instance, popConfigProvider.get());
    injectFeedHandler(instance, feedHandlerProvider.get());
    injectDataStore(instance, dataStoreProvider.get());
    injectCustomPreviewMessageUseCase(instance, customPreviewMessageUseCaseProvider.get());
    injectTutorialUseCase(instance, tutorialUseCaseProvider.get());
    injectBuzzAdPopOptInManager(instance, optInManagerProvider.get());
  }

  /**
   * Writes the field directly, so the field must stay non-private and BuzzAdPop must stay in this
   * package.
   */
  @AppId
  public static void injectAppId(BuzzAdPop instance, String appId) {
    instance.appId = appId;
  }

  public static void injectPopConfig(BuzzAdPop instance, PopConfig popConfig) {
    instance.popConfig = popConfig;
  }

  public static void injectFeedHandler(BuzzAdPop instance, FeedHandler feedHandler) {
    instance.feedHandler = feedHandler;
  }

  public static void injectDataStore(BuzzAdPop instance, DataStore dataStore) {
    instance.dataStore = dataStore;
  }

  public static void injectCustomPreviewMessageUseCase(BuzzAdPop instance,
      CustomPreviewMessageUseCase customPreviewMessageUseCase) {
    instance.customPreviewMessageUseCase = customPreviewMessageUseCase;
  }

  public static void injectTutorialUseCase(BuzzAdPop instance, TutorialUseCase tutorialUseCase) {
    instance.tutorialUseCase = tutorialUseCase;
  }

  /**
   * Named after the type rather than the field, but it writes optInManager, the same field the
   * constructor assigns.
   */
  public static void injectBuzzAdPopOptInManager(BuzzAdPop instance, BuzzAdPopOptInManager optInManager) {
    instance.optInManager = optInManager;
  }
}
