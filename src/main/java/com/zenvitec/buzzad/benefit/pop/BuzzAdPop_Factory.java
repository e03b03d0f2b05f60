/*
 * Builds BuzzAdPop for Dagger in two stages. get() first calls the injected constructor with the
 * first nine providers, then runs member injection with the remaining seven. Those writes replace
 * the fields the constructor set (popConfig, feedHandler, customPreviewMessageUseCase,
 * tutorialUseCase, optInManager) and fill appId and dataStore, which the constructor leaves unset.
 * Work done inside the constructor, such as reading the unit id, creating the event tracker and
 * refreshing frequency capping, therefore uses the first set of objects.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.pop.application.ShowPopUseCase;
import com.zenvitec.buzzad.benefit.pop.domain.CustomPreviewMessageUseCase;
import com.zenvitec.buzzad.benefit.pop.domain.TutorialUseCase;
import com.zenvitec.buzzad.benefit.pop.optin.BuzzAdPopOptInManager;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Most dependencies have two providers: the first set feeds the constructor, and the set with the
 * 2 suffix plus buzzAdPopOptInManagerProvider feeds member injection.
 */
public final class BuzzAdPop_Factory implements Factory<BuzzAdPop> {
  private final Provider<Context> contextProvider;

  private final Provider<String> appIdProvider;

  private final Provider<PopConfig> popConfigProvider;

  private final Provider<DataStore> dataStoreProvider;

  private final Provider<FeedHandler> feedHandlerProvider;

  private final Provider<CustomPreviewMessageUseCase> customPreviewMessageUseCaseProvider;

  private final Provider<TutorialUseCase> tutorialUseCaseProvider;

  private final Provider<ShowPopUseCase> showPopUseCaseProvider;

  private final Provider<BuzzAdPopOptInManager> optInManagerProvider;

  /**
   * From here on, the providers are used only for member injection in get().
   */
  private final Provider<String> appIdProvider2;

  private final Provider<PopConfig> popConfigProvider2;

  private final Provider<FeedHandler> feedHandlerProvider2;

  private final Provider<DataStore> dataStoreProvider2;

  private final Provider<CustomPreviewMessageUseCase> customPreviewMessageUseCaseProvider2;

  private final Provider<TutorialUseCase> tutorialUseCaseProvider2;

  private final Provider<BuzzAdPopOptInManager> buzzAdPopOptInManagerProvider;

  /**
   * Stores all sixteen providers; the argument order must match create() and the order in which
   * get() reads them.
   */
  public BuzzAdPop_Factory(Provider<Context> contextProvider,
      Provider<String> appIdProvider,
      Provider<PopConfig> popConfigProvider,
      Provider<DataStore> dataStoreProvider,
      Provider<FeedHandler> feedHandlerProvider,
      Provider<CustomPreviewMessageUseCase> customPreviewMessageUseCaseProvider,
      Provider<TutorialUseCase> tutorialUseCaseProvider,
      Provider<ShowPopUseCase> showPopUseCaseProvider,
      Provider<BuzzAdPopOptInManager> optInManagerProvider,
      Provider<String> appIdProvider2,
      Provider<PopConfig> popConfigProvider2,
      Provider<FeedHandler> feedHandlerProvider2,
      Provider<DataStore> dataStoreProvider2,
      Provider<CustomPreviewMessageUseCase> customPreviewMessageUseCaseProvider2,
      Provider<TutorialUseCase> tutorialUseCaseProvider2,
      Provider<BuzzAdPopOptInManager> buzzAdPopOptInManagerProvider) {
    this.contextProvider = contextProvider;
    this.appIdProvider = appIdProvider;
    this.popConfigProvider = popConfigProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.feedHandlerProvider = feedHandlerProvider;
    this.customPreviewMessageUseCaseProvider = customPreviewMessageUseCaseProvider;
    this.tutorialUseCaseProvider = tutorialUseCaseProvider;
    this.showPopUseCaseProvider = showPopUseCaseProvider;
    this.optInManagerProvider = optInManagerProvider;
    this.appIdProvider2 = appIdProvider2;
    this.popConfigProvider2 = popConfigProvider2;
    this.feedHandlerProvider2 = feedHandlerProvider2;
    this.dataStoreProvider2 = dataStoreProvider2;
    this.customPreviewMessageUseCaseProvider2 = customPreviewMessageUseCaseProvider2;
    this.tutorialUseCaseProvider2 = tutorialUseCaseProvider2;
    this.buzzAdPopOptInManagerProvider = buzzAdPopOptInManagerProvider;
  }

  @Override
  public BuzzAdPop get() {
    // The constructor runs first, so its component lookup and frequency-capping refresh use
    // objects from the first providers.
    BuzzAdPop instance = newInstance(contextProvider.get(), appIdProvider.get(), popConfigProvider.get(), dataStoreProvider.get(), feedHandlerProvider.get(), customPreviewMessageUseCaseProvider.get(), tutorialUseCaseProvider.get(), showPopUseCaseProvider.get(), optInManagerProvider.get());
    // Member injection after construction replaces fields the constructor already assigned; with
    // an unscoped provider the injected object can be a different instance from the one the
    // constructor used.
    BuzzAdPop_MembersInjector.injectAppId(instance, appIdProvider2.get());
    BuzzAdPop_MembersInjector.injectPopConfig(instance, popConfigProvider2.get());
    BuzzAdPop_MembersInjector.injectFeedHandler(instance, feedHandlerProvider2.get());
    BuzzAdPop_MembersInjector.injectDataStore(instance, dataStoreProvider2.get());
    BuzzAdPop_MembersInjector.injectCustomPreviewMessageUseCase(instance, customPreviewMessageUseCaseProvider2.get());
    BuzzAdPop_MembersInjector.injectTutorialUseCase(instance, tutorialUseCaseProvider2.get());
    BuzzAdPop_MembersInjector.injectBuzzAdPopOptInManager(instance, buzzAdPopOptInManagerProvider.get());
    return instance;
  }

  /**
   * Only wraps the providers; nothing is resolved until get() is called.
   */
  public static BuzzAdPop_Factory create(Provider<Context> contextProvider,
      Provider<String> appIdProvider,
      Provider<PopConfig> popConfigProvider,
      Provider<DataStore> dataStoreProvider,
      Provider<FeedHandler> feedHandlerProvider,
      Provider<CustomPreviewMessageUseCase> customPreviewMessageUseCaseProvider,
      Provider<TutorialUseCase> tutorialUseCaseProvider,
      Provider<ShowPopUseCase> showPopUseCaseProvider,
      Provider<BuzzAdPopOptInManager> optInManagerProvider,
      Provider<String> appIdProvider2,
      Provider<PopConfig> popConfigProvider2,
      Provider<FeedHandler> feedHandlerProvider2,
      Provider<DataStore> dataStoreProvider2,
      Provider<CustomPreviewMessageUseCase> customPreviewMessageUseCaseProvider2,
      Provider<TutorialUseCase> tutorialUseCaseProvider2,
      Provider<BuzzAdPopOptInManager> buzzAdPopOptInManagerProvider) {
    return new BuzzAdPop_Factory(contextProvider, appIdProvider, popConfigProvider, dataStoreProvider, feedHandlerProvider, customPreviewMessageUseCaseProvider, tutorialUseCaseProvider, showPopUseCaseProvider, optInManagerProvider, appIdProvider2, popConfigProvider2, feedHandlerProvider2, dataStoreProvider2, customPreviewMessageUseCaseProvider2, tutorialUseCaseProvider2, buzzAdPopOptInManagerProvider);
  }

  /**
   * Calls the constructor alone with no member injection, so appId stays unset and the dataStore
   * argument is not stored in the field.
   */
  public static BuzzAdPop newInstance(Context context, String appId, PopConfig popConfig,
      DataStore dataStore, FeedHandler feedHandler,
      CustomPreviewMessageUseCase customPreviewMessageUseCase,
      TutorialUseCase tutorialUseCase, ShowPopUseCase popInteractor,
      BuzzAdPopOptInManager optInManager) {
    return new BuzzAdPop(context, appId, popConfig, dataStore, feedHandler, customPreviewMessageUseCase, tutorialUseCase, popInteractor, optInManager);
  }
}
