/*
 * Dagger factory for AdvertisingIdManager: get() pulls a Context and a PreferenceStore from their
 * providers and passes both to the @Inject constructor, building a new manager on each call.
 * create wraps the two providers in a factory, and newInstance builds the manager directly from
 * values the caller already holds.
 */
package com.zenvitec.buzzscreen.sdk;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdvertisingIdManager_Factory implements Factory<AdvertisingIdManager> {
  private final Provider<Context> contextProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  public AdvertisingIdManager_Factory(Provider<Context> contextProvider,
      Provider<PreferenceStore> preferenceStoreProvider) {
    this.contextProvider = contextProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  @Override
  public AdvertisingIdManager get() {
    return newInstance(contextProvider.get(), preferenceStoreProvider.get());
  }

  public static AdvertisingIdManager_Factory create(Provider<Context> contextProvider,
      Provider<PreferenceStore> preferenceStoreProvider) {
    return new AdvertisingIdManager_Factory(contextProvider, preferenceStoreProvider);
  }

  public static AdvertisingIdManager newInstance(Context context, PreferenceStore preferenceStore) {
    return new AdvertisingIdManager(context, preferenceStore);
  }
}
