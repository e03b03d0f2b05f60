package com.zenvitec.buzzvideo.components.overlay

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.components.back.BackButtonComponent
import com.zenvitec.buzzvideo.components.controller.ControllerComponent
import com.zenvitec.buzzvideo.components.loading.LoadingComponent
import com.zenvitec.buzzvideo.components.thumbnail.ThumbnailComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber
import com.zenvitec.buzzvideo.redux.VideoAction

/**
 * The default overlay over the video (a host's CustomOverlayProvider replaces it): thumbnail,
 * controller and loading, the sound and fullscreen buttons, the participated check and the back
 * button of the landing screen.
 */
class OverlayComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>,
) : UiComponent, StoreSubscriber<T> {
    private val uiComponents: MutableList<UiComponent> = mutableListOf()
    private val rootLayout = LayoutInflater.from(container.context).inflate(
        R.layout.component_overlay,
        container,
        false,
    ) as ConstraintLayout
    private val soundButton: View
    private val fullscreenButton: View
    private val participatedCheck: View

    /**
     * Views are stacked in the order they are added: the buttons, the check and the back button
     * lie above the controller, whose cover takes the taps on the video.
     */
    init {
        container.addView(rootLayout)
        uiComponents.add(ThumbnailComponent(rootLayout, store))
        uiComponents.add(ControllerComponent(rootLayout, store))
        uiComponents.add(LoadingComponent(rootLayout, store))

        LayoutInflater.from(rootLayout.context).inflate(R.layout.component_overlay_buttons, rootLayout, true)
        soundButton = rootLayout.findViewById(R.id.bzvOverlaySoundButton)
        fullscreenButton = rootLayout.findViewById(R.id.bzvOverlayFullscreenButton)
        participatedCheck = LayoutInflater.from(rootLayout.context).inflate(R.layout.check, rootLayout, false)
        rootLayout.addView(participatedCheck)
        uiComponents.add(BackButtonComponent(rootLayout, store))

        // Toggles between muted and full volume.
        soundButton.setOnClickListener {
            val volume = store.state.buzzVideoState().videoState.volume
            store.dispatch(VideoAction.SetVolume(if (volume == 0f) 1f else 0f))
        }
        fullscreenButton.setOnClickListener {
            store.dispatch(ScreenAction.ClickFullscreenBtn)
        }
    }

    override fun getContainerId(): Int {
        return rootLayout.id
    }

    override fun registerStore() {
        store.subscribe(this)
        uiComponents.forEach { it.registerStore() }
    }

    override fun releaseStore() {
        store.unsubscribe(this)
        uiComponents.forEach { it.releaseStore() }
    }

    /**
     * The host's drawables replace the buttons' own look only when given (not 0); selected means
     * sound on, for a selector drawable.
     */
    override fun newState(state: T) {
        val buzzVideoState = state.buzzVideoState()
        participatedCheck.visibility =
            if (buzzVideoState.controllerState.controllerShown && buzzVideoState.campaignState.isParticipated) View.VISIBLE else View.GONE

        val videoUiConfig = buzzVideoState.uiResourceState.videoUiConfig
        if (videoUiConfig.soundVolumeSelectorResId != 0) {
            soundButton.setBackgroundResource(videoUiConfig.soundVolumeSelectorResId)
        }
        soundButton.isSelected = buzzVideoState.videoState.volume != 0f
        if (videoUiConfig.fullscreenBtnResId != 0) {
            fullscreenButton.setBackgroundResource(videoUiConfig.fullscreenBtnResId)
        }
    }
}
