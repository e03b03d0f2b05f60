package com.zenvitec.buzzvideo.redux

/**
 * The whole state of one video. visible is whether the host shows the video on screen (an
 * invisible video does not auto play).
 */
data class BuzzVideoState(
    val videoState: VideoState = VideoState(),
    val thumbnailState: ThumbnailState = ThumbnailState(),
    val campaignState: CampaignState = CampaignState(),
    val configState: ConfigState = ConfigState(),
    val uiResourceState: UiResourceState = UiResourceState(),
    val landingState: LandingState = LandingState(),
    val controllerState: ControllerState = ControllerState(),
    val fullscreenState: FullscreenState = FullscreenState(),
    val visible: Boolean = false
)
