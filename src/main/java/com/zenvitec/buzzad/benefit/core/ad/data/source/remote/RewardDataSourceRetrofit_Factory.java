package com.zenvitec.buzzad.benefit.core.ad.data.source.remote;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class RewardDataSourceRetrofit_Factory implements Factory<RewardDataSourceRetrofit> {
  private final Provider<com.zenvitec.buzzad.benefit.core.network.CampaignEventServiceApi> campaignEventServiceApiProvider;

  private final Provider<com.zenvitec.buzzad.benefit.core.ad.PostRewardParamBuilder> postRewardParamBuilderProvider;

  private final Provider<String> appIdProvider;

  public RewardDataSourceRetrofit_Factory(Provider<com.zenvitec.buzzad.benefit.core.network.CampaignEventServiceApi> campaignEventServiceApiProvider, Provider<com.zenvitec.buzzad.benefit.core.ad.PostRewardParamBuilder> postRewardParamBuilderProvider, Provider<String> appIdProvider) {
    this.campaignEventServiceApiProvider = campaignEventServiceApiProvider;
    this.postRewardParamBuilderProvider = postRewardParamBuilderProvider;
    this.appIdProvider = appIdProvider;
  }

  @Override
  public RewardDataSourceRetrofit get() {
    return newInstance(campaignEventServiceApiProvider.get(), postRewardParamBuilderProvider.get(), appIdProvider.get());
  }

  public static RewardDataSourceRetrofit_Factory create(Provider<com.zenvitec.buzzad.benefit.core.network.CampaignEventServiceApi> campaignEventServiceApiProvider, Provider<com.zenvitec.buzzad.benefit.core.ad.PostRewardParamBuilder> postRewardParamBuilderProvider, Provider<String> appIdProvider) {
    return new RewardDataSourceRetrofit_Factory(campaignEventServiceApiProvider, postRewardParamBuilderProvider, appIdProvider);
  }

  public static RewardDataSourceRetrofit newInstance(com.zenvitec.buzzad.benefit.core.network.CampaignEventServiceApi campaignEventServiceApi, com.zenvitec.buzzad.benefit.core.ad.PostRewardParamBuilder postRewardParamBuilder, String appId) {
    return new RewardDataSourceRetrofit(campaignEventServiceApi, postRewardParamBuilder, appId);
  }
}
