package com.zenvitec.buzzvideo.model

/**
 * How the landing screen shows the video.
 */
enum class OverlayDisplayType {
    LandscapeFullscreen,
    PortraitFullscreen,
    LandscapeInPortrait
}
