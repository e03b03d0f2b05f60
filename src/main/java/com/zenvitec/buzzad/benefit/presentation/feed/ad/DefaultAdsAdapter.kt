package com.zenvitec.buzzad.benefit.presentation.feed.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.media.CtaPresenter
import com.zenvitec.buzzad.benefit.presentation.media.CtaView
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView

/**
 * The feed's ad card: media, title, description and the call-to-action with its reward.
 */
open class DefaultAdsAdapter : AdsAdapter<AdsAdapter.NativeAdViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NativeAdViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.bz_view_feed_ad, parent, false)
        return NativeAdViewHolder(view)
    }

    override fun onBindViewHolder(holder: NativeAdViewHolder, nativeAd: NativeAd) {
        val adView = holder.itemView as NativeAdView
        val ad = nativeAd.ad
        val mediaView = adView.findViewById<MediaView>(R.id.mediaView)
        val titleView = adView.findViewById<TextView>(R.id.textTitle)
        val descriptionView = adView.findViewById<TextView>(R.id.textDescription)
        val ctaView = adView.findViewById<CtaView>(R.id.ctaView)

        mediaView.creative = ad.creative
        titleView.text = ad.title
        descriptionView.text = ad.description

        val ctaPresenter = CtaPresenter(ctaView)
        ctaPresenter.bind(nativeAd)

        adView.setMediaView(mediaView)
        adView.setClickableViews(listOf<View>(ctaView, mediaView, titleView, descriptionView))
        adView.setNativeAd(nativeAd)
    }
}
