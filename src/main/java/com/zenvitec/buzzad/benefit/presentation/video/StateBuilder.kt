/*
 * Turns a VAST video creative, an optional UI config and the playback status into the initial
 * state tree for the video player's redux store. Private helpers translate the creative's autoplay
 * code and template type into the player's enums. buildFromVastCreative then assembles the
 * campaign, config, video, thumbnail and UI-resource slices and wraps them in BuzzVideoAppState.
 */
package com.zenvitec.buzzad.benefit.presentation.video

import com.zenvitec.buzzad.benefit.core.models.AutoplayType
import com.zenvitec.buzzad.benefit.core.models.CreativeVastVideo
import com.zenvitec.buzzad.benefit.core.models.CreativeVideo
import com.zenvitec.buzzad.benefit.nativead.R
import com.zenvitec.buzzad.benefit.presentation.video.data.mapper.VideoUiConfigMapper
import com.zenvitec.buzzvideo.redux.AutoPlayType
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState
import com.zenvitec.buzzvideo.redux.BuzzVideoState
import com.zenvitec.buzzvideo.redux.CampaignState
import com.zenvitec.buzzvideo.redux.ConfigState
import com.zenvitec.buzzvideo.redux.TemplateType
import com.zenvitec.buzzvideo.redux.ThumbnailState
import com.zenvitec.buzzvideo.redux.UiResourceState
import com.zenvitec.buzzvideo.redux.VideoState

object StateBuilder {
    /**
     * Converts the creative's integer autoplay code to the core enum, then to the player enum:
     * ON_WIFI becomes EnabledOnWifi, ENABLED becomes EnabledAlways, and DISABLED becomes Disabled.
     */
    private fun AutoPlayType(autoPlay: Int) = when (AutoplayType.valueOf(autoPlay)) {
        AutoplayType.ON_WIFI -> AutoPlayType.EnabledOnWifi
        AutoplayType.ENABLED -> AutoPlayType.EnabledAlways
        AutoplayType.DISABLED -> AutoPlayType.Disabled
    }

    private fun TemplateType(
        type: CreativeVideo.TemplateType
    ) = when (type) {
        CreativeVideo.TemplateType.VERTICAL -> TemplateType.Vertical
        CreativeVideo.TemplateType.LANDSCAPE -> TemplateType.Landscape
    }

    fun buildFromVastCreative(
        creative: CreativeVastVideo,
        videoUIConfig: VideoUIConfig?,
        videoStatus: VideoStatus,
    ): BuzzVideoAppState {
        // Null links and click trackers become empty values, so CampaignState always receives
        // non-null fields.
        val landingUrl = creative.clickUrl ?: ""
        val vastTag = creative.vastTag ?: ""
        val vastClickThrough = creative.vastClickThrough ?: ""
        val vastClickTrackings = creative.vastClickTrackings ?: emptyList()

        // A creative with no template type is treated as landscape, and a null allowReplay turns
        // replay off.
        val campaignState = CampaignState(
            templateType = TemplateType(creative.templateType ?: CreativeVideo.TemplateType.LANDSCAPE),
            allowReplay = creative.allowReplay ?: false,
            vastTag = vastTag,
            vastClickThrough = vastClickThrough,
            vastClickTrackings = vastClickTrackings,
            landingUrl = landingUrl
        )

        val configState = ConfigState(
            autoPlayType = AutoPlayType(creative.autoplay)
        )

        // A muted status starts the video at volume 0f; otherwise it starts at full volume 1f.
        val videoState = VideoState(
            volume = if (videoStatus.isMuted) 0f else 1f
        )

        val thumbnailState = ThumbnailState(
            thumbnailUrl = creative.thumbnailUrl ?: ""
        )

        val config = VideoUiConfigMapper.transform(videoUIConfig)
        // Replaces the mapped config's reward-progress inner-text resource with the video progress
        // background drawable, whatever videoUIConfig held.
        config.rewardProgressInnerTextResId = R.drawable.bz_bg_video_progress
        val uiResourceState = UiResourceState(
            videoUiConfig = config
        )

        // The first three slices are passed by position, so their order must match
        // BuzzVideoState's constructor parameters.
        return BuzzVideoAppState(
            BuzzVideoState(
                videoState,
                thumbnailState,
                campaignState,
                configState = configState,
                uiResourceState = uiResourceState
            )
        )
    }
}
