package com.zenvitec.buzzad.benefit.core.ad.reward

import com.zenvitec.buzzad.benefit.core.ad.domain.model.RewardResponse
import com.zenvitec.buzzad.benefit.core.network.ApiException
import javax.inject.Inject

/**
 * Turns a failed reward call, or a reward answer with a non-zero code, into a RewardError.
 */
class RewardErrorFactory @Inject constructor() {
    fun create(throwable: Throwable): RewardError {
        if (throwable is RewardError) return throwable
        val type = when (ApiException.from(throwable).errorType) {
            ApiException.ErrorType.NETWORK_ERROR -> RewardError.Type.NETWORK_ERROR
            ApiException.ErrorType.SERVER_ERROR,
            ApiException.ErrorType.INVALID_SESSION -> RewardError.Type.SERVER_ERROR
            else -> RewardError.Type.UNKNOWN_ERROR
        }
        return RewardError(type, throwable)
    }

    fun create(response: RewardResponse): RewardError = RewardError(
        when (response.code) {
            CODE_ALREADY_PARTICIPATED -> RewardError.Type.ALREADY_PARTICIPATED
            CODE_NOT_CONVERTED -> RewardError.Type.NOT_CONVERTED
            else -> RewardError.Type.SERVER_ERROR
        }
    )

    companion object {
        const val CODE_ALREADY_PARTICIPATED = 409
        const val CODE_NOT_CONVERTED = 404
    }
}
