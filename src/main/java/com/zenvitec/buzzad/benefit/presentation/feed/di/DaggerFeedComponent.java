/*
 * Implements FeedComponent by keeping the values given to its factory and injecting them into feed
 * fragments, the bottom sheet activity and fragment, the feed handler and the navigation command.
 * The privacy policy manager and event tracker are not stored. Each injection calls FeedModule
 * again through the static provide methods, which reject null results.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig;
import com.zenvitec.buzzad.benefit.core.unit.UnitManager;
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFragment_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler_Factory;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.feed.navigation.NavigateToFeedCommand;
import com.zenvitec.buzzad.benefit.presentation.feed.navigation.NavigateToFeedCommand_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.optin.OptInAndShowCommand;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class DaggerFeedComponent implements FeedComponent {
  /**
   * These fields are set once in the constructor and are the only state that all of this
   * component's injections share.
   */
  private final FeedConfig feedConfig;

  private final String appId;

  private final FeedModule feedModule;

  private final PrivacyPolicyUseCase privacyPolicyUseCase;

  private final OptInAndShowCommand optInAndShowCommand;

  private final UnitManager unitManager;

  private DaggerFeedComponent(
      FeedModule feedModuleParam,
      Context contextParam,
      String appIdParam,
      String userIdParam,
      FeedConfig feedConfigParam,
      BuzzAdBenefitConfig buzzAdBenefitConfigParam,
      PrivacyPolicyUseCase privacyPolicyUseCaseParam,
      Retrofit basePartnerComponentParam,
      UnitManager unitManagerParam,
      OptInAndShowCommand optInAndShowCommandParam) {
    this.feedConfig = feedConfigParam;
    this.appId = appIdParam;
    this.feedModule = feedModuleParam;
    this.privacyPolicyUseCase = privacyPolicyUseCaseParam;
    this.optInAndShowCommand = optInAndShowCommandParam;
    this.unitManager = unitManagerParam;
  }

  /**
   * The single way to obtain a component. Its create method null-checks the arguments and builds
   * the instance.
   */
  public static FeedComponent.Factory factory() {
    return new FactoryImpl();
  }

  /**
   * Runs on every call, so each FeedFragment or FeedHandler injection asks FeedModule for a
   * privacy policy manager anew instead of reusing one.
   */
  private PrivacyPolicyManager getFeedModule_ProvidePrivacyPolicyManagerProvider() {
    return FeedModule_ProvidePrivacyPolicyManagerFactory.providePrivacyPolicyManager(
        feedModule, privacyPolicyUseCase);
  }

  /**
   * Like the privacy provider, this runs per injection, so FeedFragment and
   * FeedBottomSheetFragment each trigger their own call to FeedModule with this component's feed
   * config.
   */
  private FeedEventTracker getFeedModule_ProvideFeedEventTrackerProvider(
      ) {
    return FeedModule_ProvideFeedEventTrackerFactory.provideFeedEventTracker(feedModule, feedConfig);
  }

  /**
   * Sets the four members in order: privacy policy manager, app id, opt-in command and event
   * tracker. The opt-in command is passed as stored and may be null, since the factory does not
   * check it.
   */
  private FeedFragment injectFeedFragment(FeedFragment instance) {
    FeedFragment_MembersInjector.injectPrivacyPolicyManager(
        instance, getFeedModule_ProvidePrivacyPolicyManagerProvider());
    FeedFragment_MembersInjector.injectAppId(instance, appId);
    FeedFragment_MembersInjector.injectOptInAndShowPopCommand(instance, optInAndShowCommand);
    FeedFragment_MembersInjector.injectEventTracker(
        instance, getFeedModule_ProvideFeedEventTrackerProvider());
    return instance;
  }

  private NavigateToFeedCommand injectNavigateToFeedCommand(
      NavigateToFeedCommand instance) {
    NavigateToFeedCommand_MembersInjector.injectAppId(instance, appId);
    return instance;
  }

  /**
   * Also used by feedHandler() after construction, so it must stay free of side effects beyond
   * assigning members.
   */
  private FeedHandler injectFeedHandler(FeedHandler instance) {
    FeedHandler_MembersInjector.injectFeedConfig(instance, feedConfig);
    FeedHandler_MembersInjector.injectPrivacyPolicyManager(
        instance, getFeedModule_ProvidePrivacyPolicyManagerProvider());
    FeedHandler_MembersInjector.injectUnitManager(instance, unitManager);
    FeedHandler_MembersInjector.injectAppId(instance, appId);
    return instance;
  }

  private FeedBottomSheetActivity injectFeedBottomSheetActivity(FeedBottomSheetActivity instance) {
    FeedBottomSheetActivity_MembersInjector.injectFeedConfig(instance, feedConfig);
    return instance;
  }

  private FeedBottomSheetFragment injectFeedBottomSheetFragment(FeedBottomSheetFragment instance) {
    FeedBottomSheetFragment_MembersInjector.injectFeedConfig(instance, feedConfig);
    FeedBottomSheetFragment_MembersInjector.injectAppId(instance, appId);
    FeedBottomSheetFragment_MembersInjector.injectFeedEventTracker(
            instance, getFeedModule_ProvideFeedEventTrackerProvider());
    return instance;
  }

  @Override
  public void inject(FeedFragment feedFragment) {
    injectFeedFragment(feedFragment);
  }

  @Override
  public void inject(NavigateToFeedCommand instance) {
    injectNavigateToFeedCommand(instance);
  }

  @Override
  public FeedHandler feedHandler() {
    // Builds the handler from the config, unit manager, app id and a privacy policy manager, then
    // runs member injection over the same four values. As a result, each call asks the module for
    // a privacy policy manager twice.
    return injectFeedHandler(FeedHandler_Factory.newInstance(feedConfig, unitManager, appId, getFeedModule_ProvidePrivacyPolicyManagerProvider()));
  }

  @Override
  public void inject(FeedHandler feedHandler) {
    injectFeedHandler(feedHandler);
  }

  @Override
  public void inject(FeedBottomSheetActivity feedBottomSheetActivity) {
    injectFeedBottomSheetActivity(feedBottomSheetActivity);
  }

  @Override
  public void inject(FeedBottomSheetFragment feedBottomSheetFragment) {
    injectFeedBottomSheetFragment(feedBottomSheetFragment);
  }

  /**
   * The only place a DaggerFeedComponent is constructed, which guarantees the null checks below
   * always run first.
   */
  private static final class FactoryImpl implements FeedComponent.Factory {
    @Override
    public FeedComponent create(
        Context context,
        String appId,
        String userId,
        FeedConfig feedConfig,
        BuzzAdBenefitConfig buzzAdBenefitConfig,
        PrivacyPolicyUseCase privacyPolicyUseCase,
        Retrofit basePartnerComponent,
        UnitManager unitManager,
        OptInAndShowCommand optInAndShowCommand) {
      // These checks throw NullPointerException for eight of the nine arguments.
      // optInAndShowCommand is the one left unchecked and is accepted as null.
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(appId);
      Preconditions.checkNotNull(userId);
      Preconditions.checkNotNull(feedConfig);
      Preconditions.checkNotNull(buzzAdBenefitConfig);
      Preconditions.checkNotNull(privacyPolicyUseCase);
      Preconditions.checkNotNull(basePartnerComponent);
      Preconditions.checkNotNull(unitManager);
      // Each component receives a fresh FeedModule. Module state, if any, is therefore not shared
      // between components.
      return new DaggerFeedComponent(
          new FeedModule(),
          context,
          appId,
          userId,
          feedConfig,
          buzzAdBenefitConfig,
          privacyPolicyUseCase,
          basePartnerComponent,
          unitManager,
          optInAndShowCommand);
    }
  }
}
