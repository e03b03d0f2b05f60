package com.zenvitec.buzzad.benefit.core.reward.data.source

import com.zenvitec.buzzad.benefit.core.reward.data.model.BaseRewardResponse
import io.reactivex.Single

interface BaseRewardDataSource {
    fun getBaseReward(params: Map<String, String>): Single<BaseRewardResponse>

    fun postBaseReward(params: Map<String, String>): Single<BaseRewardResponse>
}
