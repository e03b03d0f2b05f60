package com.zenvitec.lib.session.data.source;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionRemoteDataSource_Factory implements Factory<SessionRemoteDataSource> {
  private final Provider<com.zenvitec.lib.apiclient.feature.session.SessionServiceApi> sessionServiceApiProvider;

  private final Provider<io.reactivex.Scheduler> ioSchedulerProvider;

  private final Provider<com.zenvitec.lib.session.data.mapper.SessionMapper> sessionMapperProvider;

  private final Provider<com.zenvitec.lib.session.data.mapper.SessionRequestMapper> sessionRequestMapperProvider;

  private final Provider<com.zenvitec.lib.session.data.source.SessionParamsBuilder> paramsBuilderProvider;

  public SessionRemoteDataSource_Factory(Provider<com.zenvitec.lib.apiclient.feature.session.SessionServiceApi> sessionServiceApiProvider, Provider<io.reactivex.Scheduler> ioSchedulerProvider, Provider<com.zenvitec.lib.session.data.mapper.SessionMapper> sessionMapperProvider, Provider<com.zenvitec.lib.session.data.mapper.SessionRequestMapper> sessionRequestMapperProvider, Provider<com.zenvitec.lib.session.data.source.SessionParamsBuilder> paramsBuilderProvider) {
    this.sessionServiceApiProvider = sessionServiceApiProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.sessionMapperProvider = sessionMapperProvider;
    this.sessionRequestMapperProvider = sessionRequestMapperProvider;
    this.paramsBuilderProvider = paramsBuilderProvider;
  }

  @Override
  public SessionRemoteDataSource get() {
    return newInstance(sessionServiceApiProvider.get(), ioSchedulerProvider.get(), sessionMapperProvider.get(), sessionRequestMapperProvider.get(), paramsBuilderProvider.get());
  }

  public static SessionRemoteDataSource_Factory create(Provider<com.zenvitec.lib.apiclient.feature.session.SessionServiceApi> sessionServiceApiProvider, Provider<io.reactivex.Scheduler> ioSchedulerProvider, Provider<com.zenvitec.lib.session.data.mapper.SessionMapper> sessionMapperProvider, Provider<com.zenvitec.lib.session.data.mapper.SessionRequestMapper> sessionRequestMapperProvider, Provider<com.zenvitec.lib.session.data.source.SessionParamsBuilder> paramsBuilderProvider) {
    return new SessionRemoteDataSource_Factory(sessionServiceApiProvider, ioSchedulerProvider, sessionMapperProvider, sessionRequestMapperProvider, paramsBuilderProvider);
  }

  public static SessionRemoteDataSource newInstance(com.zenvitec.lib.apiclient.feature.session.SessionServiceApi sessionServiceApi, io.reactivex.Scheduler ioScheduler, com.zenvitec.lib.session.data.mapper.SessionMapper sessionMapper, com.zenvitec.lib.session.data.mapper.SessionRequestMapper sessionRequestMapper, com.zenvitec.lib.session.data.source.SessionParamsBuilder paramsBuilder) {
    return new SessionRemoteDataSource(sessionServiceApi, ioScheduler, sessionMapper, sessionRequestMapper, paramsBuilder);
  }
}
