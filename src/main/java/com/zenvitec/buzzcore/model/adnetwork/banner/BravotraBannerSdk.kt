/*
 * Puts a third-party banner behind BannerSdkInterface. makeView initializes the SDK and returns a
 * centered, fixed-size container right away, then starts a load whose callback adds the banner to
 * that container later. A load failure goes to a weakly held error listener, together with the
 * time since the last onResume. onPause and onResume reuse the context stored by makeView, and do
 * nothing with the SDK before makeView runs. onDestroy releases the ad kept from the load
 * callback.
 */
package com.zenvitec.buzzcore.model.adnetwork.banner

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.bravotra.android.Ads.BannerAd
import com.bravotra.android.BravotraSDK
import com.zenvitec.buzzcore.utils.DrawingUtils
import com.zenvitec.buzzcore.utils.TimeUtils
import com.zenvitec.lib.BuzzLog
import java.lang.ref.WeakReference

class BravotraBannerSdk : BannerSdkInterface {
    var bannerAd: BannerAd? = null
    var context: Context? = null
    /**
     * Held weakly, so this object does not keep the listener alive; once the listener is
     * collected, failures are dropped.
     */
    var wrErrorListener: WeakReference<BannerSdkInterface.ErrorListener>? = null
    /**
     * Stays 0 until onResume runs, so a failure before any resume reports the whole current clock
     * value as the wait.
     */
    var resumedAt: Long = 0
    val TAG = BravotraBannerSdk::class.java.simpleName

    override fun makeView(context: Context?, id: String?): View {
        this.context = context
        BravotraSDK.init(context)
        val container = RelativeLayout(context)
        val layoutParams = RelativeLayout.LayoutParams(
            DrawingUtils.dipToPixel(context, BANNER_WIDTH.toFloat()), DrawingUtils.dipToPixel(
                context, BANNER_HEIGHT.toFloat()
            )
        )
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        container.layoutParams = layoutParams
        val banner = BravotraSDK.createBanner(context, BANNER_WIDTH, BANNER_HEIGHT, id, object : BravotraSDK.BannerListener {
            override fun onBannerShown(ad: BannerAd?) {
                BuzzLog.d(TAG, "onBannerShown")
            }

            override fun onBannerFinished(ad: BannerAd?) {
                BuzzLog.d(TAG, "onBannerFinished")
            }

            override fun onBannerLoaded(ad: BannerAd?) {
                BuzzLog.d(TAG, "onBannerLoaded")
                bannerAd = ad
                // The container returned by makeView stays empty until this callback adds the
                // loaded banner to it.
                BravotraSDK.addBannerViewTo(ad, container)
            }

            override fun onBannerLoadFailed(ad: BannerAd?, s: String?) {
                wrErrorListener?.get()?.run {
                    // Example: resumed at 1000 and failed at 4500 gives 3500; a negative
                    // difference is reported as 0.
                    val waitTimeMillis = TimeUtils.getCurrentTimeMillis() - resumedAt
                    onError(
                        BannerLoadFailedException(
                            "Bravotra",
                            if (waitTimeMillis >= 0) waitTimeMillis else 0
                        )
                    )
                }
            }

            override fun onBannerClosed(ad: BannerAd?) {
                BuzzLog.d(TAG, "onBannerClosed")
            }

            override fun onBannerClicked(ad: BannerAd?, s: String?) {
                BuzzLog.d(TAG, "onBannerClicked")
            }
        })
        BravotraSDK.setBannerRefresh(banner, 0)
        BravotraSDK.loadBanner(banner)
        return container
    }

    override fun onDestroy() {
        BuzzLog.d(TAG, "onDestory")
        // Nothing is released if no banner ever loaded, since bannerAd is set only in
        // onBannerLoaded.
        bannerAd?.let { BravotraSDK.releaseBanner(it) }
    }

    override fun onPause() {
        BuzzLog.d(TAG, "onPause")
        context?.let { BravotraSDK.onPause(it) }
    }

    override fun onResume() {
        BuzzLog.d(TAG, "onResume")
        context?.let { BravotraSDK.onResume(it) }
        resumedAt = TimeUtils.getCurrentTimeMillis()
    }

    override fun setErrorListener(listener: BannerSdkInterface.ErrorListener?) {
        // A null listener still gets wrapped, and its get() then returns null, so failures are
        // ignored.
        wrErrorListener = WeakReference(listener)
    }

    override fun getBackgroundColor(): String {
        return "#0f2528"
    }

    companion object {
        private const val BANNER_WIDTH = 300
        private const val BANNER_HEIGHT = 250
    }
}
