package com.zenvitec.buzzvideo.redux

/**
 * The landing screen's life: created and destroyed around the time the video is shown there.
 */
sealed class LandingAction : Action {
    object VideoOverlayCreated : LandingAction()
    object VideoOverlayDestroyed : LandingAction()
    /** The campaign's landing was shown: the landing screen started, or the browser opened the landing url. */
    object Landed : LandingAction()
}
