/*
 * Converts a VastVideoAd into the player's VideoItem. transform turns the ad's minimum-time type
 * string and value into a MinimumTime through the two private helpers. It replaces a null final
 * landing beacon, postback URL or session ID with an empty string.
 */
package com.zenvitec.buzzad.benefit.presentation.video.data.mapper

import com.zenvitec.buzzad.benefit.core.models.VastVideoAd
import com.zenvitec.buzzvideo.model.MinimumTime
import com.zenvitec.buzzvideo.model.VideoItem

object VastVideoItemMapper {
    private fun toMinimumTimeType(minimumTimeType: String?): MinimumTime.Type {
        // Matching is exact and case-sensitive. Null or any other string, such as "Time", maps to
        // Unknown.
        return when (minimumTimeType) {
            "percentage" -> MinimumTime.Type.Percentage
            "time" -> MinimumTime.Type.Time
            "play_end" -> MinimumTime.Type.PlayEnd
            "play_start" -> MinimumTime.Type.PlayStart
            else -> MinimumTime.Type.Unknown
        }
    }

    private fun createMinimumTime(minimumTimeType: String?, minimumTimeValue: Int): MinimumTime {
        return MinimumTime(toMinimumTimeType(minimumTimeType), minimumTimeValue)
    }

    fun transform(videoAd: VastVideoAd): VideoItem {
        return VideoItem(
            createMinimumTime(videoAd.minimumTimeType, videoAd.minimumTimeValue),
            videoAd.finalLandingBeacon ?: "",
            videoAd.postbackUrl ?: "",
            videoAd.sessionId ?: "",
            videoAd.isShowLandingPageOnOverlay
        )
    }
}
