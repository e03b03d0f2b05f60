package com.zenvitec.buzzad.benefit.core.reward.domain.repository

import com.zenvitec.buzzad.benefit.core.reward.data.model.BaseRewardResponse
import io.reactivex.Single

interface BaseRewardRepository {
    fun getBaseReward(params: Map<String, String>): Single<BaseRewardResponse>

    fun postBaseReward(params: Map<String, String>): Single<BaseRewardResponse>
}
