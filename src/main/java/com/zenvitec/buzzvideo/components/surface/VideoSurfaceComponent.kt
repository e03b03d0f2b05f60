package com.zenvitec.buzzvideo.components.surface

import android.graphics.Color
import android.view.Gravity
import android.view.TextureView
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

/**
 * Holds the texture view the player draws the video into, on black, and keeps the screen on while
 * the video plays.
 */
class VideoSurfaceComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    textureView: TextureView,
    private val store: Store<T>,
) : UiComponent, StoreSubscriber<T> {
    private val surfaceLayout = FrameLayout(container.context).apply {
        id = ViewCompat.generateViewId()
        setBackgroundColor(Color.BLACK)
        addView(
            textureView,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER)
        )
    }

    init {
        container.addView(surfaceLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun getContainerId(): Int {
        return surfaceLayout.id
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    override fun newState(state: T) {
        surfaceLayout.keepScreenOn = state.buzzVideoState().videoState.isPlaying
    }
}
