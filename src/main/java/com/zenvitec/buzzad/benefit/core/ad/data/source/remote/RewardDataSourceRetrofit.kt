package com.zenvitec.buzzad.benefit.core.ad.data.source.remote

import com.zenvitec.buzzad.benefit.core.ad.PostRewardParamBuilder
import com.zenvitec.buzzad.benefit.core.ad.data.source.RewardDataSource
import com.zenvitec.buzzad.benefit.core.ad.domain.model.RewardRequest
import com.zenvitec.buzzad.benefit.core.ad.domain.model.RewardResponse
import com.zenvitec.buzzad.benefit.core.network.CampaignEventServiceApi
import com.zenvitec.dagger.base.qualifier.AppId
import io.reactivex.Single
import javax.inject.Inject

class RewardDataSourceRetrofit @Inject constructor(
    private val campaignEventServiceApi: CampaignEventServiceApi,
    private val postRewardParamBuilder: PostRewardParamBuilder,
    @AppId private val appId: String
) : RewardDataSource {
    override fun requestReward(rewardRequest: RewardRequest): Single<RewardResponse> =
        campaignEventServiceApi.postReward(postRewardParamBuilder.build(appId, rewardRequest))

    override fun checkConversion(url: String): Single<RewardResponse> =
        campaignEventServiceApi.checkConversion(url)
}
