/*
 * Shows and hides an in-app pop inside an Activity's view tree. show records the container, and on
 * the first call it creates a full-size HoverView there plus a PopHoverViewController bound to
 * that view. The controller's feed-open interceptor reads and updates InAppPopStateUseCase. Later
 * show calls reuse the same controller. hide releases the controller and removes the hover view,
 * so the next show starts fresh.
 */
package com.zenvitec.buzzad.benefit.pop

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.ViewGroup
import com.zenvitec.buzzad.benefit.pop.di.PopUnitId
import com.zenvitec.buzzad.benefit.pop.domain.InAppPopStateUseCase
import com.zenvitec.buzzad.benefit.pop.domain.model.PopParams
import com.zenvitec.buzzad.benefit.presentation.feed.container.FeedContainerType
import io.eldavik.hover.HoverView
import javax.inject.Inject

class BuzzAdInAppPopUseCase @Inject constructor(
    internal val inAppPopStateUseCase: InAppPopStateUseCase,
    @PopUnitId private val unitId: String
) {

    private var hoverView: HoverView? = null
    private var controller: PopHoverViewController? = null

    private var container: ViewGroup? = null

    private fun createHoverView(activity: Activity): HoverView {
        val hoverView = HoverView.createForView(activity)
        container?.addView(hoverView)
        hoverView.layoutParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The large elevation draws the hover view above its sibling views on Lollipop and
            // later.
            hoverView.elevation = 1000F
        }
        this.hoverView = hoverView
        return hoverView
    }

    private fun removeHoverView() {
        hoverView?.run {
            container?.removeView(this)
            hoverView = null
        }
    }

    private fun showPopWithController(activity: Activity, popParams: PopParams) {
        // The controller is created only once, so popParams passed to later show calls are not
        // applied until hide clears it.
        if (controller == null) {
            val application = activity.applicationContext
            controller = PopHoverViewController(
                application,
                unitId,
                popParams,
                isInAppPop = true,
                hoverViewBase = createHoverView(activity),
            ).apply {
                setFeedOpenInterceptor { doFeedOpen ->
                    showPromotionPop = inAppPopStateUseCase.isPromotionPopMustShown()
                    doFeedOpen.invoke(FeedContainerType.FullScreen)
                    inAppPopStateUseCase.increaseFeedShownCount()
                }
            }
        }
        controller?.showPop()
    }

    /**
     * Releases the controller and drops its reference, so a later show builds a new one.
     */
    fun hide() {
        controller?.release()
        controller = null
        removeHoverView()
    }

    fun show(activity: Activity, popParams: PopParams) {
        // using android.R.id.content to take the root view of current Window.
        val container: View = activity.findViewById(android.R.id.content)
        // The content view's rootView is the window's top-level view, so the pop covers the whole
        // window.
        show(activity, container.rootView as ViewGroup, popParams)
    }

    fun show(activity: Activity, container: ViewGroup, popParams: PopParams) {
        this.container = container
        showPopWithController(activity, popParams)
    }
}
