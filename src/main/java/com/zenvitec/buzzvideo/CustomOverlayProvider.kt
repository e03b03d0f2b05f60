package com.zenvitec.buzzvideo

import android.view.ViewGroup
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.Store

/**
 * Replaces the default overlay of a BuzzVideoView with the host's component, and adds the host's
 * middleware to the store.
 */
interface CustomOverlayProvider<T> {
    fun provideComponent(container: ViewGroup, store: Store<T>): UiComponent
    fun provideMiddleware(): Middleware<T>
}
