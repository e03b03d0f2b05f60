/*
 * Supplies a 300x250 banner through the IGAWorks SSP SDK. getBannerView initializes the SDK,
 * inflates a layout that holds the banner view, then configures and loads that view. It keeps the
 * view in bannerAd so that onDestroy can stop it and drop the reference. Success and failure
 * callbacks are forwarded to the optional event listener.
 */
package com.zenvitec.adnadloader.igaworks

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.R
import com.zenvitec.adnadloader.SdkBannerProvider
import com.igaworks.ssp.AdSize
import com.igaworks.ssp.IgawSSP
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.banner.IgawBannerAd
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener

class IgaworksBannerProvider(private val adnAdLoadData: AdnAdLoadData) : SdkBannerProvider {
    private var bannerAd: IgawBannerAd? = null

    override fun getBannerView(
        context: Context,
        eventListener: SdkBannerProvider.BannerAdEventListener?,
    ): View {
        IgawSSP.init(context)
        val layout = LayoutInflater.from(context).inflate(R.layout.view_igaworks_banner, null, false)
        // If the layout has no igawBanner view, bannerAd stays null and the layout is returned
        // without any ad configured.
        bannerAd = layout.findViewById<IgawBannerAd>(R.id.igawBanner)?.apply {
            this.setPlacementId(adnAdLoadData.placementId)
            this.setAdSize(AdSize.BANNER_300x250)
            this.setRefreshTime(30)
            this.loadAd()
            this.setBannerEventCallbackListener(object : IBannerEventCallbackListener {
                override fun OnBannerAdReceiveSuccess() {
                    eventListener?.onAdLoaded()
                }

                override fun OnBannerAdReceiveFailed(error: SSPErrorCode?) {
                    // A null error code produces an IgaworksException with a null message.
                    eventListener?.onAdFailed(IgaworksException(error?.errorMessage))
                }
            })
        }

        return layout
    }

    override fun onResume() { // no-op
    }

    override fun onPause() { // no-op
    }

    override fun onDestroy() {
        // Each call to getBannerView overwrites bannerAd, so only the banner from the latest call
        // is stopped here.
        bannerAd?.stopAd()
        bannerAd = null
    }
}
