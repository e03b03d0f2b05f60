/*
 * Renders a loaded AdFit native ad into the host app's views. render first passes the app's click
 * listener to the SDK binder. It then builds an AdFitNativeAdLayout by moving the container's and
 * media view's children into SDK wrapper views, registering the optional body and profile views,
 * and appending a sponsored label. Finally it binds the SDK binder to that layout, and destroy
 * unbinds it.
 */
package com.zenvitec.adnadloader.adfit

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.zenvitec.adnadloader.AdnViewBinder
import com.zenvitec.adnadloader.SdkAdClickListener
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.imageloader.ImageLoader
import com.kakao.adfit.ads.na.AdFitMediaView
import com.kakao.adfit.ads.na.AdFitNativeAdBinder
import com.kakao.adfit.ads.na.AdFitNativeAdLayout
import com.kakao.adfit.ads.na.AdFitNativeAdView

internal class AdFitRenderer(private val binder: AdFitNativeAdBinder) : SdkRenderer() {

    override fun render(adnViewBinder: AdnViewBinder, imageLoader: ImageLoader) {
        adnViewBinder.sdkAdClickListener?.let { listener ->
            setSdkAdClickListener(listener)
        }
        val layout = buildLayout(adnViewBinder)

        binder.bind(layout)
    }

    private fun setSdkAdClickListener(listener: SdkAdClickListener) {
        binder.setOnAdClickListener(object : AdFitNativeAdBinder.OnAdClickListener {
            override fun onAdClicked(view: View) {
                listener.onAdClicked(view)
            }
        })
    }

    private fun buildLayout(binder: AdnViewBinder): AdFitNativeAdLayout {
        val builder = AdFitNativeAdLayout.Builder(wrapInNativeAdView(binder.containerView))
                .setTitleView(binder.titleTextView)
                .setMediaView(wrapInMediaView(binder.mediaView))

        binder.bodyTextView?.let { bodyTextView ->
            builder.setBodyView(bodyTextView)
        }

        binder.profileIconView?.let { profileIconView ->
            builder.setProfileIconView(profileIconView)
        }

        binder.profileNameTextView?.let { profileNameTextView ->
            builder.setProfileNameView(profileNameTextView)
        }

        // The CTA view is not registered with the layout builder; it only gets a click listener
        // created from the app's binder.
        binder.ctaView?.let { ctaView ->
            ctaView.setOnClickListener(CtaClickListener(binder))
        }

        // The sponsored layout is mandatory. When it is null the elvis branch throws, after the
        // container and media views have already been rewrapped, and bind is never reached.
        binder.sponsoredLayout?.let { sponsoredLayout ->
            addSponsoredText(sponsoredLayout)
        } ?: throw RuntimeException("sponsoredLayout is required for AdFit Native Ad")

        return builder.build()
    }

    private fun wrapInNativeAdView(parent: ViewGroup): AdFitNativeAdView {
        val renderView = AdFitNativeAdView(parent.context)
        wrapChildrenIn(parent, renderView)
        return renderView
    }

    private fun wrapInMediaView(parent: ViewGroup): AdFitMediaView {
        val mediaView = AdFitMediaView(parent.context)
        wrapChildrenIn(parent, mediaView)
        return mediaView
    }

    /**
     * Makes container the only child of parent and moves all of parent's former children inside
     * it, in their original order. Example: a FrameLayout holding an ImageView and a TextView ends
     * up holding one wrapper that holds both. The wrapper copies parent's layout params.
     */
    private fun wrapChildrenIn(parent: ViewGroup, container: ViewGroup) {
        container.layoutParams = FrameLayout.LayoutParams(parent.layoutParams)
        // The children are collected first because a view that still has a parent cannot be added
        // to another, so they must all be removed before being re-added.
        val childList = mutableListOf<View>()
        for (i in 0 until parent.childCount) {
            childList.add(parent.getChildAt(i))
        }
        parent.removeAllViews()
        for (child in childList) {
            container.addView(child)
        }
        parent.addView(container)
    }

    private fun addSponsoredText(sponsoredView: ViewGroup) {
        sponsoredView.addView((createSponsoredTextView(sponsoredView.context)))
    }

    /**
     * The label is a fixed 10sp text and is added after any existing children of the sponsored
     * layout.
     */
    private fun createSponsoredTextView(context: Context) = TextView(context).apply {
        text = "Sponsored"
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
    }

    override fun destroy() {
        binder.unbind()
    }
}
