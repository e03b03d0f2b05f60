package com.zenvitec.buzzscreen.sdk;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserProfile_Factory implements Factory<UserProfile> {
  private final Provider<Context> contextProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  public UserProfile_Factory(Provider<Context> contextProvider,
      Provider<PreferenceStore> preferenceStoreProvider) {
    this.contextProvider = contextProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  @Override
  public UserProfile get() {
    return newInstance(contextProvider.get(), preferenceStoreProvider.get());
  }

  public static UserProfile_Factory create(Provider<Context> contextProvider,
      Provider<PreferenceStore> preferenceStoreProvider) {
    return new UserProfile_Factory(contextProvider, preferenceStoreProvider);
  }

  public static UserProfile newInstance(Context context, PreferenceStore preferenceStore) {
    return new UserProfile(context, preferenceStore);
  }
}
