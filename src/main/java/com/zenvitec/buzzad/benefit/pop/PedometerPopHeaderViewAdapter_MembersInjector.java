package com.zenvitec.buzzad.benefit.pop;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PedometerPopHeaderViewAdapter_MembersInjector implements MembersInjector<PedometerPopHeaderViewAdapter> {
  private final Provider<PopConfig> popConfigProvider;

  public PedometerPopHeaderViewAdapter_MembersInjector(Provider<PopConfig> popConfigProvider) {
    this.popConfigProvider = popConfigProvider;
  }

  public static MembersInjector<PedometerPopHeaderViewAdapter> create(
      Provider<PopConfig> popConfigProvider) {
    return new PedometerPopHeaderViewAdapter_MembersInjector(popConfigProvider);
  }

  @Override
  public void injectMembers(PedometerPopHeaderViewAdapter instance) {
    injectPopConfig(instance, popConfigProvider.get());
  }

  public static void injectPopConfig(PedometerPopHeaderViewAdapter instance, PopConfig popConfig) {
    instance.popConfig = popConfig;
  }
}
