/*
 * Supplies a banner view backed by the FiveAd SDK's custom layout. getBannerView first initializes
 * the SDK if it is not yet initialized, using the publisher id from the load data. It then builds
 * a custom layout for the placement id, attaches a listener and starts an asynchronous load before
 * returning the view. The listener forwards click, load and error callbacks to the optional event
 * listener, while the remaining SDK callbacks and the lifecycle hooks do nothing.
 */
package com.zenvitec.adnadloader.five

import android.content.Context
import android.view.View
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.SdkBannerProvider
import com.zenvitec.lib.BuzzLog
import com.five_corp.ad.FiveAd
import com.five_corp.ad.FiveAdConfig
import com.five_corp.ad.FiveAdCustomLayout
import com.five_corp.ad.FiveAdFormat
import com.five_corp.ad.FiveAdInterface
import com.five_corp.ad.FiveAdListener
import java.util.EnumSet

class FiveBannerProvider(private val adnAdLoadData: AdnAdLoadData) :
    SdkBannerProvider {
    override fun getBannerView(
        context: Context,
        eventListener: SdkBannerProvider.BannerAdEventListener?,
    ): View {
        // Initialization state is global to the SDK, so only the first call that gets here
        // configures it. Later providers with a different publisher id reuse the configuration
        // that already exists.
        if (!FiveAd.isInitialized()) {
            initializeFiveAd(context)
        }

        return FiveAdCustomLayout(
            context,
            adnAdLoadData.placementId,
        ).apply {
            // The listener is attached inside apply, before the load starts in also, so it is
            // already in place for callbacks from this load.
            setListener(buildFiveAdListener(eventListener))
        }.also {
            it.loadAdAsync()
        }
    }

    override fun onResume() {
        // no-op
    }

    override fun onPause() {
        // no-op
    }

    override fun onDestroy() {
        // no-op
    }

    /**
     * Click, load and error are the only callbacks forwarded. With a null eventListener each of
     * them does nothing, apart from the error log.
     */
    private fun buildFiveAdListener(eventListener: SdkBannerProvider.BannerAdEventListener?): FiveAdListener {
        return object : FiveAdListener {
            override fun onFiveAdClick(fiveAdInterface: FiveAdInterface) {
                eventListener?.onAdClicked()
            }

            override fun onFiveAdClose(fiveAdInterface: FiveAdInterface) { /* no-op */
            }

            override fun onFiveAdError(
                fiveAdInterface: FiveAdInterface,
                errorCode: FiveAdListener.ErrorCode,
            ) {
                BuzzLog.d("FiveBannerProvider", errorCode.name)
                // The error code name becomes the exception message, so a code named CODE gives
                // the message "FiveBannerProvider CODE".
                eventListener?.onAdFailed(IllegalStateException("FiveBannerProvider ${errorCode.name}"))
            }

            override fun onFiveAdImpressionImage(fiveAdInterface: FiveAdInterface) { /* no-op */
            }

            override fun onFiveAdLoad(fiveAdInterface: FiveAdInterface) {
                eventListener?.onAdLoaded()
            }

            override fun onFiveAdPause(fiveAdInterface: FiveAdInterface) { /* no-op */
            }

            override fun onFiveAdRecover(fiveAdInterface: FiveAdInterface) { /* no-op */
            }

            override fun onFiveAdReplay(fiveAdInterface: FiveAdInterface) { /* no-op */
            }

            override fun onFiveAdResume(fiveAdInterface: FiveAdInterface) { /* no-op */
            }

            override fun onFiveAdStall(fiveAdInterface: FiveAdInterface) { /* no-op */
            }

            override fun onFiveAdStart(fiveAdInterface: FiveAdInterface) { /* no-op */
            }

            override fun onFiveAdViewThrough(fiveAdInterface: FiveAdInterface) { /* no-op */
            }
        }
    }

    /**
     * The config takes the publisher id once for the whole SDK, while the placement id is applied
     * separately to each view.
     */
    private fun initializeFiveAd(context: Context) {
        val config = FiveAdConfig(adnAdLoadData.publisherId).apply {
            /**
             * setting which FiveAd formats should be enabled.
             * only the CUSTOM_LAYOUT ad format is enabled.
             */
            formats = EnumSet.of(FiveAdFormat.CUSTOM_LAYOUT)

            /**
             * test mode is disabled.
             */
            isTest = false
        }
        FiveAd.initialize(context, config)
    }

    companion object {
    }
}
