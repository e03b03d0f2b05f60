/*
 * Decides which ad to show in the feed interstitial and tracks whether the dialog may be closed.
 * load walks one chain: fetch an Ad (SDK path) or a NativeAd, then, for SDK creatives, fetch a
 * renderer and hand both to the view. A NativeAd whose creative is an SDK creative is diverted
 * into the same SDK chain. If the SDK creative fails to load, the presenter falls back once to a
 * native ad request; it flags the error state on any other failure, and closing becomes allowed
 * once that flag is set or an impression is recorded.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.adninterstitial

import android.annotation.SuppressLint
import android.view.View

import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.UnitConfig
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.CreativeSdk
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor
import com.zenvitec.buzzad.benefit.presentation.common.ImpressionTracker
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.lib.BuzzLog

public class FeedInterstitialPresenter(private val view: FeedInterstitialContract.View) :
    FeedInterstitialContract.Presenter {
    private var unitId: String? = null
    private var nativeAd: NativeAd? = null
    private var ad: Ad? = null
    private var sdkRenderer: SdkRenderer? = null
    private var impressionTracker: ImpressionTracker? = null
    private var campaignInteractor: CampaignInteractor? = null
    /**
     * Set only by showErrorState and cleared whenever an ad is shown; it lets the user close a
     * dialog that has nothing to impress.
     */
    private var errorShown: Boolean = false
    /**
     * Blocks overlapping ad requests; both success and error callbacks reset it.
     */
    private var adRequested: Boolean = false
    /**
     * Limits the native-ad fallback after an SDK creative failure to a single attempt.
     */
    private var nativeFallbackTried: Boolean = false

    /**
     * The launcher of the unit's config if it has one, else the global one.
     */
    private fun resolveLauncher(unitId: String): Launcher {
        val unitConfig =
            BuzzAdBenefitBase.getInstance().config.getUnitConfig(
                unitId,
                UnitConfig::class.java
            )
        return unitConfig?.launcher ?: BuzzAdBenefitBase.getInstance().launcher
    }

    private fun startImpressionTracking() {
        // Watches the dialog's container and, on impression, sends the loaded ad's impression URLs
        // (an empty list when no ad is held) through the campaign interactor.
        impressionTracker =
            ImpressionTracker(view.interstitialView, object : ImpressionTracker.OnImpressListener {
                override fun onImpress(view: View) {
                    campaignInteractor?.impress(ad?.impressionUrls.orEmpty())
                }

            })
    }

    override fun canCloseDialog(): Boolean {
        // SDK ads count as impressed through the tracker and native ads through NativeAd itself,
        // so either path unlocks closing.
        return errorShown || (impressionTracker?.isImpressed == true) || (nativeAd?.isImpressed == true)
    }

    override fun init(unitId: String) {
        this.unitId = unitId

        initCampaignInteractor(unitId)
    }

    override fun isInitialized(): Boolean {
        return unitId != null
    }

    /**
     * A cached ad with a renderer is shown at once; a cached ad without one fetches the SDK
     * creative; with no ad yet it starts a request for the unit, or does nothing before init.
     */
    override fun load() {
        val ad = ad
        val sdkRenderer: SdkRenderer? = sdkRenderer

        if (ad != null) {
            if (sdkRenderer != null) {
                showSdkAd(sdkRenderer, ad)
            } else {
                loadSdkCreative(ad)
            }
        } else {
            unitId?.let {
                loadAd(it)
            }
        }
    }

    override fun onClicked(ad: Ad) {
        // Native ads are handled by NativeAdView, so beacons are fired here only for SDK
        // creatives.
        if (ad.creative is CreativeSdk) {
            campaignInteractor?.callClickBeacons(
                ad.clickBeacons
            )
        }
    }

    override fun onDestroy() {
        impressionTracker?.destroy()
        sdkRenderer?.destroy()
    }

    private fun showSdkAd(sdkRenderer: SdkRenderer, ad: Ad) {
        errorShown = false
        // Impression tracking starts only after the view has rendered the SDK ad.
        this.view.showAd(sdkRenderer, ad)
        startImpressionTracking()
    }

    @SuppressLint("CheckResult")
    private fun loadSdkCreative(ad: Ad) {
        // Only SDK creatives go further; any other creative leaves the view unchanged.
        if (ad.creative is CreativeSdk) {
            val sdk = ad.creative
            view.showLoading()
            FeedInterstitialAdLoader.loadAdFromSdk(view.interstitialContext, sdk).subscribe({ renderer ->
                sdkRenderer = renderer
                showSdkAd(renderer, ad)
                view.hideLoading()
            }, { t ->
                BuzzLog.e(TAG, "Failed to load ADN ads.", t)
                val unitId = unitId
                // Example: the SDK creative fails, so a native ad is requested; if that native ad
                // is also an SDK creative, load comes back here, and a second failure now shows
                // the error.
                if (unitId != null && !nativeFallbackTried) {
                    nativeFallbackTried = true
                    loadNativeAd(unitId)
                } else {
                    showErrorState()
                }
            })
        }
    }

    private fun showNativeAd(ad: NativeAd) {
        errorShown = false
        view.showAd(ad)
    }

    private fun showErrorState() {
        errorShown = true
        view.showError()
    }

    private fun initCampaignInteractor(unitId: String) {
        campaignInteractor = CampaignInteractor(
            view.interstitialContext,
            BuzzAdBenefitBase.getInstance().core.campaignEventDispatcher,
            resolveLauncher(unitId)
        )
    }

    @SuppressLint("CheckResult")
    private fun loadAd(unitId: String) {
        // The SDK ad request is used only when the loader reports it can load ADN ads; otherwise
        // the native request is used directly.
        if (FeedInterstitialAdLoader.canLoadAdnAds()) {
            loadSdkAd(unitId)
        } else {
            loadNativeAd(unitId)
        }
    }

    @SuppressLint("CheckResult")
    private fun loadSdkAd(unitId: String) {
        // Skips the request if one is running or an ad is already held.
        if (!adRequested && ad == null) {
            adRequested = true
            FeedInterstitialAdLoader.loadSdkAd(unitId).subscribe({
                adRequested = false
                if (it.creative is CreativeSdk) {
                    // Storing the ad and calling load again moves on to fetching its renderer.
                    ad = it
                    load()
                } else {
                    BuzzLog.e(TAG, "Invalid Error Type loaded. Showing error.")
                    showErrorState()
                }
            }, {
                BuzzLog.e(TAG, "", it)
                adRequested = false
                showErrorState()
            })
        }
    }

    @SuppressLint("CheckResult")
    private fun loadNativeAd(unitId: String) {
        if (!adRequested && nativeAd == null) {
            adRequested = true
            FeedInterstitialAdLoader.loadNativeAd(unitId).subscribe({
                adRequested = false
                // SDK creatives delivered as native ads are stored as a plain Ad so load renders
                // them through the SDK renderer instead of NativeAdView.
                if (it.ad.creative is CreativeSdk) {
                    // Creative is SDK type
                    ad = it.ad
                    load()
                } else {
                    nativeAd = it
                    showNativeAd(it)
                }
            }, {
                BuzzLog.e(TAG, "", it)
                adRequested = false
                showErrorState()
            })
        }
    }

    companion object {
        private const val TAG = "FeedInterstitialPresenter"
    }

}
