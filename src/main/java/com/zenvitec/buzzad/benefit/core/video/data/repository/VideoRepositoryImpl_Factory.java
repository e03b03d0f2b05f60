package com.zenvitec.buzzad.benefit.core.video.data.repository;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoRepositoryImpl_Factory implements Factory<VideoRepositoryImpl> {
  private final Provider<com.zenvitec.buzzad.benefit.core.video.data.source.VideoDataSource> videoDataSourceProvider;

  public VideoRepositoryImpl_Factory(Provider<com.zenvitec.buzzad.benefit.core.video.data.source.VideoDataSource> videoDataSourceProvider) {
    this.videoDataSourceProvider = videoDataSourceProvider;
  }

  @Override
  public VideoRepositoryImpl get() {
    return newInstance(videoDataSourceProvider.get());
  }

  public static VideoRepositoryImpl_Factory create(Provider<com.zenvitec.buzzad.benefit.core.video.data.source.VideoDataSource> videoDataSourceProvider) {
    return new VideoRepositoryImpl_Factory(videoDataSourceProvider);
  }

  public static VideoRepositoryImpl newInstance(com.zenvitec.buzzad.benefit.core.video.data.source.VideoDataSource videoDataSource) {
    return new VideoRepositoryImpl(videoDataSource);
  }
}
