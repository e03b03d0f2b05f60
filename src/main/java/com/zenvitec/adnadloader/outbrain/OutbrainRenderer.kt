/*
 * Fills a host-supplied AdnViewBinder with one Outbrain recommendation: title, source name,
 * thumbnail, logo, a generated sponsored row and, for paid items with disclosure, a corner
 * AdChoice icon. render first writes the text, then builds and attaches the extra views, and
 * finally wires the click handlers. Paid recommendations open in a Custom Tab, while others go
 * through a plain ACTION_VIEW intent. Both paths launch with FLAG_ACTIVITY_NEW_TASK, so the
 * context passed in need not be an Activity. destroy holds no cleanup.
 */
package com.zenvitec.adnadloader.outbrain

import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.net.Uri
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvitec.adnadloader.AdnViewBinder
import com.zenvitec.adnadloader.R
import com.zenvitec.adnadloader.SdkAdClickListener
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.imageloader.ImageLoader
import androidx.browser.customtabs.CustomTabsIntent
import recommend.sdk.core.model.Recommendation
import com.fentario.OBSDK.Outbrain

class OutbrainRenderer(
    private val recommendation: Recommendation
) : SdkRenderer() {
    override fun render(adnViewBinder: AdnViewBinder, imageLoader: ImageLoader) {
        adnViewBinder.titleTextView.text = recommendation.content
        adnViewBinder.profileNameTextView?.text = recommendation.sourceName

        // A binder without a sponsoredLayout makes render throw before any image is loaded or any
        // click handler is set, although the title and profile name have already been written.
        adnViewBinder.sponsoredLayout?.let { sponsoredLayout ->
            addSponsoredLayout(sponsoredLayout)
        } ?: run {
            throw RuntimeException("sponsoredLayout is required for Outbrain Ad")
        }

        // The thumbnail view is created here and appended to mediaView, so each call to render on
        // the same binder adds another image.
        val imageView = ImageView(adnViewBinder.containerView.context)
        adnViewBinder.mediaView.run { addView(imageView) }

        loadThumbnail(imageView, imageLoader)
        loadLogo(adnViewBinder.profileIconView, imageLoader)

        // The corner AdChoice icon appears only when both isPaid and shouldDisplayDisclosureIcon()
        // are true; isPaid also switches clicks to a custom tab.
        if (recommendation.isPaid && recommendation.shouldDisplayDisclosureIcon()) {
            val adChoiceView = createAdChoiceView(adnViewBinder.containerView.context)
            adnViewBinder.mediaView.run { addView(adChoiceView) }
            // addView gave the icon layout params generated by mediaView, so the cast in
            // layoutAdChoiceView holds only when mediaView is a FrameLayout; otherwise it throws
            // ClassCastException.
            layoutAdChoiceView(adChoiceView)
        }

        // Only these views get the ad click handler; the sponsored row has its own listener
        // opening Outbrain.getOutbrainAboutURL().
        val clickableViews = arrayListOf<View>().apply {
            add(adnViewBinder.titleTextView)
            add(imageView)

            adnViewBinder.profileNameTextView?.run {
                add(this)
            }

            adnViewBinder.ctaView?.run {
                add(this)
            }
        }

        setClickListeners(clickableViews, adnViewBinder.sdkAdClickListener)
    }

    override fun destroy() {
    }

    /**
     * Converts dp to pixels using the display density and truncates the result; at density 2.75,
     * 9dp gives 24.75, which is stored as 24.
     */
    private fun dpToPx(context: Context, dp: Float): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics
    ).toInt()

    private fun createAdChoiceView(context: Context) = ImageView(context).apply {
        setImageResource(R.drawable.ic_adchoice)
        setOnClickListener {
            // Tapping the overlay icon opens the URL from disclosure.url instead of the ad destination.
            openUrl(this.context, recommendation.disclosure.url)
        }
    }

    private fun addSponsoredLayout(sponsoredLayout: ViewGroup) {
        // Builds a row of text, Outbrain logo and a small AdChoice icon, in that order. A tap
        // anywhere on the row opens the about URL. The row is appended to sponsoredLayout without
        // removing earlier children.
        val contentLayout = createSponsoredLayout(sponsoredLayout.context).apply {
            // Text
            addView(createSponsoredTextView(sponsoredLayout.context))

            // Outbrain Logo
            addView(createSponsoredIconView(sponsoredLayout.context))

            // AdChoice
            addView(createSponsoredAdChoiceView(sponsoredLayout.context))

            setOnClickListener {
                openUrl(sponsoredLayout.context, Outbrain.getOutbrainAboutURL())
            }
        }
        sponsoredLayout.addView(contentLayout)
    }

    private fun createSponsoredLayout(context: Context) = LinearLayout(context).apply {
        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        layoutParams = lp
    }

    private fun createSponsoredTextView(context: Context) = TextView(context).apply {
        text = SPONSORED_TEXT
        // Sizing in sp lets the label scale with the user's font size setting.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
    }

    private fun createSponsoredIconView(context: Context) = ImageView(context).apply {
        val iconLayoutParams = LinearLayout.LayoutParams(
            dpToPx(context, 10f), dpToPx(context, 10f)
        ).apply {
            leftMargin = dpToPx(context, 3f)
        }
        layoutParams = iconLayoutParams
        setImageResource(R.drawable.ic_outbrain)
    }

    private fun createSponsoredAdChoiceView(context: Context) = ImageView(context).apply {
        // A 9dp square with a 2dp left gap, slightly smaller than the 10dp logo placed before it.
        val lp = LinearLayout.LayoutParams(dpToPx(context, 9f), dpToPx(context, 9f)).apply {
            leftMargin = dpToPx(context, 2f)
        }
        layoutParams = lp
        setImageResource(R.drawable.ic_adchoice)
    }

    private fun layoutAdChoiceView(view: ImageView) {
        (view.layoutParams as FrameLayout.LayoutParams).apply {
            height = FrameLayout.LayoutParams.WRAP_CONTENT
            width = FrameLayout.LayoutParams.WRAP_CONTENT
            // Pins the icon 8dp from the top-right corner of mediaView; because it was added after
            // the thumbnail, FrameLayout draws it on top.
            gravity = Gravity.RIGHT or Gravity.TOP
            topMargin = dpToPx(view.context, 8f)
            rightMargin = dpToPx(view.context, 8f)
        }
    }

    private fun loadThumbnail(imageView: ImageView, imageLoader: ImageLoader) {
        imageView.apply {
            // adjustViewBounds with CENTER_CROP keeps the image's aspect ratio and crops whatever
            // overflows the view.
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.CENTER_CROP
        }

        val img = recommendation.thumbnail
        imageLoader.displayImage(img.url, imageView)
    }

    private fun loadLogo(imageView: ImageView?, imageLoader: ImageLoader) {
        imageView?.let {
            // Nothing is loaded when the binder has no profileIconView or the logo URL is null,
            // and the view is left as it was.
            if (recommendation.logo.url != null) {
                imageLoader.displayImage(recommendation.logo.url, it)
            }
        }
    }

    /**
     * Every view gets an identical handler. A null sdkAdClickListener means only navigation
     * happens. The host listener runs after the launch, so it is skipped if startActivity throws.
     */
    private fun setClickListeners(clickableViews: List<View>, sdkAdClickListener: SdkAdClickListener?) {
        for (view in clickableViews) {
            view.setOnClickListener {
                if (recommendation.isPaid) {
                    // The destination comes from Outbrain.getUrl(recommendation) on every click,
                    // not from a stored value.
                    openInCustomTab(view.context, Outbrain.getUrl(recommendation))
                } else {
                    openUrl(view.context, Outbrain.getUrl(recommendation))
                }
                sdkAdClickListener?.onAdClicked(it)
            }
        }
    }

    /**
     * startActivity throws ActivityNotFoundException when no installed app handles the parsed URI.
     */
    internal fun openUrl(context: Context, url: String) {
        Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            addFlags(FLAG_ACTIVITY_NEW_TASK)
        }.let {
            context.startActivity(it)
        }
    }

    private fun openInCustomTab(context: Context, url: String) {
        CustomTabsIntent.Builder().build().apply {
            // Assigning flags replaces any flags already on the intent rather than adding to them.
            intent.flags = FLAG_ACTIVITY_NEW_TASK
        }.let {
            it.launchUrl(context, Uri.parse(url))
        }
    }

    companion object {
        /**
         * The label is a fixed English string and is not read from resources.
         */
        private const val SPONSORED_TEXT = "Sponsored"
    }
}
