/*
 * Injects PopNotificationReceiver's event tracker for dependency injection. Each injectMembers
 * call pulls a PopEventTracker from the provider and writes it straight into the receiver's
 * package-private field.
 */
package com.zenvitec.buzzad.benefit.pop;

import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PopNotificationReceiver_MembersInjector implements MembersInjector<PopNotificationReceiver> {
  private final Provider<PopEventTracker> popEventTrackerProvider;

  public PopNotificationReceiver_MembersInjector(Provider<PopEventTracker> popEventTrackerProvider) {
    this.popEventTrackerProvider = popEventTrackerProvider;
  }

  public static MembersInjector<PopNotificationReceiver> create(
      Provider<PopEventTracker> popEventTrackerProvider) {
    return new PopNotificationReceiver_MembersInjector(popEventTrackerProvider);
  }

  @Override
  public void injectMembers(PopNotificationReceiver instance) {
    // provider.get() runs on every injection; whether it returns the same tracker each time
    // depends on how the binding is scoped.
    injectPopEventTracker(instance, popEventTrackerProvider.get());
  }

  public static void injectPopEventTracker(PopNotificationReceiver instance,
      PopEventTracker popEventTracker) {
    // Assigns the field directly, so eventTracker must stay non-private and in the same package.
    instance.eventTracker = popEventTracker;
  }
}
