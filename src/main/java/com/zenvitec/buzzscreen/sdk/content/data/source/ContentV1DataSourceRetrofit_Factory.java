/*
 * Dagger factory that builds a ContentV1DataSourceRetrofit around a ContentV1HttpClient. get pulls
 * a client from the provider on every call and passes it through newInstance, so each call yields
 * a new data source.
 */
package com.zenvitec.buzzscreen.sdk.content.data.source;

import com.zenvitec.buzzscreen.sdk.content.ContentV1HttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentV1DataSourceRetrofit_Factory implements Factory<ContentV1DataSourceRetrofit> {
  private final Provider<ContentV1HttpClient> clientProvider;

  public ContentV1DataSourceRetrofit_Factory(Provider<ContentV1HttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  public static ContentV1DataSourceRetrofit_Factory create(
      Provider<ContentV1HttpClient> clientProvider) {
    return new ContentV1DataSourceRetrofit_Factory(clientProvider);
  }

  public static ContentV1DataSourceRetrofit newInstance(ContentV1HttpClient client) {
    return new ContentV1DataSourceRetrofit(client);
  }

  @Override
  public ContentV1DataSourceRetrofit get() {
    // Whether the client instance is shared depends only on the provider.
    return newInstance(clientProvider.get());
  }
}
