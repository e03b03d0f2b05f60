package com.zenvitec.buzzvideo.redux

import android.content.Context

/**
 * The user's clicks on the video's screen elements.
 */
sealed class ScreenAction : Action {
    object ClickFullscreenBtn : ScreenAction()
    object ClickLandingBtn : ScreenAction()
    data class ClickBackBtn(val context: Context) : ScreenAction()
}
