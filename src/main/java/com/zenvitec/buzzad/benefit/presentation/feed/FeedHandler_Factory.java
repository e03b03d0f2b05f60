/*
 * Creates FeedHandler objects for Dagger in two stages. First the constructor receives a config, a
 * unit manager, an app id and a privacy policy manager. Then the same four kinds of value are
 * assigned again through FeedHandler_MembersInjector. The factory therefore holds eight providers,
 * four for constructor arguments and four for field injection, and get() calls each of them once
 * per handler.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import com.zenvitec.buzzad.benefit.core.unit.UnitManager;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedHandler_Factory implements Factory<FeedHandler> {
  private final Provider<FeedConfig> feedConfigProvider;

  private final Provider<UnitManager> unitManagerProvider;

  private final Provider<String> appIdProvider;

  private final Provider<com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager> privacyPolicyManagerProvider;

  /**
   * The member* providers feed field injection only. They are separate from the constructor
   * providers, so the injected field values need not be the same objects as the constructor
   * arguments.
   */
  private final Provider<FeedConfig> memberFeedConfigProvider;

  private final Provider<com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager> memberPrivacyPolicyManagerProvider;

  private final Provider<UnitManager> memberUnitManagerProvider;

  private final Provider<String> memberAppIdProvider;

  public FeedHandler_Factory(Provider<FeedConfig> feedConfigProvider,
      Provider<UnitManager> unitManagerProvider, Provider<String> appIdProvider,
      Provider<com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager> privacyPolicyManagerProvider,
      Provider<FeedConfig> memberFeedConfigProvider,
      Provider<com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager> memberPrivacyPolicyManagerProvider,
      Provider<UnitManager> memberUnitManagerProvider, Provider<String> memberAppIdProvider) {
    this.feedConfigProvider = feedConfigProvider;
    this.unitManagerProvider = unitManagerProvider;
    this.appIdProvider = appIdProvider;
    this.privacyPolicyManagerProvider = privacyPolicyManagerProvider;
    this.memberFeedConfigProvider = memberFeedConfigProvider;
    this.memberPrivacyPolicyManagerProvider = memberPrivacyPolicyManagerProvider;
    this.memberUnitManagerProvider = memberUnitManagerProvider;
    this.memberAppIdProvider = memberAppIdProvider;
  }

  public static FeedHandler_Factory create(Provider<FeedConfig> feedConfigProvider,
      Provider<UnitManager> unitManagerProvider, Provider<String> appIdProvider,
      Provider<com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager> privacyPolicyManagerProvider,
      Provider<FeedConfig> memberFeedConfigProvider,
      Provider<com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager> memberPrivacyPolicyManagerProvider,
      Provider<UnitManager> memberUnitManagerProvider, Provider<String> memberAppIdProvider) {
    return new FeedHandler_Factory(feedConfigProvider, unitManagerProvider, appIdProvider, privacyPolicyManagerProvider, memberFeedConfigProvider, memberPrivacyPolicyManagerProvider, memberUnitManagerProvider, memberAppIdProvider);
  }

  /**
   * Builds a handler from constructor arguments alone. Unlike get(), it performs no field
   * injection.
   */
  public static FeedHandler newInstance(FeedConfig feedConfig, UnitManager unitManager, String appId,
      com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager privacyPolicyManager) {
    return new FeedHandler(feedConfig, unitManager, appId, privacyPolicyManager);
  }

  @Override
  public FeedHandler get() {
    FeedHandler instance = newInstance(feedConfigProvider.get(), unitManagerProvider.get(), appIdProvider.get(), privacyPolicyManagerProvider.get());
    // Field injection runs after construction, in the order config, privacy policy manager, unit
    // manager, app id. This matches FeedHandler_MembersInjector.injectMembers.
    FeedHandler_MembersInjector.injectFeedConfig(instance, memberFeedConfigProvider.get());
    FeedHandler_MembersInjector.injectPrivacyPolicyManager(instance, memberPrivacyPolicyManagerProvider.get());
    FeedHandler_MembersInjector.injectUnitManager(instance, memberUnitManagerProvider.get());
    FeedHandler_MembersInjector.injectAppId(instance, memberAppIdProvider.get());
    return instance;
  }
}
