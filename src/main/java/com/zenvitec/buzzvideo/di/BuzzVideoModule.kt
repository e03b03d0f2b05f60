package com.zenvitec.buzzvideo.di

import android.content.Context
import com.zenvitec.buzzvideo.CustomOverlayProvider
import com.zenvitec.buzzvideo.model.VideoError
import com.zenvitec.buzzvideo.player.VideoPlayer
import com.zenvitec.buzzvideo.player.exo.ExoVideoPlayer
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState
import com.zenvitec.buzzvideo.redux.BuzzVideoReducer
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.ReduxStore
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.VideoEvents
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object BuzzVideoModule {
    @Provides
    @Singleton
    fun providesPlayer(context: Context, adViewProvider: ExoVideoPlayer.AdViewProvider): VideoPlayer {
        return ExoVideoPlayer(context, adViewProvider)
    }

    /**
     * The host's overlay middleware, when there is one, runs after the SDK's middlewares. The
     * player's reports become [VideoEvents] dispatched to the store.
     */
    @Provides
    @Singleton
    fun providesStore(
        player: VideoPlayer,
        middlewares: Set<@JvmSuppressWildcards Middleware<BuzzVideoAppState>>,
        state: BuzzVideoAppState,
        overlayProvider: CustomOverlayProvider<BuzzVideoAppState>?
    ): Store<BuzzVideoAppState> {
        val store = ReduxStore(
            state,
            BuzzVideoReducer,
            middlewares.toList() + listOfNotNull(overlayProvider?.provideMiddleware())
        )
        player.setEventListener(object : VideoPlayer.EventListener {
            override fun onPlayingChanged(isPlaying: Boolean) {
                store.dispatch(VideoEvents.PlayingChanged(isPlaying))
            }

            override fun onBufferingChanged(isBuffering: Boolean) {
                store.dispatch(VideoEvents.BufferingChanged(isBuffering))
            }

            override fun onProgressChanged(currentPosition: Long, totalDuration: Long) {
                store.dispatch(VideoEvents.ProgressChanged(currentPosition, totalDuration))
            }

            override fun onCompleted() {
                store.dispatch(VideoEvents.Completed)
            }

            override fun onError(videoError: VideoError) {
                store.dispatch(VideoEvents.Error(videoError))
            }
        })
        return store
    }
}
