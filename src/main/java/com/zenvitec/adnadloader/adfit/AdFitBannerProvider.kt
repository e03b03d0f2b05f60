/*
 * Builds an AdFit banner view and forwards its events and lifecycle. getBannerView inflates the
 * banner, passes the SDK's click, failure and load callbacks to an optional listener, sets the
 * placement id and starts loading. The lifecycle methods reach the banner only through a weak
 * reference, so they do nothing before getBannerView or after the view is collected.
 */
package com.zenvitec.adnadloader.adfit

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.R
import com.zenvitec.adnadloader.SdkBannerProvider
import com.kakao.adfit.ads.AdListener
import com.kakao.adfit.ads.ba.BannerAdView
import java.io.IOException
import java.lang.ref.WeakReference

class AdFitBannerProvider(private val adnAdLoadData: AdnAdLoadData) : SdkBannerProvider {
    /**
     * Each getBannerView call replaces this reference, so only the most recently built banner
     * receives pause, resume and destroy.
     */
    private var bannerView: WeakReference<BannerAdView?> = WeakReference<BannerAdView?>(null)

    // Maps AdFit banner error codes to exceptions
    private fun toException(errorCode: Int): Exception {
        // Only 202 becomes an IOException. The other listed codes become IllegalStateException,
        // and any unlisted code falls back to a plain Exception, so callers can tell network
        // failures apart by type.
        return when (errorCode) {
            601 -> IllegalStateException("Unknown error has occurred in the SDK: $errorCode")
            301 -> IllegalStateException("Received invalid data type: $errorCode")
            501 -> IllegalStateException("Failed to load ads: $errorCode")
            202 -> IOException("Failed to request ad due to network problem: $errorCode")
            302 -> IllegalStateException("No Fill: $errorCode")
            else -> Exception("Unknown Error: $errorCode")
        }
    }

    override fun getBannerView(context: Context, eventListener: SdkBannerProvider.BannerAdEventListener?): View {
        // The layout is inflated without a parent, so the caller has to attach the returned view.
        val adView: BannerAdView = (LayoutInflater.from(context).inflate(R.layout.view_adfit_banner, null, false) as BannerAdView)
                .also {
                    bannerView = WeakReference(it)
                    it.setAdListener(object : AdListener {

                        override fun onAdClicked() {
                            eventListener?.onAdClicked()
                        }

                        override fun onAdFailed(errorCode: Int) {
                            eventListener?.onAdFailed(toException(errorCode))
                        }

                        override fun onAdLoaded() {
                            eventListener?.onAdLoaded()
                        }
                    })
                }

        adView.setTestMode(false)
        adView.setClientId(adnAdLoadData.placementId)
        adView.loadAd()

        return adView
    }

    override fun onDestroy() {
        bannerView.get()?.destroy();
    }

    override fun onPause() {
        bannerView.get()?.pause();
    }

    override fun onResume() {
        bannerView.get()?.resume();
    }
}
