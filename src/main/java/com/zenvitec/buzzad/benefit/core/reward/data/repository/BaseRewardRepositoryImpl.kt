package com.zenvitec.buzzad.benefit.core.reward.data.repository

import com.zenvitec.buzzad.benefit.core.reward.data.model.BaseRewardResponse
import com.zenvitec.buzzad.benefit.core.reward.data.source.BaseRewardDataSource
import com.zenvitec.buzzad.benefit.core.reward.domain.repository.BaseRewardRepository
import io.reactivex.Single
import javax.inject.Inject

class BaseRewardRepositoryImpl @Inject constructor(
    private val baseRewardDataSource: BaseRewardDataSource
) : BaseRewardRepository {
    override fun getBaseReward(params: Map<String, String>): Single<BaseRewardResponse> =
        baseRewardDataSource.getBaseReward(params)

    override fun postBaseReward(params: Map<String, String>): Single<BaseRewardResponse> =
        baseRewardDataSource.postBaseReward(params)
}
