package com.zenvitec.buzzvideo.redux

/**
 * The reward's progress: a progress report towards the reward (the host's overlay reads the play
 * time from the state), and the postback request's success.
 */
sealed class RewardEvents : Action {
    object RewardProgressLeftTimeChanged : RewardEvents()
    object RewardSucceeded : RewardEvents()
}
