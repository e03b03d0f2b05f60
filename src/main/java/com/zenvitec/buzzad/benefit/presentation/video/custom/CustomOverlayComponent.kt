/*
 * Builds the video overlay and ties it to a Redux-style store. Init inflates a ConstraintLayout
 * into the container and creates thumbnail, controller and loading sub-components inside it. It
 * then pins them with constraints, wires the caller's overlay view buttons to dispatch volume and
 * fullscreen actions, and places a check view under the controller's buttons. registerStore and
 * releaseStore subscribe or unsubscribe this component together with every sub-component, and
 * newState redraws the check, button drawables and remaining-time view on each state. A nested
 * middleware feeds play-time progress to the same overlay view, and a nested provider hands out
 * both.
 */
package com.zenvitec.buzzad.benefit.presentation.video.custom

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import com.zenvitec.buzzvideo.CustomOverlayProvider
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.components.controller.ControllerComponent
import com.zenvitec.buzzvideo.components.loading.LoadingComponent
import com.zenvitec.buzzvideo.components.thumbnail.ThumbnailComponent
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.RewardEvents
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber
import com.zenvitec.buzzvideo.redux.VideoAction

class CustomOverlayComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>,
    private val videoPlayerOverlayView: VideoPlayerOverlayView,
) : UiComponent, StoreSubscriber<T> {
    /**
     * Assigned in createComponents; constrainThumbnailAndController reads its containerId, so that
     * step must run after createComponents or this lateinit throws.
     */
    private lateinit var thumbnailComponent: ThumbnailComponent<T>
    /**
     * Also read by addParticipatedCheck for bottomBarrierOfButtons, which is why that step runs
     * last in init.
     */
    private lateinit var controllerComponent: ControllerComponent<T>
    /**
     * Assigned in addParticipatedCheck, the last init step; newState reads it, so states must not
     * arrive before construction finishes.
     */
    private lateinit var participatedCheck: View
    /**
     * Holds thumbnail, controller and loading in that order, so register and release fan out to
     * them in that order.
     */
    private val uiComponents: MutableList<UiComponent> = mutableListOf()
    /**
     * The cast assumes component_overlay's root view is a ConstraintLayout; with attachToRoot
     * false the inflated root is returned and is only added to container in init.
     */
    private val rootLayout = LayoutInflater.from(container.context).inflate(
        R.layout.component_overlay,
        container,
        false,
    ) as ConstraintLayout

    /**
     * Order matters: components must exist before they are constrained and before the check is
     * anchored to the controller's barrier.
     */
    init {
        container.addView(rootLayout)
        createComponents(rootLayout)
        constrainThumbnailAndController(rootLayout)
        // The overlay view is added to container after rootLayout, so as a later child it draws
        // over the overlay by default.
        bindButtonListeners(container)
        addParticipatedCheck(rootLayout)
    }

    /**
     * ImageViews get the resource as their image with the background cleared, so no old background
     * shows behind it; any other view gets it as its background.
     */
    private fun applyDrawableResource(view: View, drawableResourceId: Int) {
        if (view is ImageView) {
            view.setImageResource(drawableResourceId)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.background = null
            } else {
                @Suppress("DEPRECATION")
                view.setBackgroundDrawable(null)
            }
        } else {
            view.setBackgroundResource(drawableResourceId)
        }
    }

    /**
     * The parameter is rootLayout, so all three sub-components place their views inside the
     * overlay rather than the outer container.
     */
    private fun createComponents(container: ViewGroup) {
        val thumbnailComponent = ThumbnailComponent(container, store)
        uiComponents.add(thumbnailComponent)
        this.thumbnailComponent = thumbnailComponent
        val controllerComponent = ControllerComponent(container, store)
        uiComponents.add(controllerComponent)
        this.controllerComponent = controllerComponent
        val loadingComponent = LoadingComponent(container, store)
        uiComponents.add(loadingComponent)
    }

    /**
     * Inflated with attachToRoot false so participatedCheck holds the check view itself (true
     * would return rootLayout), then added to rootLayout.
     */
    private fun addParticipatedCheck(rootLayout: ConstraintLayout) {
        LayoutInflater.from(rootLayout.context).inflate(R.layout.check, rootLayout, false).also {
            participatedCheck = it
            rootLayout.addView(it)
        }
        // Cloning copies rootLayout's current constraints so applyTo keeps the earlier thumbnail
        // and controller constraints instead of replacing them.
        val constraintSet = ConstraintSet()
        constraintSet.clone(rootLayout)
        // Anchors the check's top to the bottom of the controller's button barrier, so it sits
        // below whichever button extends lowest.
        constraintSet.connect(
            participatedCheck.id,
            ConstraintSet.TOP,
            controllerComponent.bottomBarrierOfButtons.id,
            ConstraintSet.BOTTOM,
        )

        constraintSet.connect(
            participatedCheck.id,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START,
        )
        constraintSet.connect(
            participatedCheck.id,
            ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END,
        )

        constraintSet.connect(
            participatedCheck.id,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM,
        )
        // With top and bottom both connected, bias 0 pushes the check to the top of that span,
        // directly under the barrier instead of centered.
        constraintSet.setVerticalBias(participatedCheck.id, 0f)
        constraintSet.applyTo(rootLayout)
    }

    private fun bindButtonListeners(container: ViewGroup) {
        // Gives the overlay view an id only if it has none, leaving any id it already has
        // untouched.
        if (videoPlayerOverlayView.id == View.NO_ID) {
            videoPlayerOverlayView.id = ViewCompat.generateViewId()
        }
        // The buttons are nullable; a missing button just gets no listener.
        videoPlayerOverlayView.soundButton?.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val state = store.state.buzzVideoState()
                    // Only a volume of exactly 0f unmutes to 1f; any other value, for example
                    // 0.4f, mutes to 0f.
                    if (state.videoState.volume == 0f) {
                        store.dispatch(VideoAction.SetVolume(1f))
                    } else {
                        store.dispatch(VideoAction.SetVolume(0f))
                    }
                }
            },
        )
        videoPlayerOverlayView.fullscreenButton?.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    store.dispatch(ScreenAction.ClickFullscreenBtn)
                }
            },
        )

        // MATCH_PARENT makes the overlay view cover the whole container.
        container.addView(videoPlayerOverlayView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * Pins both components to all four parent edges; the controller is then stretched to fill,
     * while the thumbnail keeps its own size centered.
     */
    private fun constrainThumbnailAndController(rootLayout: ConstraintLayout) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(rootLayout)
        constraintSet.connect(
            thumbnailComponent.containerId,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP,
        )
        constraintSet.connect(
            thumbnailComponent.containerId,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START,
        )
        constraintSet.connect(
            thumbnailComponent.containerId,
            ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END,
        )
        constraintSet.connect(
            thumbnailComponent.containerId,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM,
        )

        constraintSet.connect(
            controllerComponent.containerId,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP,
        )
        constraintSet.connect(
            controllerComponent.containerId,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START,
        )
        constraintSet.connect(
            controllerComponent.containerId,
            ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END,
        )
        constraintSet.connect(
            controllerComponent.containerId,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM,
        )

        // Zero means match-constraint, so the controller spans the full area between its parent
        // connections.
        constraintSet.constrainHeight(controllerComponent.containerId, 0)
        constraintSet.constrainWidth(controllerComponent.containerId, 0)
        constraintSet.applyTo(rootLayout)
    }

    /**
     * Subscribes itself first, then each sub-component; releaseStore undoes both.
     */
    override fun registerStore() {
        store.subscribe(this)
        uiComponents.forEach { uiComponent ->
            uiComponent.registerStore()
        }
    }

    override fun releaseStore() {
        store.unsubscribe(this)
        uiComponents.forEach { uiComponent ->
            uiComponent.releaseStore()
        }
    }

    override fun newState(state: T) {
        val buzzVideoState = state.buzzVideoState()
        // The check shows only when the controller is shown and the campaign is participated;
        // either false hides it with GONE.
        if (buzzVideoState.controllerState.controllerShown && buzzVideoState.campaignState.isParticipated) {
            participatedCheck.visibility = View.VISIBLE
        } else {
            participatedCheck.visibility = View.GONE
        }

        videoPlayerOverlayView.soundButton?.also { soundButton ->
            applyDrawableResource(soundButton, buzzVideoState.uiResourceState.videoUiConfig.soundVolumeSelectorResId)
            // Selected means sound is on, letting a selector drawable pick its image from the
            // volume.
            soundButton.isSelected = buzzVideoState.videoState.volume != 0f
        }

        videoPlayerOverlayView.fullscreenButton?.also { fullscreenButton ->
            applyDrawableResource(
                fullscreenButton,
                buzzVideoState.uiResourceState.videoUiConfig.fullscreenBtnResId,
            )
        }

        videoPlayerOverlayView.remainingTimeView?.also { remainingTimeView ->
            with(buzzVideoState) {
                val minTime = campaignState.getMinimumTime(videoState.totalDuration)
                val isParticipated = campaignState.isParticipated
                // Example: minTime 10000 and position 4000 give 6, so the view shows; at position
                // 12000 the value is -2 and it hides. A minTime of 3000 never shows, since it must
                // exceed 3000. Participation also hides it.
                val remainingTimeInSeconds = (minTime - videoState.currentPosition) / 1000

                // Shown only while time is left and the minimum time exceeds 3 seconds.
                remainingTimeView.visibility = if (!isParticipated && remainingTimeInSeconds > 0 && minTime > 3_000) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }

    /**
     * The id is whatever rootLayout got from its layout XML; this code does not assign one.
     */
    override fun getContainerId(): Int {
        return rootLayout.id
    }

    /**
     * Runs for every dispatched action; only RewardProgressLeftTimeChanged triggers the overlay
     * update.
     */
    class CustomComponentMiddleware<T : BuzzVideoAppStateContainer>(private val videoPlayerOverlayView: VideoPlayerOverlayView) : Middleware<T> {
        override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
            if (action is RewardEvents.RewardProgressLeftTimeChanged) {
                // store.state is read before next is called, so these values are the ones present
                // before this action continues down the chain.
                val totalDuration = store.state.buzzVideoState().videoState.totalDuration
                val currentPosition = store.state.buzzVideoState().videoState.currentPosition
                val minTime = store.state.buzzVideoState().campaignState.getMinimumTime(
                    totalDuration,
                )
                videoPlayerOverlayView.onVideoPlayTimeUpdated(totalDuration, currentPosition, minTime)
            }
            // Every action, including the handled one, is passed on, so this middleware never
            // swallows dispatches.
            next.dispatch(action)
        }
    }

    /**
     * A CustomOverlayProvider that provides a custom remaining time view.
     */
    class BenefitCustomOverlayProvider<T : BuzzVideoAppStateContainer>(private val videoPlayerOverlayView: VideoPlayerOverlayView) : CustomOverlayProvider<T> {
        /**
         * Each call builds a new component, but all share this provider's single overlay view with
         * the middleware.
         */
        override fun provideComponent(container: ViewGroup, store: Store<T>): UiComponent {
            return CustomOverlayComponent(container, store, videoPlayerOverlayView)
        }

        override fun provideMiddleware(): Middleware<T> {
            return CustomComponentMiddleware(videoPlayerOverlayView)
        }
    }

    companion object {
        const val TAG = "CustomOverlayComponent"
    }
}
