/*
 * Dagger factory for AdsDataSourceV3Retrofit. It holds providers for the HTTP client, the settings
 * cache and the params builder, and each get() pulls one value from each provider and builds a new
 * instance through newInstance.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource;

import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SettingsCache;
import com.zenvitec.buzzscreen.sdk.feed.network.CampaignHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdsDataSourceV3Retrofit_Factory implements Factory<AdsDataSourceV3Retrofit> {
  private final Provider<CampaignHttpClient> clientProvider;

  private final Provider<SettingsCache> settingsCacheProvider;

  private final Provider<ParamsBuilder> paramsBuilderProvider;

  public AdsDataSourceV3Retrofit_Factory(
      Provider<CampaignHttpClient> clientProvider,
      Provider<SettingsCache> settingsCacheProvider,
      Provider<ParamsBuilder> paramsBuilderProvider) {
    this.clientProvider = clientProvider;
    this.settingsCacheProvider = settingsCacheProvider;
    this.paramsBuilderProvider = paramsBuilderProvider;
  }

  public static AdsDataSourceV3Retrofit_Factory create(
      Provider<CampaignHttpClient> clientProvider,
      Provider<SettingsCache> settingsCacheProvider,
      Provider<ParamsBuilder> paramsBuilderProvider) {
    return new AdsDataSourceV3Retrofit_Factory(
        clientProvider, settingsCacheProvider, paramsBuilderProvider);
  }

  public static AdsDataSourceV3Retrofit newInstance(
      CampaignHttpClient client, SettingsCache settingsCache, ParamsBuilder paramsBuilder) {
    // Goes through the injected three-argument constructor, so each instance made here gets its
    // own new cached thread pool rather than an executor shared with other instances.
    return new AdsDataSourceV3Retrofit(client, settingsCache, paramsBuilder);
  }

  @Override
  public AdsDataSourceV3Retrofit get() {
    // The providers are read in client, settings cache, params builder order, matching the
    // constructor's parameters.
    return newInstance(
        clientProvider.get(), settingsCacheProvider.get(), paramsBuilderProvider.get());
  }
}
