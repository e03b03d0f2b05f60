package com.zenvitec.buzzad.benefit.core.video.domain.model

/**
 * How long a video was played, reported to [url] as a JSON body.
 */
data class VideoPlayTimeRequest(val url: String, val sessionId: String, val playTimeInSecond: Int)
