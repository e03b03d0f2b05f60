/*
 * Renders each native ad in the pop feed. onCreateViewHolder inflates a NativeAdView layout.
 * onBindViewHolder looks up the child views, fills them from the ad, binds a new CtaPresenter to
 * the CTA view, and then registers the media view, clickable views, ad and event listener on the
 * NativeAdView. That same presenter is handed to CtaNativeAdEventListener, which binds it again on
 * click and participation events.
 */
package com.miletix.ui.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.presentation.feed.ad.AdsAdapter
import com.zenvitec.buzzad.benefit.presentation.media.CtaPresenter
import com.zenvitec.buzzad.benefit.presentation.media.CtaView
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.miletix.R
import com.bumptech.glide.Glide

class PopFeedAdsAdapter: AdsAdapter<AdsAdapter.NativeAdViewHolder>() {
    override fun onBindViewHolder(viewHolder: NativeAdViewHolder, nativeAd: NativeAd) {
        val adView = viewHolder.itemView as NativeAdView
        val ad = nativeAd.ad
        // This is null when the ad has no creative; in that case it is not IMAGE, and the title
        // and description stay visible.
        val type = ad.creative?.type

        val mediaView = adView.findViewById<MediaView>(R.id.mediaView)
        val titleLayout = adView.findViewById<LinearLayout>(R.id.titleLayout)
        val titleTextView = adView.findViewById<TextView>(R.id.textTitle)
        val iconImageView = adView.findViewById<ImageView>(R.id.imageIcon)
        val descriptionTextView = adView.findViewById<TextView>(R.id.textDescription)
        val ctaView = adView.findViewById<CtaView>(R.id.ctaView)

        val context = adView.context

        mediaView.creative = ad.creative
        mediaView.setVideoEventListener(ToastVideoEventListener(mediaView))
        titleTextView?.text = ad.title

        // For example, an IMAGE ad hides the title row and description, leaving media and CTA,
        // while any other type or a missing creative shows both.
        val visibility = if (type == Creative.Type.IMAGE) View.GONE else View.VISIBLE
        titleLayout?.visibility = visibility
        descriptionTextView?.run {
            text = ad.description
            this.visibility = visibility
        }

        iconImageView?.run {
            Glide.with(context).load(ad.iconUrl).into(this)
        }

        // If the checkbox drawable cannot be loaded, the reward images are not set here. Wrapping
        // first lets DrawableCompat.setTint apply the tint across API levels.
        ContextCompat.getDrawable(context, R.drawable.bzv_ic_checkbox_circle)?.let {
            val checkCircleDrawable = DrawableCompat.wrap(it)
            DrawableCompat.setTint(checkCircleDrawable, ContextCompat.getColor(context, R.color.bzv_white_040))

            ctaView.setRewardImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.ic_carats)
                , checkCircleDrawable)
        }

        // A new presenter is created on every bind. It is bound now for the initial CTA state and
        // shared with the event listener for later binds.
        val ctaPresenter = CtaPresenter(ctaView)
        ctaPresenter.bind(nativeAd)

        val clickableViews: MutableCollection<View> = ArrayList()
        clickableViews.add(ctaView)
        clickableViews.add(mediaView)
        clickableViews.add(titleLayout)
        clickableViews.add(descriptionTextView)

        adView.apply {
            setMediaView(mediaView)
            setClickableViews(clickableViews)
            setNativeAd(nativeAd)
            addOnNativeAdEventListener(CtaNativeAdEventListener(ctaPresenter))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NativeAdViewHolder {
        // The view is inflated with attachToRoot set to false, as adapter view holders require.
        // The cast means the layout root must be a NativeAdView.
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val adView = inflater.inflate(R.layout.slide_pop_feed_ad_view_holder, parent, false) as NativeAdView
        return NativeAdViewHolder(adView)
    }
}
