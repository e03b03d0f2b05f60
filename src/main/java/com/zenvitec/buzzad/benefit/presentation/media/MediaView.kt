package com.zenvitec.buzzad.benefit.presentation.media

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.core.models.CreativeVastVideo
import com.zenvitec.buzzad.benefit.presentation.BuzzImageLoader
import com.zenvitec.buzzad.benefit.presentation.NativeCampaign
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdPool
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.video.StateBuilder
import com.zenvitec.buzzad.benefit.presentation.video.VideoErrorStatus
import com.zenvitec.buzzad.benefit.presentation.video.VideoEventListener
import com.zenvitec.buzzad.benefit.presentation.video.VideoStatus
import com.zenvitec.buzzad.benefit.presentation.video.custom.CustomOverlayComponent
import com.zenvitec.buzzad.benefit.presentation.video.custom.VideoPlayerOverlayView
import com.zenvitec.buzzad.benefit.presentation.video.data.BenefitVideoAuthManager
import com.zenvitec.buzzad.benefit.presentation.video.usecase.LandingBrowserUsecase
import com.zenvitec.buzzad.benefit.presentation.video.usecase.RequestClickAndFetchVideoItemUsecase
import com.zenvitec.buzzad.benefit.presentation.video.usecase.RequestClickBeaconUsecase
import com.zenvitec.buzzad.benefit.presentation.video.usecase.RequestRewardPostbackUsecase
import com.zenvitec.buzzvideo.BuzzVideoView
import com.zenvitec.buzzvideo.VideoClickChecker
import com.zenvitec.buzzvideo.model.VideoError

/**
 * Shows the media of an ad's creative: its image, or for a VAST video creative a BuzzVideoView
 * (muted at first) whose events go to the video event listener.
 */
class MediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private var videoEventListener: VideoEventListener? = null
    private var buzzVideoView: BuzzVideoView? = null

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    var creative: Creative? = null
        set(value) {
            field = value
            BuzzImageLoader(context).displayImage(value?.imageUrl, imageView)
            buzzVideoView?.let { removeView(it) }
            buzzVideoView = (value as? CreativeVastVideo)?.let { createVideoView(it) }
            buzzVideoView?.let { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
        }

    fun setVideoEventListener(listener: VideoEventListener?) {
        videoEventListener = listener
    }

    /**
     * An attached ad is on screen: its video is shown and auto plays (when its settings let it),
     * once the video view, attached after this one, has loaded its tag.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        post {
            buzzVideoView?.updateVisibilityIfNotLanded(true)
            buzzVideoView?.autoPlayVideoIfNotLanded()
        }
    }

    private fun createVideoView(creative: CreativeVastVideo): BuzzVideoView {
        val core = BuzzAdBenefitBase.getInstance().core
        val dispatcher = core.videoEventDispatcher
        return BuzzVideoView(
            context,
            StateBuilder.buildFromVastCreative(creative, null, VideoStatus(isMuted = true)),
            RequestRewardPostbackUsecase(dispatcher),
            RequestClickAndFetchVideoItemUsecase(context, dispatcher, core.authManager, NativeAdPool()),
            RequestClickBeaconUsecase(dispatcher),
            LandingBrowserUsecase(context, object : LandingBrowserUsecase.NativeCampaignProvider {
                // The ad is the one of the NativeAdView this view is laid out in.
                override fun provideNativeCampaign(): NativeCampaign {
                    var view = parent
                    while (view !is NativeAdView) view = view.parent
                    return view.nativeAd
                }
            }),
            CustomOverlayComponent.BenefitCustomOverlayProvider(VideoPlayerOverlayView(context)),
            object : VideoClickChecker {
                override fun isClickable() = true
            },
            BenefitVideoAuthManager(core.authManager)
        ).apply { videoEventListener = buzzVideoEventListener }
    }

    private val buzzVideoEventListener = object : com.zenvitec.buzzvideo.VideoEventListener {
        override fun onError(videoError: VideoError) {
            val status = when (videoError.status) {
                VideoError.Status.PlaybackFailed -> VideoErrorStatus.PLAYBACK_ERROR
                VideoError.Status.NetworkError -> VideoErrorStatus.NETWORK_ERROR
            }
            videoEventListener?.onError(status, videoError.message)
        }

        override fun onFinished() {
            videoEventListener?.onVideoEnded()
        }

        override fun onLanding() {
            videoEventListener?.onLanding()
        }

        override fun onPause() {
            videoEventListener?.onPause()
        }

        override fun onReplay() {
            videoEventListener?.onReplay()
        }

        override fun onResume() {
            videoEventListener?.onResume()
        }

        override fun onStarted() {
            videoEventListener?.onVideoStarted()
        }

        override fun onVolumeChanged(volume: Float) {
        }
    }
}
