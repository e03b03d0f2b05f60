package com.zenvitec.buzzad.benefit.core.video.data.source.remote;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoPostbackDataSourceRetrofit_Factory implements Factory<VideoPostbackDataSourceRetrofit> {
  private final Provider<com.zenvitec.buzzad.benefit.core.network.VideoEventServiceApi> videoEventServiceApiProvider;

  public VideoPostbackDataSourceRetrofit_Factory(Provider<com.zenvitec.buzzad.benefit.core.network.VideoEventServiceApi> videoEventServiceApiProvider) {
    this.videoEventServiceApiProvider = videoEventServiceApiProvider;
  }

  @Override
  public VideoPostbackDataSourceRetrofit get() {
    return newInstance(videoEventServiceApiProvider.get());
  }

  public static VideoPostbackDataSourceRetrofit_Factory create(Provider<com.zenvitec.buzzad.benefit.core.network.VideoEventServiceApi> videoEventServiceApiProvider) {
    return new VideoPostbackDataSourceRetrofit_Factory(videoEventServiceApiProvider);
  }

  public static VideoPostbackDataSourceRetrofit newInstance(com.zenvitec.buzzad.benefit.core.network.VideoEventServiceApi videoEventServiceApi) {
    return new VideoPostbackDataSourceRetrofit(videoEventServiceApi);
  }
}
