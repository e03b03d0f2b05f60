package com.zenvitec.buzzad.benefit.core;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuzzAdBenefitCore_Factory implements Factory<BuzzAdBenefitCore> {
  private final Provider<android.content.Context> contextProvider;

  private final Provider<String> appIdProvider;

  private final Provider<com.zenvitec.buzzad.benefit.core.io.DataStore> dataStoreProvider;

  private final Provider<com.zenvitec.buzzad.benefit.core.auth.AuthManager> authManagerProvider;

  private final Provider<com.zenvitec.buzzad.benefit.core.VersionContext> versionContextProvider;

  private final Provider<com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.GetUserContextUsecase> getUserContextUseCaseProvider;

  private final Provider<com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase> setPointInfoUseCaseProvider;

  private final Provider<com.zenvitec.lib.header.HeaderBuilder> headerBuilderProvider;

  private final Provider<com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher> campaignEventDispatcherProvider;

  private final Provider<com.zenvitec.buzzad.benefit.core.video.VideoEventDispatcher> videoEventDispatcherProvider;

  public BuzzAdBenefitCore_Factory(Provider<android.content.Context> contextProvider, Provider<String> appIdProvider, Provider<com.zenvitec.buzzad.benefit.core.io.DataStore> dataStoreProvider, Provider<com.zenvitec.buzzad.benefit.core.auth.AuthManager> authManagerProvider, Provider<com.zenvitec.buzzad.benefit.core.VersionContext> versionContextProvider, Provider<com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.GetUserContextUsecase> getUserContextUseCaseProvider, Provider<com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase> setPointInfoUseCaseProvider, Provider<com.zenvitec.lib.header.HeaderBuilder> headerBuilderProvider, Provider<com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher> campaignEventDispatcherProvider, Provider<com.zenvitec.buzzad.benefit.core.video.VideoEventDispatcher> videoEventDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.appIdProvider = appIdProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.authManagerProvider = authManagerProvider;
    this.versionContextProvider = versionContextProvider;
    this.getUserContextUseCaseProvider = getUserContextUseCaseProvider;
    this.setPointInfoUseCaseProvider = setPointInfoUseCaseProvider;
    this.headerBuilderProvider = headerBuilderProvider;
    this.campaignEventDispatcherProvider = campaignEventDispatcherProvider;
    this.videoEventDispatcherProvider = videoEventDispatcherProvider;
  }

  @Override
  public BuzzAdBenefitCore get() {
    return newInstance(contextProvider.get(), appIdProvider.get(), dataStoreProvider.get(), authManagerProvider.get(), versionContextProvider.get(), getUserContextUseCaseProvider.get(), setPointInfoUseCaseProvider.get(), headerBuilderProvider.get(), campaignEventDispatcherProvider.get(), videoEventDispatcherProvider.get());
  }

  public static BuzzAdBenefitCore_Factory create(Provider<android.content.Context> contextProvider, Provider<String> appIdProvider, Provider<com.zenvitec.buzzad.benefit.core.io.DataStore> dataStoreProvider, Provider<com.zenvitec.buzzad.benefit.core.auth.AuthManager> authManagerProvider, Provider<com.zenvitec.buzzad.benefit.core.VersionContext> versionContextProvider, Provider<com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.GetUserContextUsecase> getUserContextUseCaseProvider, Provider<com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase> setPointInfoUseCaseProvider, Provider<com.zenvitec.lib.header.HeaderBuilder> headerBuilderProvider, Provider<com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher> campaignEventDispatcherProvider, Provider<com.zenvitec.buzzad.benefit.core.video.VideoEventDispatcher> videoEventDispatcherProvider) {
    return new BuzzAdBenefitCore_Factory(contextProvider, appIdProvider, dataStoreProvider, authManagerProvider, versionContextProvider, getUserContextUseCaseProvider, setPointInfoUseCaseProvider, headerBuilderProvider, campaignEventDispatcherProvider, videoEventDispatcherProvider);
  }

  public static BuzzAdBenefitCore newInstance(android.content.Context context, String appId, com.zenvitec.buzzad.benefit.core.io.DataStore dataStore, com.zenvitec.buzzad.benefit.core.auth.AuthManager authManager, com.zenvitec.buzzad.benefit.core.VersionContext versionContext, com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.GetUserContextUsecase getUserContextUseCase, com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase setPointInfoUseCase, com.zenvitec.lib.header.HeaderBuilder headerBuilder, com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher campaignEventDispatcher, com.zenvitec.buzzad.benefit.core.video.VideoEventDispatcher videoEventDispatcher) {
    return new BuzzAdBenefitCore(context, appId, dataStore, authManager, versionContext, getUserContextUseCase, setPointInfoUseCase, headerBuilder, campaignEventDispatcher, videoEventDispatcher);
  }
}
