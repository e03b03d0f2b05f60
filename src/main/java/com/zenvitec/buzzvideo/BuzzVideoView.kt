/*
 * A ConstraintLayout that hosts one video ad: it builds a Dagger component from its constructor
 * arguments, has the store, player and auto-play checker injected, and lays a video surface, a
 * finished panel and an overlay over the whole layout. Playback and campaign changes are never
 * called on the player here; each public method dispatches actions to the shared store or reads
 * its state back. Attaching to a window subscribes the view and its components and loads the
 * video, and detaching undoes those steps in reverse order. Starting a landing hands the Dagger
 * component to the landing activity.
 */
package com.zenvitec.buzzvideo

import android.content.Context
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import com.zenvitec.buzzvideo.auth.DefaultVideoAuthManager
import com.zenvitec.buzzvideo.auth.VideoAuthManager
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.components.finished.FinishedPanelComponent
import com.zenvitec.buzzvideo.components.overlay.OverlayComponent
import com.zenvitec.buzzvideo.components.surface.VideoSurfaceComponent
import com.zenvitec.buzzvideo.di.BuzzVideoComponent
import com.zenvitec.buzzvideo.di.DaggerBuzzVideoComponent
import com.zenvitec.buzzvideo.domain.LandingBrowserUsecase
import com.zenvitec.buzzvideo.domain.RequestClickAndFetchVideoItemUsecase
import com.zenvitec.buzzvideo.domain.RequestEventUrlsUsecase
import com.zenvitec.buzzvideo.domain.RequestRewardPostbackUsecase
import com.zenvitec.buzzvideo.landing.LandingData
import com.zenvitec.buzzvideo.landing.LandingManager
import com.zenvitec.buzzvideo.landing.VideoLandingCaller
import com.zenvitec.buzzvideo.model.VideoUiConfig
import com.zenvitec.buzzvideo.player.VideoPlayer
import com.zenvitec.buzzvideo.player.exo.ExoVideoPlayer
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState
import com.zenvitec.buzzvideo.redux.BuzzVideoState
import com.zenvitec.buzzvideo.redux.CallingStateAction
import com.zenvitec.buzzvideo.redux.CampaignAction
import com.zenvitec.buzzvideo.redux.ConfigAction
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.StateAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber
import com.zenvitec.buzzvideo.redux.UiResourceAction
import com.zenvitec.buzzvideo.redux.UpdateVisibilityAction
import com.zenvitec.buzzvideo.redux.VideoAction
import com.zenvitec.buzzvideo.util.AutoPlayChecker
import com.zenvitec.lib.BuzzLog
import javax.inject.Inject

/**
 * The view passes itself twice into the Dagger factory, along with wrappers that read the
 * listeners below. Any method that touches the store works only after the init block has run.
 */
class BuzzVideoView(
    context: Context,
    initialBuzzVideoAppState: BuzzVideoAppState,
    requestRewardPostbackUsecase: RequestRewardPostbackUsecase,
    requestClickAndFetchVideoItemUsecase: RequestClickAndFetchVideoItemUsecase,
    requestEventUrlsUsecase: RequestEventUrlsUsecase,
    landingBrowserUsecase: LandingBrowserUsecase,
    private val customOverlayProvider: CustomOverlayProvider<BuzzVideoAppState>?,
    videoClickChecker: VideoClickChecker,
    videoAuthManager: VideoAuthManager = DefaultVideoAuthManager()
) : ConstraintLayout(context), StoreSubscriber<BuzzVideoAppState>,
    VideoLandingCaller<BuzzVideoAppState>, ExoVideoPlayer.AdViewProvider, VideoEventListenerWrapper.Provider ,
    VideoRewardEventListenerWrapper.Provider{

    /**
     * Set by daggerComponent.inject in init. Every UI component built in initComponents is given
     * this same store.
     */
    @Inject
    lateinit var store: Store<BuzzVideoAppState>

    @Inject
    lateinit var autoPlayChecker: AutoPlayChecker

    @Inject
    lateinit var player: VideoPlayer

    /**
     * Kept after init so onLandingStart can hand the same graph to the landing activity in
     * LandingData.
     */
    private val daggerComponent: BuzzVideoComponent

    /**
     * Read on demand through providesVideoEventListener rather than captured in init, so callers
     * may assign or replace it after construction.
     */
    var videoEventListener: VideoEventListener? = null

    /**
     * Served through providesVideoRewardEventListener in the same on-demand way as
     * videoEventListener.
     */
    var videoRewardEventListener: VideoRewardEventListener? = null

    /**
     * One texture is reused for the whole life of the view; initializeVideo and onLandingFinish
     * both bind it to the player through VideoAction.SetVideoView.
     */
    private val videoTextureView = TextureView(context).apply {
        id = ViewCompat.generateViewId()
    }

    /**
     * Filled in initComponents in this order: surface, finished panel, overlay. registerStore and
     * releaseStore walk the list in this order.
     */
    private val components = mutableListOf<UiComponent>()
    private lateinit var videoSurfaceComponent: VideoSurfaceComponent<BuzzVideoAppState>
    private lateinit var overlayComponent: UiComponent
    private lateinit var finishedPanelComponent: FinishedPanelComponent<BuzzVideoAppState>

    init {
        // Initialize DI
        daggerComponent = DaggerBuzzVideoComponent.factory().create(
            context.applicationContext,
            initialBuzzVideoAppState,
            requestRewardPostbackUsecase,
            requestClickAndFetchVideoItemUsecase,
            requestEventUrlsUsecase,
            landingBrowserUsecase,
            customOverlayProvider,
            videoClickChecker,
            videoAuthManager,
            this,
            this,
            VideoEventListenerWrapper(this),
            VideoRewardEventListenerWrapper(this)
        )
        // Injection has to come before initComponents, because every component constructor reads
        // the lateinit store.
        daggerComponent.inject(this)

        initComponents(this)
        applyConstraints(this)
    }

    /**
     * Identifies this view instance to LandingManager when a landing activity starts.
     */
    private fun identityKey(): Int {
        return hashCode()
    }

    private fun initComponents(viewGroup: ViewGroup) {
        videoSurfaceComponent = VideoSurfaceComponent<BuzzVideoAppState>(viewGroup, videoTextureView, store).apply {
            components.add(this)
        }
        finishedPanelComponent = FinishedPanelComponent<BuzzVideoAppState>(viewGroup, store).apply {
            components.add(this)
        }
        // If there is no provider, or the provider returns null, the default OverlayComponent is
        // used instead.
        overlayComponent = (customOverlayProvider?.provideComponent(viewGroup, store) ?: OverlayComponent(viewGroup, store)).apply {
            components.add(this)
        }
    }

    private fun applyConstraints(constraintLayout: ConstraintLayout) {
        ConstraintSet().apply {
            // clone copies the constraints the children already have, so the connections below are
            // added to them. Each container is pinned to all four parent edges and fills the
            // layout.
            clone(constraintLayout)
            connect(videoSurfaceComponent.containerId, ConstraintSet.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP)
            connect(videoSurfaceComponent.containerId, ConstraintSet.BOTTOM, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.BOTTOM)
            connect(videoSurfaceComponent.containerId, ConstraintSet.START, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.START)
            connect(videoSurfaceComponent.containerId, ConstraintSet.END, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.END)

            connect(overlayComponent.containerId, ConstraintSet.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP)
            connect(overlayComponent.containerId, ConstraintSet.BOTTOM, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.BOTTOM)
            connect(overlayComponent.containerId, ConstraintSet.START, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.START)
            connect(overlayComponent.containerId, ConstraintSet.END, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.END)

            connect(finishedPanelComponent.containerId, ConstraintSet.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP)
            connect(finishedPanelComponent.containerId, ConstraintSet.START, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.START)
            connect(finishedPanelComponent.containerId, ConstraintSet.END, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.END)
            connect(finishedPanelComponent.containerId, ConstraintSet.BOTTOM, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.BOTTOM)

            applyTo(constraintLayout)
        }
    }

    /**
     * Init is dispatched before anything else. The tag is then loaded from the campaign state and
     * the volume from the stored video state. The texture is bound last.
     */
    private fun initializeVideo() {
        store.dispatch(VideoAction.Init)
        store.dispatch(VideoAction.LoadFromTag(store.getState().buzzVideoState.campaignState.vastTag))
        store.dispatch(VideoAction.SetVolume(store.getState().buzzVideoState.videoState.volume))
        store.dispatch(VideoAction.SetVideoView(videoTextureView))
    }

    private fun releaseVideo() {
        store.dispatch(VideoAction.Release)
    }

    /**
     * Returns false without consulting the checker while the view is landed to the video overlay.
     * Otherwise it passes six current state values to the checker and dispatches AutoPlay only
     * when the checker answers true.
     */
    fun autoPlayVideoIfNotLanded(): Boolean {
        if (!store.getState().buzzVideoState.landingState.isLandedToVideoOverlay) {
            val result = autoPlayChecker.isAutoPlayAvailable(
                context,
                store.getState().buzzVideoState.configState.autoPlayEnabled,
                store.getState().buzzVideoState.configState.autoPlayType,
                store.getState().buzzVideoState.campaignState.isParticipated,
                store.getState().buzzVideoState.videoState.isFinished,
                store.getState().buzzVideoState.visible
            )
            if (result) {
                store.dispatch(VideoAction.AutoPlay)
            }
            return result
        }
        return false
    }

    /**
     * Casts the current parent, so the view has to be inside a ViewGroup when this is called.
     */
    override fun getAdViewGroup(): ViewGroup {
        return parent as ViewGroup
    }

    fun isVideoFinished(): Boolean {
        return store.getState().buzzVideoState.videoState.isFinished
    }

    /**
     * Paused means started, not playing and not finished. Example: started=true, playing=false,
     * finished=false gives true, while a video that has not started gives false.
     */
    fun isVideoPaused(): Boolean {
        return !store.getState().buzzVideoState.videoState.isPlaying
                && store.getState().buzzVideoState.videoState.isStarted
                && !store.getState().buzzVideoState.videoState.isFinished
    }

    /**
     * Playing means started, playing and not finished. A finished video is never reported as
     * playing, even if isPlaying is still set.
     */
    fun isVideoPlaying(): Boolean {
        return store.getState().buzzVideoState.videoState.isPlaying
                && store.getState().buzzVideoState.videoState.isStarted
                && !store.getState().buzzVideoState.videoState.isFinished
    }

    fun landingToFullscreenVideo() {
        store.dispatch(ScreenAction.ClickFullscreenBtn)
    }

    /**
     * The view subscribes before the components register and before the video loads, and the
     * calling-state checker starts only after the video is initialized.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        BuzzLog.d(TAG, "onAttachedToWindow() called.")

        store.subscribe(this)

        components.forEach { it.registerStore() }
        initializeVideo()

        store.dispatch(CallingStateAction.StartCallingStateChecker)
    }

    /**
     * The steps of onAttachedToWindow are undone in reverse: the checker stops, the video is
     * released, and the view and its components then leave the store.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        BuzzLog.d(TAG, "onDetachedFromWindow() called.")

        store.dispatch(CallingStateAction.StopCallingStateChecker)

        releaseVideo()

        store.unsubscribe(this)
        components.forEach { it.releaseStore() }
    }

    /**
     * Takes no action on state changes.
     */
    override fun newState(state: BuzzVideoAppState) {
    }

    /**
     * On return from a landing, the texture is rebound, the view is marked visible and auto-play
     * is dispatched without going through autoPlayChecker.
     */
    override fun onLandingFinish() {
        store.dispatch(VideoAction.SetVideoView(videoTextureView))
        store.dispatch(UpdateVisibilityAction(true))
        store.dispatch(VideoAction.AutoPlay)
    }

    override fun onLandingRequested() {
    }

    override fun onLandingStart() {
        // The activity is keyed by identityKey and given the same Dagger component, which wraps
        // this view's store.
        LandingManager.startLandingActivity(
            context,
            identityKey(),
            LandingData(daggerComponent)
        )
    }

    /**
     * No pause is dispatched while landed to the video overlay, so playback there is left alone.
     */
    fun pauseVideoIfNotLanded() {
        if (!store.getState().buzzVideoState.landingState.isLandedToVideoOverlay) {
            store.dispatch(VideoAction.Pause)
        }
    }

    /**
     * Reports no overlay views to the player.
     */
    override fun getAdOverlayViews(): Array<View> {
        return arrayOf(
        )
    }

    override fun providesVideoEventListener(): VideoEventListener? {
        return videoEventListener
    }

    override fun providesVideoRewardEventListener(): VideoRewardEventListener? {
        return videoRewardEventListener
    }

    /**
     * The current playback is stopped before the whole BuzzVideoState is replaced. The new tag and
     * volume are then loaded from updatedState rather than from the old store state.
     */
    fun resetByState(updatedState: BuzzVideoState) {
        store.dispatch(VideoAction.Stop)
        store.dispatch(StateAction.UpdateBuzzVideoState(updatedState))
        store.dispatch(VideoAction.LoadFromTag(updatedState.campaignState.vastTag))
        store.dispatch(VideoAction.SetVolume(updatedState.videoState.volume))
    }

    fun updateAutoPlayEnabled(enabled: Boolean) {
        store.dispatch(ConfigAction.SetAutoPlayEnabled(enabled))
    }

    /**
     * Each field is dispatched as its own action, in order. isFinished=false dispatches nothing,
     * so a video that is already finished stays finished.
     */
    fun updateCampaign(
        id: Long,
        participated: Boolean,
        clickBeacons: MutableCollection<String>,
        extra: MutableMap<String, String>,
        payload: String,
        volume: Float,
        isFinished: Boolean
    ) {
        store.dispatch(CampaignAction.SetId(id))
        store.dispatch(CampaignAction.SetIsParticipated(participated))
        store.dispatch(CampaignAction.SetClickBeacons(clickBeacons))
        store.dispatch(CampaignAction.SetExtra(extra))
        store.dispatch(CampaignAction.SetPayload(payload))
        store.dispatch(VideoAction.SetVolume(volume))
        if (isFinished) {
            store.dispatch(VideoAction.Finish)
        }
    }

    fun updateVideoUiConfig(videoUiConfig: VideoUiConfig) {
        store.dispatch(UiResourceAction.SetVideoUiConfig(videoUiConfig))
    }

    /**
     * While landed to the video overlay, visibility changes are ignored.
     */
    fun updateVisibilityIfNotLanded(visible: Boolean) {
        if (!store.getState().buzzVideoState.landingState.isLandedToVideoOverlay) {
            store.dispatch(UpdateVisibilityAction(visible))
        }
    }

    companion object {
        /**
         * Log tag used in the attach and detach messages.
         */
        const val TAG = "BuzzVideoView"
    }
}
