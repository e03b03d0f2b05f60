/*
 * Sends a reward postback for a finished video. requestRewardPostback posts the session ID under
 * "session_id" to the postback URL through the VideoEventDispatcher. It converts the listener
 * result into a Completable: any response passed to onSuccess completes it, and onFailure fails it
 * with the RewardError.
 */
package com.zenvitec.buzzad.benefit.presentation.video.usecase

import android.text.TextUtils
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardError
import com.zenvitec.buzzad.benefit.core.video.VideoEventDispatcher
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoPostbackRequest
import io.reactivex.Completable
import retrofit2.Response

class RequestRewardPostbackUsecase(
    val videoEventDispatcher: VideoEventDispatcher,
) : com.zenvitec.buzzvideo.domain.RequestRewardPostbackUsecase {
    override fun requestRewardPostback(postbackUrl: String, sessionId: String): Completable {
        // This check runs when the method is called, not on subscription, and returns an already
        // failed Completable without touching the dispatcher. An empty session ID is still sent.
        if (TextUtils.isEmpty(postbackUrl)) {
            return Completable.error(IllegalStateException("Postback url is empty"))
        }
        return Completable.create {
            videoEventDispatcher.sendPostback(
                VideoPostbackRequest(
                    postbackUrl,
                    createSessionParams(sessionId)
                ),
                object : VideoPostbackRequest.Listener {
                    override fun onFailure(error: RewardError) {
                        it.onError(error)
                    }

                    override fun onSuccess(response: Response<Void>) {
                        it.onComplete()
                    }
                }
            )
        }
    }

    private fun createSessionParams(sessionId: String): Map<String, String> {
        val params = HashMap<String, String>()
        params["session_id"] = sessionId
        return params
    }
}
