/*
 * Fills four fields of a FeedFragment for Dagger: the privacy policy manager, the app id, the
 * opt-in-and-show command and the event tracker. injectMembers takes one value from each provider
 * per call and writes them in that order through static helpers that assign the fragment's fields
 * directly. Two helper names differ from their fields: injectOptInAndShowPopCommand writes
 * optInAndShowCommand, and injectEventTracker writes eventTracker. Callers of the static helpers
 * should go by the field each one sets.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;
import com.zenvitec.buzzad.benefit.presentation.optin.OptInAndShowCommand;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.dagger.base.qualifier.AppId;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedFragment_MembersInjector implements MembersInjector<FeedFragment> {
  private final Provider<PrivacyPolicyManager> privacyPolicyManagerProvider;

  private final Provider<String> appIdProvider;

  private final Provider<OptInAndShowCommand> optInAndShowCommandProvider;

  private final Provider<FeedEventTracker> feedEventTrackerProvider;

  public FeedFragment_MembersInjector(Provider<PrivacyPolicyManager> privacyPolicyManagerProvider,
      Provider<String> appIdProvider, Provider<OptInAndShowCommand> optInAndShowCommandProvider,
      Provider<FeedEventTracker> feedEventTrackerProvider) {
    this.privacyPolicyManagerProvider = privacyPolicyManagerProvider;
    this.appIdProvider = appIdProvider;
    this.optInAndShowCommandProvider = optInAndShowCommandProvider;
    this.feedEventTrackerProvider = feedEventTrackerProvider;
  }

  public static MembersInjector<FeedFragment> create(Provider<PrivacyPolicyManager> privacyPolicyManagerProvider,
      Provider<String> appIdProvider, Provider<OptInAndShowCommand> optInAndShowCommandProvider,
      Provider<FeedEventTracker> feedEventTrackerProvider) {
    return new FeedFragment_MembersInjector(privacyPolicyManagerProvider, appIdProvider, optInAndShowCommandProvider, feedEventTrackerProvider);
  }

  public static void injectPrivacyPolicyManager(FeedFragment instance,
      PrivacyPolicyManager privacyPolicyManager) {
    instance.privacyPolicyManager = privacyPolicyManager;
  }

  /**
   * The AppId qualifier picks out the app id String binding from any other String bindings in the
   * graph.
   */
  @AppId
  public static void injectAppId(FeedFragment instance, String appId) {
    instance.appId = appId;
  }

  public static void injectOptInAndShowPopCommand(FeedFragment instance,
      OptInAndShowCommand optInAndShowCommand) {
    instance.optInAndShowCommand = optInAndShowCommand;
  }

  public static void injectEventTracker(FeedFragment instance, FeedEventTracker eventTracker) {
    instance.eventTracker = eventTracker;
  }

  @Override
  public void injectMembers(FeedFragment instance) {
    // Each injection makes its own get() call on its provider. Whether that returns a shared
    // instance depends on how the provider is bound.
    injectPrivacyPolicyManager(instance, privacyPolicyManagerProvider.get());
    injectAppId(instance, appIdProvider.get());
    injectOptInAndShowPopCommand(instance, optInAndShowCommandProvider.get());
    injectEventTracker(instance, feedEventTrackerProvider.get());
  }
}
