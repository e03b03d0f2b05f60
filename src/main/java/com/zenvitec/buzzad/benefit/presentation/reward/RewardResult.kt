package com.zenvitec.buzzad.benefit.presentation.reward

import com.zenvitec.buzzad.benefit.core.ad.reward.RewardError

/**
 * How a reward request ended, as reported to the app.
 */
enum class RewardResult {
    SUCCESS,
    ALREADY_PARTICIPATED,
    NOT_CONVERTED,
    NETWORK_ERROR,
    SERVER_ERROR,
    UNKNOWN_ERROR;

    companion object {
        @JvmStatic
        fun from(error: RewardError): RewardResult = when (error.type) {
            RewardError.Type.ALREADY_PARTICIPATED -> ALREADY_PARTICIPATED
            RewardError.Type.NOT_CONVERTED -> NOT_CONVERTED
            RewardError.Type.NETWORK_ERROR -> NETWORK_ERROR
            RewardError.Type.SERVER_ERROR -> SERVER_ERROR
            RewardError.Type.UNKNOWN_ERROR -> UNKNOWN_ERROR
        }
    }
}
