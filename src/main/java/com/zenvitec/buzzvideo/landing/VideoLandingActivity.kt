/*
 * Hosts a full-screen video landing screen whose UI is driven by a shared Redux-style store.
 * onCreate sets up the window before calling super. It then looks up injection data by an Int key
 * from the intent and injects the player, store and caller. After that it builds the UI components
 * over a runtime TextureView and dispatches creation actions. Components are attached to the store
 * only between onStart and onStop, and newState switches between fullscreen and inline
 * ConstraintSet layouts by the campaign's overlay display type. onDestroy reports destruction,
 * releases the keyed landing data and notifies the caller.
 */
package com.zenvitec.buzzvideo.landing

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat

import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.components.finished.FinishedPanelComponent
import com.zenvitec.buzzvideo.components.overlay.OverlayComponent
import com.zenvitec.buzzvideo.components.surface.VideoSurfaceComponent
import com.zenvitec.buzzvideo.components.webview.WebViewComponent
import com.zenvitec.buzzvideo.di.Injections
import com.zenvitec.buzzvideo.model.OverlayDisplayType
import com.zenvitec.buzzvideo.player.VideoPlayer
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState
import com.zenvitec.buzzvideo.redux.LandingAction
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber
import com.zenvitec.buzzvideo.redux.UpdateVisibilityAction
import com.zenvitec.buzzvideo.redux.VideoAction
import com.zenvitec.lib.BuzzLog

import javax.inject.Inject

/**
 * Subscribes itself to the store, so newState runs for each state update while the activity is
 * between onStart and onStop.
 */
class VideoLandingActivity : AppCompatActivity(), StoreSubscriber<BuzzVideoAppState> {
    @Inject
    lateinit var player: VideoPlayer

    @Inject
    lateinit var store: Store<BuzzVideoAppState>

    @Inject
    lateinit var videoLandingCaller: VideoLandingCaller<BuzzVideoAppState>

    /**
     * Holds the surface, finished-panel and overlay components only. webViewComponent is never
     * added, so onStart and onStop register and release the store for those three alone.
     */
    private val components = mutableListOf<UiComponent>()
    /**
     * Stays -1 when the intent carries no EXTRA_LANDING_KEY. The value is passed unchanged to
     * injectDependencies and later to Injections.releaseLandingData.
     */
    private var landingKey: Int = -1

    /**
     * The ConstraintLayout whose children applyInlineLayout and applyFullscreenLayout rewire.
     * newState uses it, so it must be assigned in onCreate before onStart subscribes.
     */
    private lateinit var videoRootView: ConstraintLayout

    /**
     * Created in code rather than inflated. It is handed both to VideoSurfaceComponent and to the
     * store through VideoAction.SetVideoView.
     */
    private lateinit var textureView: TextureView
    private lateinit var videoSurfaceComponent: VideoSurfaceComponent<BuzzVideoAppState>
    private lateinit var finishedPanelComponent: FinishedPanelComponent<BuzzVideoAppState>
    private lateinit var overlayComponent: OverlayComponent<BuzzVideoAppState>
    private lateinit var webViewComponent: WebViewComponent<BuzzVideoAppState>

    /**
     * Must run before super.onCreate and setContentView, because requestWindowFeature has to be
     * called before any content is added to the window.
     */
    private fun configureWindow() {
        window.addFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN or
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        )
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // On KitKat and later the navigation bar is hidden in sticky immersive mode, so it
        // reappears only briefly after a swipe. Older releases get the plain hide-navigation flag.
        val uiOptions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION else View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        val decorView = window.decorView

        decorView.systemUiVisibility = uiOptions
    }

    /**
     * A key with no entry in Injections.landingDataMap throws a NullPointerException whose message
     * includes the key and the whole map. onCreate catches it and finishes the activity.
     */
    private fun injectDependencies(key: Int) {
        val data = Injections.landingDataMap[key] ?: throw NullPointerException("Landing data is null. landing key = $key, data: ${Injections.landingDataMap}")
        val component = data.buzzVideoComponent

        // Fills player, store and videoLandingCaller. On failure they stay uninitialized, which is
        // why onDestroy tests store.isInitialized.
        component.inject(this)
    }

    /**
     * The order of the add calls is the order in which onStart and onStop walk the components.
     */
    private fun createComponents(root: ViewGroup) {
        VideoSurfaceComponent(root, textureView, store).also {
            components.add(it)
            videoSurfaceComponent = it
        }
        FinishedPanelComponent(root, store).also {
            components.add(it)
            finishedPanelComponent = it
        }
        OverlayComponent(root, store).also {
            components.add(it)
            overlayComponent = it
        }
        // Kept out of the components list, so its visibility and lifecycle are driven directly
        // through show, hide, pause and resume.
        webViewComponent = WebViewComponent(root, store)
    }

    /**
     * Clones the root's current constraints, rewires them and applies them back, so anything not
     * touched here keeps its previous setting. The video container is pinned to the top at full
     * width. Its height is derived from the width by the "H, 16:9" ratio: for example, a 1080 px
     * wide root gives a height of 1080 × 9 / 16 = 607.5 px.
     */
    private fun applyInlineLayout(root: ConstraintLayout) {
        ConstraintSet().run {
            clone(root)

            clear(videoSurfaceComponent.containerId)
            connect(videoSurfaceComponent.containerId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(
                videoSurfaceComponent.containerId,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            connect(
                videoSurfaceComponent.containerId,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )
            constrainWidth(videoSurfaceComponent.containerId, 0)
            constrainHeight(videoSurfaceComponent.containerId, 0)
            setDimensionRatio(videoSurfaceComponent.containerId, "H, 16:9")

            // The overlay is tied to all four edges of the video container with a match-constraint
            // height, so it covers the video exactly in this layout.
            connect(
                overlayComponent.containerId,
                ConstraintSet.TOP,
                videoSurfaceComponent.containerId,
                ConstraintSet.TOP
            )
            connect(
                overlayComponent.containerId,
                ConstraintSet.START,
                videoSurfaceComponent.containerId,
                ConstraintSet.START
            )
            connect(
                overlayComponent.containerId,
                ConstraintSet.END,
                videoSurfaceComponent.containerId,
                ConstraintSet.END
            )
            connect(
                overlayComponent.containerId,
                ConstraintSet.BOTTOM,
                videoSurfaceComponent.containerId,
                ConstraintSet.BOTTOM
            )
            constrainHeight(overlayComponent.containerId, 0)

            // The finished panel gets the same four-edge binding as the overlay, so the two are
            // stacked over the video.
            connect(
                finishedPanelComponent.containerId,
                ConstraintSet.TOP,
                videoSurfaceComponent.containerId,
                ConstraintSet.TOP
            )
            connect(
                finishedPanelComponent.containerId,
                ConstraintSet.START,
                videoSurfaceComponent.containerId,
                ConstraintSet.START
            )
            connect(
                finishedPanelComponent.containerId,
                ConstraintSet.END,
                videoSurfaceComponent.containerId,
                ConstraintSet.END
            )
            connect(
                finishedPanelComponent.containerId,
                ConstraintSet.BOTTOM,
                videoSurfaceComponent.containerId,
                ConstraintSet.BOTTOM
            )
            constrainHeight(finishedPanelComponent.containerId, 0)

            // The web view sits below the video and stretches to the parent's bottom with a
            // match-constraint height. It fills whatever is left: on a 1920 px tall root with a
            // 607.5 px video, that is about 1312.5 px.
            clear(webViewComponent.containerId)
            connect(
                webViewComponent.containerId,
                ConstraintSet.TOP,
                videoSurfaceComponent.containerId,
                ConstraintSet.BOTTOM
            )
            connect(
                webViewComponent.containerId,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            connect(
                webViewComponent.containerId,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )
            connect(
                webViewComponent.containerId,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM
            )
            constrainHeight(webViewComponent.containerId, 0)
            webViewComponent.show()

            applyTo(root)
        }
    }

    /**
     * Anchors the video container to all four parent edges instead of using the 16:9 ratio. The
     * overlay and finished panel stay bound to the video's edges as in the inline layout.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private fun applyFullscreenLayout(root: ConstraintLayout) {
        ConstraintSet().run {
            clone(root)

            clear(videoSurfaceComponent.containerId)
            connect(
                videoSurfaceComponent.containerId,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP
            )
            connect(
                videoSurfaceComponent.containerId,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            connect(
                videoSurfaceComponent.containerId,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )
            connect(
                videoSurfaceComponent.containerId,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM
            )

            connect(
                overlayComponent.containerId,
                ConstraintSet.TOP,
                videoSurfaceComponent.containerId,
                ConstraintSet.TOP
            )
            connect(
                overlayComponent.containerId,
                ConstraintSet.START,
                videoSurfaceComponent.containerId,
                ConstraintSet.START
            )
            connect(
                overlayComponent.containerId,
                ConstraintSet.END,
                videoSurfaceComponent.containerId,
                ConstraintSet.END
            )
            connect(
                overlayComponent.containerId,
                ConstraintSet.BOTTOM,
                videoSurfaceComponent.containerId,
                ConstraintSet.BOTTOM
            )
            constrainHeight(overlayComponent.containerId, 0)

            connect(
                finishedPanelComponent.containerId,
                ConstraintSet.TOP,
                videoSurfaceComponent.containerId,
                ConstraintSet.TOP
            )
            connect(
                finishedPanelComponent.containerId,
                ConstraintSet.START,
                videoSurfaceComponent.containerId,
                ConstraintSet.START
            )
            connect(
                finishedPanelComponent.containerId,
                ConstraintSet.END,
                videoSurfaceComponent.containerId,
                ConstraintSet.END
            )
            connect(
                finishedPanelComponent.containerId,
                ConstraintSet.BOTTOM,
                videoSurfaceComponent.containerId,
                ConstraintSet.BOTTOM
            )
            constrainHeight(finishedPanelComponent.containerId, 0)

            // Clears every constraint of the web view and hides it, so only the video and its
            // stacked panels remain visible.
            clear(webViewComponent.containerId)
            webViewComponent.hide()

            applyTo(root)
        }
    }

    /**
     * super is not called, so pressing back does not close the activity here. Leaving is left to
     * whatever handles ScreenAction.ClickBackBtn, which receives this activity.
     */
    override fun onBackPressed() {
        store.dispatch(ScreenAction.ClickBackBtn(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        configureWindow()

        super.onCreate(savedInstanceState)

        // Falls back to -1 when the extra is absent.
        landingKey = intent.getIntExtra(EXTRA_LANDING_KEY, -1)

        // Any Throwable from injection logs the error and finishes. The return skips all view
        // setup, so the lateinit views and components stay unset.
        try {
            injectDependencies(landingKey)
        } catch (e: Throwable) {
            BuzzLog.e(TAG, "Dependency injection is failed", e)
            finish()
            return
        }

        // Gives the runtime-created view its own id, since it does not come from the layout XML.
        textureView = TextureView(this).apply {
            id = ViewCompat.generateViewId()
        }

        setContentView(R.layout.activity_video_landing)

        val rootView = findViewById<LinearLayout>(R.id.rootView)
        videoRootView = findViewById(R.id.videoRootView)

        createComponents(videoRootView)

        // Announces the overlay first, then hands the TextureView to the store so the video can
        // render into it.
        store.dispatch(LandingAction.VideoOverlayCreated)
        store.dispatch(VideoAction.SetVideoView(textureView))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Injection failed in onCreate, so nothing was set up
        if (!::store.isInitialized) {
            return
        }
        store.dispatch(LandingAction.VideoOverlayDestroyed)
        // Frees the data stored under this activity's key before telling the caller that the
        // landing has finished.
        Injections.releaseLandingData(landingKey)
        videoLandingCaller.onLandingFinish()
    }

    /**
     * Marks the video hidden before pausing it, then pauses the web view as well.
     */
    override fun onPause() {
        super.onPause()
        store.dispatch(UpdateVisibilityAction(isVideoVisible = false))
        store.dispatch(VideoAction.Pause)
        webViewComponent.pause()
    }

    /**
     * Mirrors onPause: the video is marked visible, auto-play is requested and the web view
     * resumes.
     */
    override fun onResume() {
        super.onResume()
        store.dispatch(UpdateVisibilityAction(isVideoVisible = true))
        store.dispatch(VideoAction.AutoPlay)
        webViewComponent.resume()
    }

    override fun onStart() {
        super.onStart()
        // Subscribes before registering the components; onStop undoes both in the same order.
        store.subscribe(this)
        components.forEach(UiComponent::registerStore)
    }

    override fun onStop() {
        super.onStop()
        store.unsubscribe(this)
        components.forEach(UiComponent::releaseStore)
    }

    /**
     * Reapplies orientation and layout on every state update, even when the display type has not
     * changed. Display types not listed here leave both untouched.
     */
    override fun newState(state: BuzzVideoAppState) {
        when (state.buzzVideoState.campaignState.overlayDisplayType) {
            OverlayDisplayType.LandscapeFullscreen -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                applyFullscreenLayout(videoRootView)
            }

            OverlayDisplayType.PortraitFullscreen -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                applyFullscreenLayout(videoRootView)
            }

            OverlayDisplayType.LandscapeInPortrait -> {
                // Reads the store's current state rather than the state argument. Expanded means
                // landscape fullscreen; otherwise the screen is portrait with the inline layout
                // below the video.
                if (store.state.buzzVideoState.fullscreenState.isExpanded) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    applyFullscreenLayout(videoRootView)
                } else {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    applyInlineLayout(videoRootView)
                }
            }

            else -> {}
        }
    }

    companion object {
        /**
         * The intent extra that carries the Int key used to look up the landing's injection data.
         */
        internal const val EXTRA_LANDING_KEY = "EXTRA_LANDING_KEY" // Type: Int

        private const val TAG = "VideoLandingActivity"
    }
}
