/*
 * Supplies PopEventTracker instances. Each get() call reads one String from the held provider and
 * passes it to newInstance, which constructs a new tracker with that value as appId. create is a
 * static alias for the constructor.
 */
package com.zenvitec.buzzad.benefit.pop.bi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PopEventTracker_Factory implements Factory<PopEventTracker> {
  private final Provider<String> stringProvider;

  public PopEventTracker_Factory(Provider<String> stringProvider) {
    this.stringProvider = stringProvider;
  }

  @Override
  public PopEventTracker get() {
    return newInstance(stringProvider.get());
  }

  public static PopEventTracker_Factory create(Provider<String> stringProvider) {
    return new PopEventTracker_Factory(stringProvider);
  }

  public static PopEventTracker newInstance(String appId) {
    return new PopEventTracker(appId);
  }
}
