/*
 * Dagger factory for UserReferralDataSourceRetrofit: create wraps the client provider, and each
 * get call asks that provider for a UserReferralHttpClient and builds a new data source from it.
 */
package com.zenvitec.buzzscreen.sdk.userreferral.data.datasource;

import com.zenvitec.buzzscreen.sdk.userreferral.network.UserReferralHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserReferralDataSourceRetrofit_Factory implements Factory<UserReferralDataSourceRetrofit> {
  private final Provider<UserReferralHttpClient> clientProvider;

  public UserReferralDataSourceRetrofit_Factory(Provider<UserReferralHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  public static UserReferralDataSourceRetrofit_Factory create(
      Provider<UserReferralHttpClient> clientProvider) {
    return new UserReferralDataSourceRetrofit_Factory(clientProvider);
  }

  /**
   * Builds the data source straight from a client, bypassing the provider.
   */
  public static UserReferralDataSourceRetrofit newInstance(UserReferralHttpClient client) {
    return new UserReferralDataSourceRetrofit(client);
  }

  @Override
  public UserReferralDataSourceRetrofit get() {
    return newInstance(clientProvider.get());
  }
}
