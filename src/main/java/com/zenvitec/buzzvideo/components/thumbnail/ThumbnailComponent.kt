package com.zenvitec.buzzvideo.components.thumbnail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber
import com.zenvitec.imageloader.ImageLoader
import com.zenvitec.imageloader.adapter.uil.UilAdapterFactory
import com.zenvitec.imageloader.imageLoaderConfig
import java.io.File

/**
 * The campaign's thumbnail, shown until the video starts; a finished video shows its finished
 * panel instead.
 */
class ThumbnailComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>,
) : UiComponent, StoreSubscriber<T> {
    private val thumbnailView: ImageView =
        LayoutInflater.from(container.context).inflate(R.layout.component_thumbnail, container, false) as ImageView
    private var loadedThumbnailUrl: String? = null

    init {
        container.addView(thumbnailView)
    }

    override fun getContainerId(): Int {
        return thumbnailView.id
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    override fun newState(state: T) {
        val buzzVideoState = state.buzzVideoState()
        val thumbnailUrl = buzzVideoState.thumbnailState.thumbnailUrl
        // Loaded once per url; the state changes many times a second while the video plays.
        if (thumbnailUrl != loadedThumbnailUrl) {
            loadedThumbnailUrl = thumbnailUrl
            val context = thumbnailView.context
            val config = imageLoaderConfig {
                cacheConfig { cacheDirectory = File(context.cacheDir, "buzzvideo-images") }
            }
            ImageLoader(UilAdapterFactory(context).create(config)).displayImage(thumbnailUrl, thumbnailView)
        }
        val videoState = buzzVideoState.videoState
        thumbnailView.visibility = if (!videoState.isStarted && !videoState.isFinished) View.VISIBLE else View.GONE
    }
}
