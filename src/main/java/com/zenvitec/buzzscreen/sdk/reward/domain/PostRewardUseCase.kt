package com.zenvitec.buzzscreen.sdk.reward.domain

import com.zenvitec.buzzscreen.sdk.reward.domain.model.PostRewardParams
import javax.inject.Inject
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
class PostRewardUseCase @Inject constructor(
    private val rewardRepository: RewardRepository
) {
    /**
     * Adds subscribeOn(Schedulers.io()) to whatever the repository returns, so callers get that stream unchanged apart
     * from this one call.
     */
    fun execute(postRewardParams: PostRewardParams): Completable =
        rewardRepository.postReward(postRewardParams)
            .subscribeOn(Schedulers.io())
}
