package com.zenvitec.buzzad.benefit.core.video.data.source.remote;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoPlayTimeDataSourceRetrofit_Factory implements Factory<VideoPlayTimeDataSourceRetrofit> {
  private final Provider<com.zenvitec.buzzad.benefit.core.network.VideoEventServiceApi> videoEventServiceApiProvider;

  public VideoPlayTimeDataSourceRetrofit_Factory(Provider<com.zenvitec.buzzad.benefit.core.network.VideoEventServiceApi> videoEventServiceApiProvider) {
    this.videoEventServiceApiProvider = videoEventServiceApiProvider;
  }

  @Override
  public VideoPlayTimeDataSourceRetrofit get() {
    return newInstance(videoEventServiceApiProvider.get());
  }

  public static VideoPlayTimeDataSourceRetrofit_Factory create(Provider<com.zenvitec.buzzad.benefit.core.network.VideoEventServiceApi> videoEventServiceApiProvider) {
    return new VideoPlayTimeDataSourceRetrofit_Factory(videoEventServiceApiProvider);
  }

  public static VideoPlayTimeDataSourceRetrofit newInstance(com.zenvitec.buzzad.benefit.core.network.VideoEventServiceApi videoEventServiceApi) {
    return new VideoPlayTimeDataSourceRetrofit(videoEventServiceApi);
  }
}
