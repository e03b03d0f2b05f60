/*
 * Dagger factory that builds a CategoryDataSourceRetrofit from a CategoryHttpClient provider; each
 * get() asks the provider for a client and creates a new data source through newInstance.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource;

import com.zenvitec.buzzscreen.sdk.feed.network.CategoryHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryDataSourceRetrofit_Factory implements Factory<CategoryDataSourceRetrofit> {
  private final Provider<CategoryHttpClient> clientProvider;

  public CategoryDataSourceRetrofit_Factory(Provider<CategoryHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  public static CategoryDataSourceRetrofit_Factory create(
      Provider<CategoryHttpClient> clientProvider) {
    return new CategoryDataSourceRetrofit_Factory(clientProvider);
  }

  public static CategoryDataSourceRetrofit newInstance(CategoryHttpClient client) {
    // Static, so a caller that already holds a client can build the data source without a factory
    // or a provider.
    return new CategoryDataSourceRetrofit(client);
  }

  @Override
  public CategoryDataSourceRetrofit get() {
    return newInstance(clientProvider.get());
  }
}
