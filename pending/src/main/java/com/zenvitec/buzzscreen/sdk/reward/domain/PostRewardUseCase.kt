package com.zenvitec.buzzscreen.sdk.reward.domain

import com.zenvitec.buzzscreen.sdk.reward.domain.model.PostRewardParams
import javax.inject.Inject
import l.b.b
import l.b.i0.a

class PostRewardUseCase @Inject constructor(
    private val rewardRepository: RewardRepository
) {
    /**
     * Adds a.b() to whatever the repository returns, so callers get that stream unchanged apart
     * from this one call.
     */
    fun execute(postRewardParams: PostRewardParams): b =
        rewardRepository.postReward(postRewardParams)
            .k(a.b())
}
