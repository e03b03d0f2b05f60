package com.zenvitec.buzzad.benefit.core.ad.domain.usecase

import com.zenvitec.buzzad.benefit.core.ad.domain.model.RewardRequest
import com.zenvitec.buzzad.benefit.core.ad.domain.model.RewardResponse
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.RewardRepository
import com.zenvitec.buzzad.benefit.core.models.Event
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import io.reactivex.Single
import javax.inject.Inject

/**
 * Asks for the reward an event carries; an event without a positive reward asks nothing.
 */
class RequestRewardEventUseCase @Inject constructor(
    private val rewardRepository: RewardRepository
) {
    fun execute(unitId: String, campaignId: Long, event: Event, userProfile: UserProfile?): Single<RewardResponse> {
        val amount = event.reward?.amount ?: 0
        val type = event.type
        if (amount <= 0 || type == null) {
            return Single.error(IllegalArgumentException("The event has no reward"))
        }
        return rewardRepository.requestReward(RewardRequest(unitId, campaignId, type, amount, userProfile))
    }
}
