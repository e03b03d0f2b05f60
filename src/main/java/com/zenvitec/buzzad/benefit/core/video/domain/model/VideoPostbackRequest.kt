package com.zenvitec.buzzad.benefit.core.video.domain.model

import com.zenvitec.buzzad.benefit.core.ad.reward.RewardError
import retrofit2.Response

/**
 * The report that a video was watched long enough, sent as form fields to [url].
 */
data class VideoPostbackRequest(val url: String, val params: Map<String, String>) {
    interface Listener {
        fun onFailure(error: RewardError)
        fun onSuccess(response: Response<Void>)
    }
}
