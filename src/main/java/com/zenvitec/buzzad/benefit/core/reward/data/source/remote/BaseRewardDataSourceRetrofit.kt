package com.zenvitec.buzzad.benefit.core.reward.data.source.remote

import com.zenvitec.buzzad.benefit.core.network.BaseRewardServiceApi
import com.zenvitec.buzzad.benefit.core.reward.data.model.BaseRewardResponse
import com.zenvitec.buzzad.benefit.core.reward.data.source.BaseRewardDataSource
import io.reactivex.Single
import javax.inject.Inject

class BaseRewardDataSourceRetrofit @Inject constructor(
    private val baseRewardServiceApi: BaseRewardServiceApi
) : BaseRewardDataSource {
    override fun getBaseReward(params: Map<String, String>): Single<BaseRewardResponse> =
        baseRewardServiceApi.getBaseReward(params)

    override fun postBaseReward(params: Map<String, String>): Single<BaseRewardResponse> =
        baseRewardServiceApi.postBaseReward(params)
}
