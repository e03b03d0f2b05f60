package com.zenvitec.buzzvideo.redux

/**
 * The reward's progress: the play time left (ms) before the reward, and the postback request's
 * outcome.
 */
sealed class RewardEvents : Action {
    data class RewardProgressLeftTimeChanged(val leftTime: Long) : RewardEvents()
    object RewardRequested : RewardEvents()
    object RewardSucceeded : RewardEvents()
    data class RewardFailed(val throwable: Throwable) : RewardEvents()
}
