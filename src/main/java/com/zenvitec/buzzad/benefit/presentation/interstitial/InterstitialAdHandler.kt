package com.zenvitec.buzzad.benefit.presentation.interstitial

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvitec.buzzad.benefit.base.R
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.util.InquiryManager
import com.zenvitec.lib.BuzzLog
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Loads one ad of an interstitial unit and shows it over an activity, as a dialog or a bottom
 * sheet. Nothing is shown when no ad loads, or when the activity is gone by then. One
 * interstitial per activity: close(activity) removes it.
 */
class InterstitialAdHandler internal constructor(
    private val unitId: String,
    private val type: Type
) {
    enum class Type {
        Dialog,
        BottomSheet
    }

    interface InterstitialAdListener {
        fun onAdLoaded()
        fun onAdLoadFailed(error: AdError)
    }

    @JvmOverloads
    fun show(activity: Activity, config: InterstitialAdConfig, listener: InterstitialAdListener? = null) {
        NativeAdLoader(unitId).loadAd(object : NativeAdLoader.OnAdLoadedListener {
            override fun onAdLoaded(nativeAd: NativeAd) {
                if (activity.isFinishing || activity.isDestroyed) return
                close(activity)
                val dialog = createDialog(activity)
                dialog.setContentView(createAdView(activity, dialog, nativeAd, config))
                dialogs[activity] = WeakReference(dialog)
                dialog.show()
                listener?.onAdLoaded()
            }

            override fun onLoadError(error: AdError) {
                BuzzLog.e(TAG, "Failed to load an interstitial ad", error)
                listener?.onAdLoadFailed(error)
            }
        })
    }

    private fun createDialog(activity: Activity): Dialog = when (type) {
        Type.Dialog -> Dialog(activity)
        Type.BottomSheet -> Dialog(activity).apply { window?.setGravity(Gravity.BOTTOM) }
    }

    private fun createAdView(activity: Activity, dialog: Dialog, nativeAd: NativeAd, config: InterstitialAdConfig): View {
        val ad = nativeAd.ad
        val adView = NativeAdView(activity)
        adView.id = R.id.bab_interstitial_ad_view
        val layout = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        layout.addView(TextView(activity).apply {
            id = R.id.bab_interstitial_title
            text = config.titleText
            gravity = Gravity.CENTER
        })
        val mediaView = MediaView(activity).apply { creative = ad.creative }
        layout.addView(mediaView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        layout.addView(TextView(activity).apply {
            id = R.id.bab_interstitial_ad_title
            text = ad.title
        })
        val ctaLayout = LinearLayout(activity).apply { gravity = Gravity.CENTER }
        if (config.ctaRewardDrawable != 0 && nativeAd.availableReward > 0) {
            ctaLayout.addView(ImageView(activity).apply { setImageResource(config.ctaRewardDrawable) })
        }
        val ctaButton = Button(activity).apply {
            id = R.id.bab_interstitial_cta
            text = ad.callToAction ?: activity.getString(R.string.bab_interstitial_cta)
        }
        ctaLayout.addView(ctaButton)
        layout.addView(ctaLayout)
        if (config.showInquiryButton) {
            layout.addView(TextView(activity).apply {
                id = R.id.bab_interstitial_inquiry
                setText(R.string.bab_interstitial_inquiry)
                setOnClickListener { InquiryManager.showInquiryPage(activity, unitId) }
            })
        }
        layout.addView(Button(activity).apply {
            id = R.id.bab_interstitial_close
            setText(R.string.bab_interstitial_close)
            setOnClickListener { close(activity) }
        })
        adView.addView(layout)
        adView.setMediaView(mediaView)
        adView.setClickableViews(listOf(mediaView, ctaButton))
        adView.setNativeAd(nativeAd)
        return adView
    }

    companion object {
        private const val TAG = "InterstitialAdHandler"
        private val dialogs = WeakHashMap<Activity, WeakReference<Dialog>>()

        /** Removes the interstitial shown over [activity], if any. */
        @JvmStatic
        fun close(activity: Activity) {
            dialogs.remove(activity)?.get()?.dismiss()
        }
    }
}
