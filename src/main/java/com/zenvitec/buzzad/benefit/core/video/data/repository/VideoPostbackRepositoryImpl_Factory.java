package com.zenvitec.buzzad.benefit.core.video.data.repository;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoPostbackRepositoryImpl_Factory implements Factory<VideoPostbackRepositoryImpl> {
  private final Provider<com.zenvitec.buzzad.benefit.core.video.data.source.VideoPostbackDataSource> videoPostbackDataSourceProvider;

  public VideoPostbackRepositoryImpl_Factory(Provider<com.zenvitec.buzzad.benefit.core.video.data.source.VideoPostbackDataSource> videoPostbackDataSourceProvider) {
    this.videoPostbackDataSourceProvider = videoPostbackDataSourceProvider;
  }

  @Override
  public VideoPostbackRepositoryImpl get() {
    return newInstance(videoPostbackDataSourceProvider.get());
  }

  public static VideoPostbackRepositoryImpl_Factory create(Provider<com.zenvitec.buzzad.benefit.core.video.data.source.VideoPostbackDataSource> videoPostbackDataSourceProvider) {
    return new VideoPostbackRepositoryImpl_Factory(videoPostbackDataSourceProvider);
  }

  public static VideoPostbackRepositoryImpl newInstance(com.zenvitec.buzzad.benefit.core.video.data.source.VideoPostbackDataSource videoPostbackDataSource) {
    return new VideoPostbackRepositoryImpl(videoPostbackDataSource);
  }
}
