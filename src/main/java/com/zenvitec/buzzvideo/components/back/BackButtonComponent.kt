/*
 * Inflates a back button into the container when constructed and dispatches a back-click action to
 * the store when it is tapped. Once registerStore subscribes it, the button is shown only while
 * the video overlay landing flag is set. releaseStore undoes the subscription.
 */
package com.zenvitec.buzzvideo.components.back

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

class BackButtonComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>,
) : UiComponent, StoreSubscriber<T> {
    /**
     * The view is inflated with attachToRoot false, so init can add it to the container
     * explicitly. The click action carries the container's context.
     */
    private val backView: View =
        LayoutInflater.from(container.context).inflate(R.layout.back, container, false).apply {
            setOnClickListener {
                store.dispatch(ScreenAction.ClickBackBtn(container.context))
            }
        }

    init {
        container.addView(backView)
    }

    override fun getContainerId(): Int {
        return backView.id
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    /**
     * Until the first state arrives, the button keeps its layout's default visibility. GONE takes
     * the button out of the layout instead of just hiding it.
     */
    override fun newState(state: T) {
        if (state.buzzVideoState().landingState.isLandedToVideoOverlay) {
            backView.visibility = View.VISIBLE
        } else {
            backView.visibility = View.GONE
        }
    }
}
