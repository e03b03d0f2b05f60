package com.zenvitec.buzzad.benefit.core.ad.domain.repository

import com.zenvitec.buzzad.benefit.core.ad.domain.model.RewardRequest
import com.zenvitec.buzzad.benefit.core.ad.domain.model.RewardResponse
import io.reactivex.Single

interface RewardRepository {
    fun requestReward(rewardRequest: RewardRequest): Single<RewardResponse>

    fun checkConversion(url: String): Single<RewardResponse>
}
