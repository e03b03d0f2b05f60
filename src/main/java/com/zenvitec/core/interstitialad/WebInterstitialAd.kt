/*
 * Web-based interstitial ad. load preloads the creative's HTML into a BuzzWebView2 and maps its
 * availability callbacks to loaded or failed. show hands that same view to InterstitialActivity
 * through WebViewCache. The hashCode string serves as both the cache key and the broadcast
 * identifier, so the receiver can turn the activity's broadcasts into impression and close
 * notifications.
 */
package com.zenvitec.core.interstitialad

import android.content.Context
import com.zenvitec.baro.BuzzPreferences
import com.zenvitec.baro.log.request.UserRepository
import com.zenvitec.core.model.`object`.Campaign
import com.zenvitec.core.model.`object`.Creative
import com.zenvitec.core.util.StringUtils2
import com.zenvitec.core.view.BuzzWebView2
import com.zenvitec.core.view.ClickHelper

internal class WebInterstitialAd(context: Context,
                                 campaign: Campaign, requestTrackingUseCase: UserRepository
) : BaseInterstitialAd(context, campaign, requestTrackingUseCase) {
    private val webView: BuzzWebView2 = BuzzWebView2(context)
    /**
     * The cast throws ClassCastException for a campaign whose creative is not Creative.Web.
     */
    private val creative = campaign.creative as Creative.Web
    private val adId: String = hashCode().toString()
    /**
     * InterstitialReceiver only ever calls onImpression and onAdClosed, and the other callbacks
     * throw.
     */
    private val receiver: InterstitialReceiver = InterstitialReceiver(adId, object : EventListener {
        override fun onImpression() {
            notifyImpression()
        }

        override fun onAdClosed() {
            notifyClosed()
        }

        override fun onAdLoaded() {
            throw UnsupportedOperationException()
        }

        override fun onAdFailed() {
            throw UnsupportedOperationException()
        }

        override fun onAdClicked() {
            throw UnsupportedOperationException()
        }

        override fun onLeftApplication() {
            throw UnsupportedOperationException()
        }
    })

    private fun openUrl(url: String?): Boolean {
        // A URL from the page is opened directly, and an exception there returns false. With no
        // URL, the creative's click URL, after sdkHelper.processUrl, is launched through the
        // landing type's intent. An empty result returns false.
        return if (!StringUtils2.isEmpty(url)) {
            try {
                ClickHelper.openUrl(context, url)
                true
            } catch (e: Exception) {
                false
            }
        } else {
            val clickUrl = sdkHelper.processUrl(creative.clickUrl, null)
            if(!StringUtils2.isEmpty(clickUrl)) {
                ClickHelper.startActivitySafely(context, creative.landingType.buildIntent(context, clickUrl, BuzzPreferences.getUserAgent()))
            } else {
                false
            }
        }
    }

    override fun load() {
        webView.setBuzzWebViewListener(object : BuzzWebView2.WebViewListener {
            override fun onAdAvailable() {
                notifyLoaded()
            }

            override fun onAdNotAvailable() {
                notifyFailed()
            }

            override fun getUserAgent(): String {
                return BuzzPreferences.getUserAgent()
            }

            override fun onBodyReceived(body: String?) {
                // do nothing.
            }

            override fun shouldOpenUrl(url: String?): Boolean {
                // The click is reported before the open attempt, so it counts even when opening
                // fails.
                notifyClick()
                return openUrl(url)
            }
        })
        webView.preload(creative.htmlTag, creative.type == Creative.CreativeType.JS)
    }

    override fun show(enableImmersiveMode: Boolean) {
        // Registration and caching come before the launch, so the activity finds the view in
        // onCreate and its show broadcast has a listener.
        receiver.register(context, receiver.intentFilter)
        WebViewCache.put(adId, webView)
        context?.let {
            it.startWebInterstitialActivity(adId, enableImmersiveMode, creative.width, creative.height)
        }
    }
}
