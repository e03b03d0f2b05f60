package com.zenvitec.buzzad.benefit.core.video.data.repository;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoPlayTimeRepositoryImpl_Factory implements Factory<VideoPlayTimeRepositoryImpl> {
  private final Provider<com.zenvitec.buzzad.benefit.core.video.data.source.VideoPlayTimeDataSource> videoPlayTimeDataSourceProvider;

  public VideoPlayTimeRepositoryImpl_Factory(Provider<com.zenvitec.buzzad.benefit.core.video.data.source.VideoPlayTimeDataSource> videoPlayTimeDataSourceProvider) {
    this.videoPlayTimeDataSourceProvider = videoPlayTimeDataSourceProvider;
  }

  @Override
  public VideoPlayTimeRepositoryImpl get() {
    return newInstance(videoPlayTimeDataSourceProvider.get());
  }

  public static VideoPlayTimeRepositoryImpl_Factory create(Provider<com.zenvitec.buzzad.benefit.core.video.data.source.VideoPlayTimeDataSource> videoPlayTimeDataSourceProvider) {
    return new VideoPlayTimeRepositoryImpl_Factory(videoPlayTimeDataSourceProvider);
  }

  public static VideoPlayTimeRepositoryImpl newInstance(com.zenvitec.buzzad.benefit.core.video.data.source.VideoPlayTimeDataSource videoPlayTimeDataSource) {
    return new VideoPlayTimeRepositoryImpl(videoPlayTimeDataSource);
  }
}
