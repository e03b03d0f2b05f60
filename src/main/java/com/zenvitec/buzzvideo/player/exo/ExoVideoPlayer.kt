package com.zenvitec.buzzvideo.player.exo

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.TextureView
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.ads.AdsLoader
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.zenvitec.buzzvideo.model.VideoError
import com.zenvitec.buzzvideo.player.VideoPlayer

/**
 * [VideoPlayer] on ExoPlayer: the VAST tag is played as an IMA ad over an empty content, so the
 * video is the tag's linear ad. Position and duration are reported every PROGRESS_INTERVAL ms
 * while it plays.
 */
class ExoVideoPlayer(
    context: Context,
    private val adViewProvider: AdViewProvider
) : VideoPlayer {

    /**
     * The view group the ad's UI is put in and the views drawn over the video.
     */
    interface AdViewProvider : AdsLoader.AdViewProvider

    private val context: Context = context.applicationContext
    private val dataSourceFactory = DefaultDataSourceFactory(this.context, Util.getUserAgent(this.context, this.context.packageName))
    private val handler = Handler(Looper.getMainLooper())
    private var player: SimpleExoPlayer? = null
    private var adsLoader: ImaAdsLoader? = null
    private var eventListener: VideoPlayer.EventListener? = null
    private var playing = false
    private var buffering = false

    private val progressRunnable = object : Runnable {
        override fun run() {
            reportProgress()
            handler.postDelayed(this, PROGRESS_INTERVAL)
        }
    }

    /**
     * Playing is playWhenReady in the ready state; the ended state is reported once as completion,
     * with the last position.
     */
    private val playerEventListener = object : Player.EventListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            val nowBuffering = playbackState == Player.STATE_BUFFERING
            if (buffering != nowBuffering) {
                buffering = nowBuffering
                eventListener?.onBufferingChanged(nowBuffering)
            }
            val nowPlaying = playWhenReady && playbackState == Player.STATE_READY
            if (playing != nowPlaying) {
                playing = nowPlaying
                if (nowPlaying) {
                    handler.post(progressRunnable)
                } else {
                    handler.removeCallbacks(progressRunnable)
                    reportProgress()
                }
                eventListener?.onPlayingChanged(nowPlaying)
            }
            if (playbackState == Player.STATE_ENDED) {
                eventListener?.onCompleted()
            }
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            eventListener?.onError(VideoError(VideoError.Status.PlaybackFailed, error.message))
        }
    }

    private fun reportProgress() {
        val player = player ?: return
        eventListener?.onProgressChanged(player.currentPosition, duration)
    }

    private val duration: Long
        get() = player?.duration?.takeIf { it != C.TIME_UNSET && it > 0 } ?: 0L

    override fun setEventListener(eventListener: VideoPlayer.EventListener?) {
        this.eventListener = eventListener
    }

    /**
     * Makes the player; a released player is made again, so a view attached anew can play.
     */
    override fun init() {
        if (player != null) {
            return
        }
        player = ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector(context), DefaultLoadControl.Builder().createDefaultLoadControl()).apply {
            addListener(playerEventListener)
        }
    }

    /**
     * Prepares the tag's ad without playing it; play starts it.
     */
    override fun loadFromTag(vastTag: String) {
        val player = player ?: return
        adsLoader?.release()
        val adsLoader = ImaAdsLoader.Builder(context).buildForAdTag(Uri.parse(vastTag))
        this.adsLoader = adsLoader
        adsLoader.setPlayer(player)
        val contentMediaSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.EMPTY)
        player.playWhenReady = false
        player.prepare(AdsMediaSource(contentMediaSource, dataSourceFactory, adsLoader, adViewProvider))
    }

    override fun setVideoView(textureView: TextureView) {
        player?.setVideoTextureView(textureView)
    }

    override fun setVolume(volume: Float) {
        player?.volume = volume
    }

    override fun play() {
        player?.playWhenReady = true
    }

    override fun pause() {
        player?.playWhenReady = false
    }

    override fun seekTo(position: Long) {
        player?.seekTo(position)
    }

    override fun stop() {
        player?.apply {
            playWhenReady = false
            seekTo(0L)
        }
    }

    override fun release() {
        handler.removeCallbacks(progressRunnable)
        adsLoader?.release()
        adsLoader = null
        player?.apply {
            removeListener(playerEventListener)
            release()
        }
        player = null
        if (playing) {
            playing = false
            eventListener?.onPlayingChanged(false)
        }
        buffering = false
    }

    companion object {
        const val PROGRESS_INTERVAL = 500L
    }
}
