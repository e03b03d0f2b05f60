/*
 * Supplies a native ad banner through IGAWorks SSP by binding the SDK's ad assets to views in an
 * inflated layout. getBannerView initializes the SDK, inflates a layout whose root is an
 * IgawNativeAd, binds its child views, sets the placement and starts loading. It then stores the
 * view in nativeAd so that onDestroy can destroy it. On load, the CTA text moves from a
 * placeholder TextView into a ZenvitecCtaView. On failure the whole view is hidden. Load results
 * and clicks reach the optional event listener.
 */
package com.zenvitec.adnadloader.igaworks

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.R
import com.zenvitec.adnadloader.SdkBannerProvider
import com.zenvitec.buzzresource.ZenvitecCtaView
import com.igaworks.ssp.IgawSSP
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.IgawNativeAd
import com.igaworks.ssp.part.nativead.binder.IgawViewBinder
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener
import android.widget.TextView

class IgaworksNativeBannerProvider(private val adnAdLoadData: AdnAdLoadData) :
    SdkBannerProvider {
    private var nativeAd: IgawNativeAd? = null

    override fun getBannerView(
        context: Context,
        eventListener: SdkBannerProvider.BannerAdEventListener?,
    ): View {
        IgawSSP.init(context)
        val layout = LayoutInflater.from(context).inflate(R.layout.view_igaworks_native_banner, null, false)
        // The cast requires the root of the inflated layout to be an IgawNativeAd; any other root
        // type throws ClassCastException.
        return (layout as IgawNativeAd).apply {
            // The CTA text is bound to a hidden-later placeholder TextView rather than to the
            // ZenvitecCtaView.
            setIgawViewBinder(
                IgawViewBinder.Builder(R.id.igawNativeAdView)
                    .iconImageViewId(R.id.igawNativeAdIcon)
                    .descViewId(R.id.igawNativeAdDescription)
                    .mainImageViewId(R.id.igawNativeAdMainImage)
                    .titleViewId(R.id.igawNativeAdTitle)
                    .callToActionId(R.id.igawNativeAdCtaPlaceholder)
                    .build(),
            )
            this.setPlacementId(adnAdLoadData.placementId)
            this.loadAd()
            this.setNativeAdEventCallbackListener(object :
                INativeAdEventCallbackListener {
                override fun onNativeAdLoadSuccess() {
                    // After a load, the CTA text is copied into the ZenvitecCtaView and the
                    // placeholder is hidden. A non-clickable CTA view does not consume touches, so
                    // they fall through to the ad view.
                    val ctaView = this@apply.findViewById<ZenvitecCtaView>(R.id.igawNativeAdCtaView)
                    ctaView.isClickable = false
                    val placeholder = this@apply.findViewById<TextView>(R.id.igawNativeAdCtaPlaceholder)
                    // The text is read from the placeholder that callToActionId binds, so it holds
                    // whatever CTA text the SDK wrote there.
                    ctaView.setCtaText(placeholder.text.toString())
                    placeholder.visibility = View.GONE
                    eventListener?.onAdLoaded()
                }

                override fun onNativeAdLoadFailed(error: SSPErrorCode?) {
                    eventListener?.onAdFailed(IgaworksException(error?.errorMessage))
                    // The listener is notified first, then the view is set to GONE so it takes up
                    // no space in the host layout.
                    this@apply.visibility = View.GONE
                }

                override fun onClicked() {
                    eventListener?.onAdClicked()
                }

                override fun onImpression() { // no-op
                }
            })
        }.also {
            // The view is stored after configuration, and each new call replaces the stored view.
            // As a result, onDestroy only destroys the ad from the latest call.
            nativeAd = it
        }
    }

    override fun onResume() { // no-op
    }

    override fun onPause() { // no-op
    }

    override fun onDestroy() {
        nativeAd?.destroy()
        nativeAd = null
    }
}
