/*
 * Binds shopping ads that carry a product into a NativeAdView layout made of media, category text,
 * a compare-price button and a CTA. onCreateViewHolder inflates the layout, and onBindViewHolder
 * fills it from the NativeAd. It registers the CTA and media as the ad's clickable views and hands
 * the ad to the view. It also re-binds the CTA whenever the view reports a click or participation.
 * A private click listener opens the product's price-check URL and records a feed event.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.zenvitec.buzzad.benefit.core.models.Product
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.media.CtaPresenter
import com.zenvitec.buzzad.benefit.presentation.media.CtaView
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import com.zenvitec.buzzad.benefit.presentation.video.VideoErrorStatus
import com.zenvitec.buzzad.benefit.presentation.video.VideoEventListener
import com.zenvitec.lib.BuzzLog

class DefaultCpsAdsAdapter : AdsAdapter<AdsAdapter.NativeAdViewHolder>() {
    companion object {
        private const val TAG = "DefaultCpsAdsAdapter"
    }
    /**
     * The cast relies on onCreateViewHolder having inflated a NativeAdView as the item root.
     */
    override fun onBindViewHolder(holder: NativeAdViewHolder, nativeAd: NativeAd) {
        val rootView = holder.itemView as NativeAdView
        val ad = nativeAd.ad

        val mediaView: MediaView = rootView.findViewById(R.id.mediaView)
        val categoryText: TextView = rootView.findViewById(R.id.categoryText)
        val ctaView: CtaView = rootView.findViewById(R.id.ctaView)
        val comparePriceButton: View = rootView.findViewById(R.id.comparePriceButton)

        mediaView.creative = ad.creative
        // Only errors are acted on: a non-null message is shown as a short toast, and every other
        // video callback is a no-op.
        mediaView.setVideoEventListener(object : VideoEventListener {
            override fun onPause() = Unit

            override fun onResume() = Unit

            override fun onLanding() = Unit

            override fun onVideoStarted() = Unit

            override fun onVideoEnded() = Unit

            override fun onError(
                videoErrorStatus: VideoErrorStatus,
                errorMessage: String?,
            ) {
                errorMessage?.let {
                    Toast.makeText(mediaView.context, it, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onReplay() = Unit
        })

        // With no product this block is skipped, so the category text and compare button keep
        // whatever state the view already had.
        ad.product?.let { product ->
            categoryText.text = product.category
            // A null or empty category is hidden with GONE, so it takes no layout space instead of
            // leaving a blank gap.
            if (!TextUtils.isEmpty(product.category)) {
                categoryText.visibility = View.VISIBLE
            } else {
                categoryText.visibility = View.GONE
            }

            // The button appears only when a price-check URL exists, and it gets a fresh listener
            // on every bind, bound to the current product and ad.
            if (!product.priceCheckUrl.isNullOrEmpty()) {
                comparePriceButton.visibility = View.VISIBLE
                comparePriceButton.setOnClickListener(
                    ComparePriceClickListener(product, categoryText, comparePriceButton, nativeAd),
                )
            } else {
                comparePriceButton.visibility = View.GONE
            }
        }

        // A new presenter is made per bind; it is bound now and again from the click and
        // participation callbacks with the ad the event delivers.
        val ctaPresenter = CtaPresenter(ctaView)

        ctaPresenter.bind(nativeAd)

        rootView.mediaView = mediaView

        // Only the CTA and media are registered as clickable, so taps on the category text or
        // compare button go through their own handling.
        val clickableViews = mutableListOf<View>().apply {
            add(ctaView)
            add(mediaView)
        }
        rootView.setClickableViews(clickableViews)
        rootView.nativeAd = nativeAd

        rootView.addOnNativeAdEventListener(object : NativeAdView.OnNativeAdEventListener {
            override fun onImpressed(
                view: NativeAdView,
                nativeAd: NativeAd,
            ) = Unit

            override fun onClicked(
                view: NativeAdView,
                nativeAd: NativeAd,
            ) {
                ctaPresenter.bind(nativeAd)
            }

            override fun onParticipated(
                view: NativeAdView,
                nativeAd: NativeAd,
            ) {
                ctaPresenter.bind(nativeAd)
            }

            override fun onRewardRequested(
                view: NativeAdView,
                nativeAd: NativeAd,
            ) = Unit

            override fun onRewarded(
                view: NativeAdView,
                nativeAd: NativeAd,
                nativeAdRewardResult: RewardResult?,
            ) = Unit
        })
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): NativeAdViewHolder {
        // The inflated root is cast to NativeAdView, so the layout's root must be one or a
        // ClassCastException is thrown here.
        val layoutInflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val nativeAdView =
            layoutInflater.inflate(
                R.layout.bz_view_feed_shopping_ad,
                parent,
                false,
            ) as NativeAdView
        return NativeAdViewHolder(nativeAdView)
    }

    /**
     * Opens the product's price-check page in whatever app handles a VIEW intent for that URL.
     */
    private class ComparePriceClickListener(
        private val product: Product,
        categoryText: TextView,
        comparePriceButton: View,
        private val nativeAd: NativeAd,
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val unitId = nativeAd.unitId
            // Tracked before launching, so the event is recorded even if no app can open the URL.
            FeedEventTracker(unitId).trackEvent(FeedEventTracker.EventType.FEED_CLICK, FeedEventTracker.EventName.COMPARE_PRICE)
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(product.priceCheckUrl))
                // Needed because starting an activity from a context that is not an Activity
                // requires a new task.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                view.context.startActivity(intent)
            } catch (e: Exception) {
                BuzzLog.e(TAG, "", e)
            }
        }
    }
}
