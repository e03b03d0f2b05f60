package com.zenvitec.buzzvideo.components.finished

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber
import com.zenvitec.buzzvideo.redux.VideoAction

/**
 * The panel over a finished video: replay, shown only when the campaign allows it, and learn more,
 * which lands like a click on the video.
 */
class FinishedPanelComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>,
) : UiComponent, StoreSubscriber<T> {
    private val panel: View =
        LayoutInflater.from(container.context).inflate(R.layout.component_finished_panel, container, false)
    private val replayButton: View = panel.findViewById(R.id.bzvFinishedReplayButton)

    init {
        replayButton.setOnClickListener {
            store.dispatch(VideoAction.Replay)
        }
        panel.findViewById<View>(R.id.bzvFinishedLandingButton).setOnClickListener {
            store.dispatch(ScreenAction.ClickLandingBtn)
        }
        container.addView(panel)
    }

    override fun getContainerId(): Int {
        return panel.id
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    override fun newState(state: T) {
        val buzzVideoState = state.buzzVideoState()
        panel.visibility = if (buzzVideoState.videoState.isFinished) View.VISIBLE else View.GONE
        replayButton.visibility = if (buzzVideoState.campaignState.allowReplay) View.VISIBLE else View.GONE
    }
}
