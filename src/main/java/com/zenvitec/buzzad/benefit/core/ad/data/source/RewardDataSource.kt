package com.zenvitec.buzzad.benefit.core.ad.data.source

import com.zenvitec.buzzad.benefit.core.ad.domain.model.RewardRequest
import com.zenvitec.buzzad.benefit.core.ad.domain.model.RewardResponse
import io.reactivex.Single

interface RewardDataSource {
    fun requestReward(rewardRequest: RewardRequest): Single<RewardResponse>

    fun checkConversion(url: String): Single<RewardResponse>
}
