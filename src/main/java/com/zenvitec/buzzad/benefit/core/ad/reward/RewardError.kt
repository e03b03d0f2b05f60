package com.zenvitec.buzzad.benefit.core.ad.reward

/**
 * Why a reward was not given.
 */
class RewardError(val type: Type, cause: Throwable? = null) : Exception(type.name, cause) {
    enum class Type {
        ALREADY_PARTICIPATED,
        NOT_CONVERTED,
        NETWORK_ERROR,
        SERVER_ERROR,
        UNKNOWN_ERROR
    }
}
