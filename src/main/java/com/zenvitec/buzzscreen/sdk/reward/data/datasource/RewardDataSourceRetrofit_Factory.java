/*
 * Builds RewardDataSourceRetrofit instances for Dagger by pulling a RewardHttpClient and a
 * ParamsBuilder from two providers on each get() call and passing them to the constructor through
 * newInstance. The create method stores the providers, and newInstance lets callers that already
 * hold both dependencies skip the providers.
 */
package com.zenvitec.buzzscreen.sdk.reward.data.datasource;

import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzscreen.sdk.reward.network.RewardHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RewardDataSourceRetrofit_Factory implements Factory<RewardDataSourceRetrofit> {
  private final Provider<RewardHttpClient> clientProvider;

  private final Provider<ParamsBuilder> paramsBuilderProvider;

  public RewardDataSourceRetrofit_Factory(Provider<RewardHttpClient> clientProvider,
      Provider<ParamsBuilder> paramsBuilderProvider) {
    this.clientProvider = clientProvider;
    this.paramsBuilderProvider = paramsBuilderProvider;
  }

  @Override
  public RewardDataSourceRetrofit get() {
    // Both providers are asked again on every call, so whether the client and builder are shared
    // depends on how those providers are scoped.
    return newInstance(clientProvider.get(), paramsBuilderProvider.get());
  }

  public static RewardDataSourceRetrofit_Factory create(Provider<RewardHttpClient> clientProvider,
      Provider<ParamsBuilder> paramsBuilderProvider) {
    return new RewardDataSourceRetrofit_Factory(clientProvider, paramsBuilderProvider);
  }

  public static RewardDataSourceRetrofit newInstance(RewardHttpClient client, ParamsBuilder paramsBuilder) {
    return new RewardDataSourceRetrofit(client, paramsBuilder);
  }
}
