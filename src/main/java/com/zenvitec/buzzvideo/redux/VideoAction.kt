package com.zenvitec.buzzvideo.redux

import android.view.TextureView

/**
 * Commands to the video; the player middleware carries them out, the player's reports come back
 * as [VideoEvents].
 */
sealed class VideoAction : Action {
    object Init : VideoAction()
    data class LoadFromTag(val vastTag: String) : VideoAction()
    data class SetVolume(val volume: Float) : VideoAction()
    data class SetVideoView(val textureView: TextureView) : VideoAction()
    /** Plays when the auto play rule allows it. */
    object AutoPlay : VideoAction()
    /** Plays (or resumes) on the user's request. */
    object Play : VideoAction()
    object Pause : VideoAction()
    object Replay : VideoAction()
    object Stop : VideoAction()
    /** Marks the video as played to the end. */
    object Finish : VideoAction()
    object Release : VideoAction()
}
