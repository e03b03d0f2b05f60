package com.zenvitec.buzzvideo.redux

import com.zenvitec.buzzvideo.model.OverlayDisplayType
import com.zenvitec.buzzvideo.model.VideoItem

/**
 * The campaign behind the video: the creative's fields, the host's campaign data, and the
 * [VideoItem] fetched by the click request (null until then).
 */
data class CampaignState(
    val id: Long = 0L,
    val templateType: TemplateType = TemplateType.Landscape,
    val allowReplay: Boolean = false,
    val vastTag: String = "",
    val vastClickThrough: String = "",
    val vastClickTrackings: List<String> = emptyList(),
    val landingUrl: String = "",
    val isParticipated: Boolean = false,
    val clickBeacons: Collection<String> = emptyList(),
    val extra: Map<String, String> = emptyMap(),
    val payload: String = "",
    val videoItem: VideoItem? = null
) {
    /**
     * The landing screen shows a landscape video above the landing page when the video item asks
     * for the landing page on the overlay; otherwise the video fills the screen in its template's
     * orientation.
     */
    val overlayDisplayType: OverlayDisplayType
        get() = when {
            templateType == TemplateType.Vertical -> OverlayDisplayType.PortraitFullscreen
            videoItem?.showLandingPageOnOverlay == true -> OverlayDisplayType.LandscapeInPortrait
            else -> OverlayDisplayType.LandscapeFullscreen
        }

    /**
     * The play time (ms) the reward needs, from the video item's minimum time; the whole video
     * before the video item is known.
     */
    fun getMinimumTime(totalDuration: Long): Long {
        return videoItem?.minimumTime?.toMillis(totalDuration) ?: totalDuration
    }
}
