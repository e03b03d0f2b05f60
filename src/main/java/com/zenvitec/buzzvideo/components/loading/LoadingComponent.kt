package com.zenvitec.buzzvideo.components.loading

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

/**
 * A spinner shown while the player buffers the video.
 */
class LoadingComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>,
) : UiComponent, StoreSubscriber<T> {
    private val progress: View =
        LayoutInflater.from(container.context).inflate(R.layout.component_loading, container, false)

    init {
        container.addView(progress)
    }

    override fun getContainerId(): Int {
        return progress.id
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    override fun newState(state: T) {
        val videoState = state.buzzVideoState().videoState
        progress.visibility = if (videoState.isBuffering && !videoState.isFinished) View.VISIBLE else View.GONE
    }
}
