package com.zenvitec.buzzad.benefit.core.video.data.source.remote;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoDataSourceRetrofit_Factory implements Factory<VideoDataSourceRetrofit> {
  private final Provider<com.zenvitec.buzzad.benefit.core.network.VideoEventServiceApi> videoEventServiceApiProvider;

  public VideoDataSourceRetrofit_Factory(Provider<com.zenvitec.buzzad.benefit.core.network.VideoEventServiceApi> videoEventServiceApiProvider) {
    this.videoEventServiceApiProvider = videoEventServiceApiProvider;
  }

  @Override
  public VideoDataSourceRetrofit get() {
    return newInstance(videoEventServiceApiProvider.get());
  }

  public static VideoDataSourceRetrofit_Factory create(Provider<com.zenvitec.buzzad.benefit.core.network.VideoEventServiceApi> videoEventServiceApiProvider) {
    return new VideoDataSourceRetrofit_Factory(videoEventServiceApiProvider);
  }

  public static VideoDataSourceRetrofit newInstance(com.zenvitec.buzzad.benefit.core.network.VideoEventServiceApi videoEventServiceApi) {
    return new VideoDataSourceRetrofit(videoEventServiceApi);
  }
}
