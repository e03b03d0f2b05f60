package com.zenvitec.buzzvideo.components.controller

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Barrier
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.ControllerAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber
import com.zenvitec.buzzvideo.redux.VideoAction

/**
 * The controller over the video: a tap on the video shows or hides it; shown, it dims the video
 * and offers play or pause. Its views go straight into the container (a ConstraintLayout), so the
 * container can place views against [bottomBarrierOfButtons], the bottom of the buttons.
 */
class ControllerComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>,
) : UiComponent, StoreSubscriber<T> {
    private val cover: View
    private val playButton: View
    private val pauseButton: View
    val bottomBarrierOfButtons: Barrier

    init {
        LayoutInflater.from(container.context).inflate(R.layout.component_controller, container, true)
        cover = container.findViewById(R.id.bzvControllerCover)
        playButton = container.findViewById(R.id.bzvControllerPlayButton)
        pauseButton = container.findViewById(R.id.bzvControllerPauseButton)
        bottomBarrierOfButtons = container.findViewById(R.id.bzvControllerButtonsBarrier)

        cover.setOnClickListener {
            val controllerShown = store.state.buzzVideoState().controllerState.controllerShown
            store.dispatch(ControllerAction.SetControllerShown(!controllerShown))
        }
        playButton.setOnClickListener {
            store.dispatch(VideoAction.Play)
        }
        pauseButton.setOnClickListener {
            store.dispatch(VideoAction.Pause)
        }
    }

    override fun getContainerId(): Int {
        return cover.id
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    /**
     * A finished video has no controller, so the cover takes no taps from the finished panel under
     * it.
     */
    override fun newState(state: T) {
        val buzzVideoState = state.buzzVideoState()
        val isFinished = buzzVideoState.videoState.isFinished
        val controllerShown = buzzVideoState.controllerState.controllerShown && !isFinished
        val isPlaying = buzzVideoState.videoState.isPlaying

        cover.visibility = if (isFinished) View.GONE else View.VISIBLE
        cover.setBackgroundColor(if (controllerShown) COVER_COLOR else Color.TRANSPARENT)
        playButton.visibility = if (controllerShown && !isPlaying) View.VISIBLE else View.GONE
        pauseButton.visibility = if (controllerShown && isPlaying) View.VISIBLE else View.GONE
    }

    companion object {
        private const val COVER_COLOR = 0x66000000
    }
}
