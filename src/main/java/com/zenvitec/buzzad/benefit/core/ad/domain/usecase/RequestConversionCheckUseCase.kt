package com.zenvitec.buzzad.benefit.core.ad.domain.usecase

import com.zenvitec.buzzad.benefit.core.ad.domain.model.RewardResponse
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.RewardRepository
import io.reactivex.Single
import javax.inject.Inject

/**
 * Asks whether an action ad's conversion has been seen (and so rewarded) by the server.
 */
class RequestConversionCheckUseCase @Inject constructor(
    private val rewardRepository: RewardRepository
) {
    fun execute(conversionCheckUrl: String): Single<RewardResponse> = rewardRepository.checkConversion(conversionCheckUrl)
}
