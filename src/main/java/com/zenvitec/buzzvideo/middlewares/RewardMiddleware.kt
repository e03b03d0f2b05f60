package com.zenvitec.buzzvideo.middlewares

import android.content.Context
import com.zenvitec.buzzvideo.VideoRewardEventListener
import com.zenvitec.buzzvideo.domain.RequestRewardPostbackUsecase
import com.zenvitec.buzzvideo.model.VideoItem
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.RewardEvents
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.VideoEvents
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

/**
 * Follows the play time towards the reward: each progress report is passed on as a reward progress
 * event, and once the video has played its minimum time the reward postback of the video item is
 * asked, once per video item. A success goes to the store; every outcome to the reward listener.
 */
class RewardMiddleware<T : BuzzVideoAppStateContainer> @Inject constructor(
    context: Context,
    private val requestRewardPostbackUsecase: RequestRewardPostbackUsecase,
    private val videoRewardEventListener: VideoRewardEventListener
) : Middleware<T> {
    private var rewardRequestedVideoItem: VideoItem? = null

    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
        next.dispatch(action)
        when (action) {
            is VideoEvents.ProgressChanged -> {
                val buzzVideoState = store.state.buzzVideoState()
                val minimumTime = buzzVideoState.campaignState.getMinimumTime(action.totalDuration)
                store.dispatch(RewardEvents.RewardProgressLeftTimeChanged)
                // While the duration is unknown (0) the minimum time may read 0, which is no reward point.
                if (action.totalDuration > 0 && action.currentPosition >= minimumTime) {
                    requestReward(store)
                }
            }
            is VideoEvents.Completed -> requestReward(store)
            else -> {}
        }
    }

    private fun requestReward(store: Store<T>) {
        val campaignState = store.state.buzzVideoState().campaignState
        val videoItem = campaignState.videoItem ?: return
        if (campaignState.isParticipated || videoItem === rewardRequestedVideoItem) {
            return
        }
        rewardRequestedVideoItem = videoItem
        videoRewardEventListener.onRequested()
        requestRewardPostbackUsecase.requestRewardPostback(videoItem.postbackUrl, videoItem.sessionId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                store.dispatch(RewardEvents.RewardSucceeded)
                videoRewardEventListener.onSuccess()
            }, { throwable ->
                videoRewardEventListener.onFailure(throwable)
            })
    }
}
