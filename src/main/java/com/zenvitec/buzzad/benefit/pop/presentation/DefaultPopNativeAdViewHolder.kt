package com.zenvitec.buzzad.benefit.pop.presentation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.presentation.media.CtaPresenter
import com.zenvitec.buzzad.benefit.presentation.media.CtaView
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView

/**
 * One native ad card of the pop's own screens: media, title, description and call-to-action.
 */
open class DefaultPopNativeAdViewHolder(context: Context) {
    val view: NativeAdView =
        LayoutInflater.from(context).inflate(R.layout.bz_view_pop_native_ad, null, false) as NativeAdView

    private var onNativeAdEventListener: NativeAdView.OnNativeAdEventListener? = null

    fun setOnNativeAdListener(listener: NativeAdView.OnNativeAdEventListener) {
        onNativeAdEventListener = listener
        view.addOnNativeAdEventListener(listener)
    }

    fun bind(nativeAd: NativeAd) {
        val ad = nativeAd.ad
        val mediaView = view.findViewById<MediaView>(R.id.mediaView)
        val titleView = view.findViewById<TextView>(R.id.textTitle)
        val descriptionView = view.findViewById<TextView>(R.id.textDescription)
        val ctaView = view.findViewById<CtaView>(R.id.ctaView)

        mediaView.creative = ad.creative
        titleView.text = ad.title
        descriptionView.text = ad.description
        CtaPresenter(ctaView).bind(nativeAd)

        view.setMediaView(mediaView)
        view.setClickableViews(listOf<View>(ctaView, mediaView, titleView, descriptionView))
        view.setNativeAd(nativeAd)
    }
}
