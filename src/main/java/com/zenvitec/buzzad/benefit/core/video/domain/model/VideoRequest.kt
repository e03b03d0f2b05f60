package com.zenvitec.buzzad.benefit.core.video.domain.model

import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.core.models.VideoAd

/**
 * Fetch of the video behind a click url; [type] says whether the answer is a VAST or a direct video.
 */
data class VideoRequest(val url: String, val type: Creative.Type) {
    interface Listener {
        fun onFailure(errorCode: Int, errorMessage: String?)
        fun onSuccess(videoAd: VideoAd)
    }
}
