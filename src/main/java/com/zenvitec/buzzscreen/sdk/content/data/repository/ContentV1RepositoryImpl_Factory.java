/*
 * Dagger factory that builds a ContentV1RepositoryImpl from a content data source and a channel
 * mapper. Each get call draws one value from each provider, the source first and then the mapper.
 * It hands both to newInstance, which passes them to the constructor in that same order.
 */
package com.zenvitec.buzzscreen.sdk.content.data.repository;

import com.zenvitec.buzzscreen.sdk.content.data.mapper.ContentChannelMapper;
import com.zenvitec.buzzscreen.sdk.content.data.source.ContentV1DataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentV1RepositoryImpl_Factory implements Factory<ContentV1RepositoryImpl> {
  private final Provider<ContentV1DataSource> sourceProvider;

  private final Provider<ContentChannelMapper> mapperProvider;

  public ContentV1RepositoryImpl_Factory(Provider<ContentV1DataSource> sourceProvider,
      Provider<ContentChannelMapper> mapperProvider) {
    this.sourceProvider = sourceProvider;
    this.mapperProvider = mapperProvider;
  }

  public static ContentV1RepositoryImpl_Factory create(
      Provider<ContentV1DataSource> sourceProvider,
      Provider<ContentChannelMapper> mapperProvider) {
    return new ContentV1RepositoryImpl_Factory(sourceProvider, mapperProvider);
  }

  public static ContentV1RepositoryImpl newInstance(ContentV1DataSource source,
      ContentChannelMapper mapper) {
    return new ContentV1RepositoryImpl(source, mapper);
  }

  @Override
  public ContentV1RepositoryImpl get() {
    // Nothing is cached here, so whether the source or the mapper is shared depends only on the
    // providers passed to create.
    return newInstance(sourceProvider.get(), mapperProvider.get());
  }
}
