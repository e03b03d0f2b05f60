/*
 * Offsets the privacy-policy banner row in a RecyclerView so it sits at the bottom of the visible
 * area when the other rows don't fill it. getItemOffsets recognises the banner by its type. If the
 * banner has no height yet, it measures and lays it out first. It then asks
 * calculateRemainingHeight how much of the list's on-screen height the laid-out children leave
 * empty, and uses that as the banner's top offset.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.privacy

import android.graphics.Rect
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import androidx.recyclerview.widget.RecyclerView

internal class PrivacyPolicyItemDecoration : RecyclerView.ItemDecoration() {

    /**
     * Returns the list's visible height minus the summed heights of the layout manager's current
     * children. It returns 0 when there is no layout manager or when the children fill or overflow
     * the list. For example, a visible height of 1000 with children of 300 and 400 gives 300,
     * while children totalling 1200 give 0.
     */
    private fun calculateRemainingHeight(container: RecyclerView): Int {
        var remainingHeight = 0
        container.layoutManager?.let {
            val totalItemCount = it.childCount
            val rect = Rect()
            container.getGlobalVisibleRect(rect)
            var availableHeight = rect.bottom - rect.top
            for (i in 0 until totalItemCount) {
                availableHeight -= it.getChildAt(i)?.height ?: 0
            }
            if (availableHeight > 0) {
                remainingHeight = availableHeight
            }
        }
        return remainingHeight
    }

    /**
     * Measures the view the way a child of the container would be measured, then lays it out at
     * the origin, so a banner not yet laid out gets a real height. The width is bounded by the
     * container's width less its horizontal padding, and the height is unbounded. Missing layout
     * params default to wrap content on both axes.
     */
    private fun measureAndLayoutView(view: View, container: ViewGroup) {
        if (view.layoutParams == null) {
            view.layoutParams = ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        }
        val widthSpec = MeasureSpec.makeMeasureSpec(container.width, MeasureSpec.EXACTLY)
        val heightSpec = MeasureSpec.makeMeasureSpec(container.height, MeasureSpec.UNSPECIFIED)
        val childWidthSpec = ViewGroup.getChildMeasureSpec(
            widthSpec,
            container.paddingLeft + container.paddingRight,
            view.layoutParams.width
        )
        val childHeightSpec = ViewGroup.getChildMeasureSpec(
            heightSpec,
            container.paddingTop + container.paddingBottom,
            view.layoutParams.height
        )
        view.measure(childWidthSpec, childHeightSpec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    // Pushes the privacy policy banner down by the space left unused by the other visible children
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (view is FeedPrivacyPolicyBanner) {
            if (view.height == 0) {
                measureAndLayoutView(view, parent)
            }
            val remainingHeight = calculateRemainingHeight(parent)
            val left = 0
            val top = remainingHeight
            val right = 0
            val bottom = 0
            // Kotlin indexed assignment calls Rect.set(left, top, right, bottom), so only the top
            // gets the remaining height and the other sides stay 0.
            outRect[left, top, right] = bottom
        }
    }
}
