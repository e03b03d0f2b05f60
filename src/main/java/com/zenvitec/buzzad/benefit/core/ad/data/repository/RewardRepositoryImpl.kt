package com.zenvitec.buzzad.benefit.core.ad.data.repository

import com.zenvitec.buzzad.benefit.core.ad.data.source.RewardDataSource
import com.zenvitec.buzzad.benefit.core.ad.domain.model.RewardRequest
import com.zenvitec.buzzad.benefit.core.ad.domain.model.RewardResponse
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.RewardRepository
import io.reactivex.Single
import javax.inject.Inject

class RewardRepositoryImpl @Inject constructor(
    private val rewardDataSource: RewardDataSource
) : RewardRepository {
    override fun requestReward(rewardRequest: RewardRequest): Single<RewardResponse> =
        rewardDataSource.requestReward(rewardRequest)

    override fun checkConversion(url: String): Single<RewardResponse> = rewardDataSource.checkConversion(url)
}
