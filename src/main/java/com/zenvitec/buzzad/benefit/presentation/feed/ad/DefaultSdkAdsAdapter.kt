/*
 * Shows ads from an external SDK in the feed layout by passing an SdkRenderer a view binder that
 * maps the layout's views to the ad's parts. onCreateViewHolder inflates the feed ad layout and
 * reveals its media placeholder. onBindViewHolder either renders the ad and expands the row, or
 * collapses the row to nothing when no renderer is supplied. SDK click reports are forwarded to
 * the NativeAdView.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.zenvitec.adnadloader.AdnViewBinder
import com.zenvitec.adnadloader.SdkAdClickListener
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.buzzad.benefit.presentation.BuzzImageLoader
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView

class DefaultSdkAdsAdapter : SdkAdsAdapter<SdkAdsAdapter.NativeAdViewHolder>() {
    override fun onBindViewHolder(
        holder: NativeAdViewHolder,
        sdkRenderer: SdkRenderer?,
    ) {
        // Keeps RecyclerView from returning this holder to the pool for reuse at another position.
        holder.setIsRecyclable(false)
        val rootView = holder.itemView as NativeAdView

        // This check and the one below are exhaustive: a row is either rendered and shown or
        // collapsed.
        if (sdkRenderer != null) {
            val containerView: ViewGroup = rootView.findViewById(R.id.nativeAdContainerView)
            val bodyView: TextView = rootView.findViewById(R.id.textDescription)
            val mainImageView: ViewGroup = rootView.findViewById(R.id.mediaView)
            val logoImageView = rootView.findViewById<ImageView>(R.id.imageIcon)
            val titleView = rootView.findViewById<TextView>(R.id.textTitle)
            val callToActionView = rootView.findViewById<ViewGroup>(R.id.ctaView)
            val sponsoredLayout = rootView.findViewById<ViewGroup>(R.id.sponsoredLayout)

            // The container, body text and main image are required by the Builder, while icon,
            // title, CTA and sponsored layout are attached through optional setters.
            val adnViewBinder =
                AdnViewBinder
                    .Builder(containerView, bodyView, mainImageView)
                    .setSdkAdClickListener(
                        object : SdkAdClickListener {
                            override fun onAdClicked(adView: View) {
                                // Forwards the SDK's click to the NativeAdView, so the view's own
                                // click handling runs for SDK ads as well.
                                rootView.onSdkAdClicked()
                            }
                        },
                    ).setProfileIconView(logoImageView)
                    .setProfileNameTextView(titleView)
                    .setCtaView(callToActionView)
                    .setSponsoredLayout(sponsoredLayout)
                    .build()

            sdkRenderer.render(adnViewBinder, BuzzImageLoader(rootView.context))
            // Expands the row only after render has been called on the bound views.
            setAdVisible(rootView, true)
        }
        if (sdkRenderer == null) {
            setAdVisible(rootView, false)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): NativeAdViewHolder {
        val feedNativeAdView =
            LayoutInflater.from(parent.context).inflate(R.layout.bz_view_feed_ad, parent, false) as NativeAdView
        // The placeholder is shown on every new view before any ad is bound.
        feedNativeAdView.findViewById<View>(R.id.mediaViewPlaceHolder).visibility = View.VISIBLE
        return NativeAdViewHolder(feedNativeAdView)
    }

    /**
     * Visible sets MATCH_PARENT by WRAP_CONTENT, and hidden sets GONE with a 0 by 0 size, so an
     * empty ad row leaves no gap in the list.
     */
    private fun setAdVisible(
        v: View,
        visible: Boolean,
    ) {
        // Non-null because the view was inflated against its parent, which supplies layout params.
        val params = v.layoutParams
        if (visible) {
            v.visibility = View.VISIBLE
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            v.visibility = View.GONE
            params.width = 0
            params.height = 0
        }
        // Reassigning the params is what makes the view request a new layout with the changed
        // size.
        v.layoutParams = params
    }
}
