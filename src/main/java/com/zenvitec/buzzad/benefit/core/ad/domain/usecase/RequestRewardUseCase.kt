package com.zenvitec.buzzad.benefit.core.ad.domain.usecase

import com.zenvitec.buzzad.benefit.core.ad.domain.model.RewardRequest
import com.zenvitec.buzzad.benefit.core.ad.domain.model.RewardResponse
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.RewardRepository
import io.reactivex.Single
import javax.inject.Inject

/**
 * Asks the server for the reward of an ad's event.
 */
class RequestRewardUseCase @Inject constructor(
    private val rewardRepository: RewardRepository
) {
    fun execute(rewardRequest: RewardRequest): Single<RewardResponse> = rewardRepository.requestReward(rewardRequest)
}
