/*
 * Shows a full-screen feed interstitial ad as an activity and returns RESULT_OK or RESULT_CANCELED
 * to the activity that started it. onCreate reads the unit id and exit flag from the intent, wires
 * the buttons, initialises FeedInterstitialPresenter and asks it to load. The presenter then calls
 * back into one of two render paths: an SDK renderer bound to this layout, or a NativeAd placed in
 * NativeAdView. The error and loading callbacks show the placeholder layout instead. Every close
 * action is ignored until the presenter's canCloseDialog allows it.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.adninterstitial

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.zenvitec.adnadloader.AdnViewBinder
import com.zenvitec.adnadloader.SdkAdClickListener
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.presentation.BuzzImageLoader
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import java.util.Locale

internal class FeedInterstitialDialog : AppCompatActivity(), FeedInterstitialContract.View {
    companion object {
        /**
         * Intent extra keys, prefixed with the class name; a missing unit id becomes an empty
         * string, and a missing exit flag defaults to true.
         */
        @JvmField
        val KEY_UNIT_ID = "${FeedInterstitialDialog::class.java.name}.unitId"
        @JvmField
        val KEY_IS_EXIT_AD = "${FeedInterstitialDialog::class.java.name}.isExitAd"
    }

    /**
     * Each getter calls findViewById on every access, so these are only usable after
     * setContentView in onCreate.
     */
    private val container: View get() = findViewById(R.id.container)
    private val exitContainer: View get() = findViewById(R.id.exitContainer)
    private val closeIcon: View get() = findViewById(R.id.closeIcon)
    private val closeButton: View get() = findViewById(R.id.closeButton)
    private val stayButton: View get() = findViewById(R.id.stayButton)
    private val nativeAdView: NativeAdView get() = findViewById(R.id.nativeAdView)
    private val adLayout: View get() = findViewById(R.id.adLayout)
    private val errorLayout: View get() = findViewById(R.id.errorLayout)
    private val mediaImagePlaceHolder: ImageView get() = findViewById(R.id.mediaImagePlaceHolder)
    private val mediaViewContainer: ViewGroup get() = findViewById(R.id.mediaViewContainer)
    private val titleTextView: TextView get() = findViewById(R.id.titleTextView)
    private val descriptionTextView: TextView get() = findViewById(R.id.descriptionTextView)
    private val iconView: ImageView get() = findViewById(R.id.iconView)
    private val ctaTextView: TextView get() = findViewById(R.id.ctaTextView)
    private val ctaViewContainer: ViewGroup get() = findViewById(R.id.ctaViewContainer)
    private val sponsoredLayout: ViewGroup get() = findViewById(R.id.sponsoredLayout)

    private lateinit var unitId: String
    /**
     * Chooses the layout (exit buttons or close icon) and decides whether a back press finishes
     * with OK or CANCELED.
     */
    private var isExitAd: Boolean = true

    override val interstitialContext: Context
        get() = this
    override val interstitialView: View
        get() = container

    /**
     * The presenter holds this activity as its view and reads interstitialContext and
     * interstitialView only after onCreate calls into it.
     */
    private val presenter = FeedInterstitialPresenter(this)

    fun canCloseDialog(): Boolean {
        return presenter.canCloseDialog()
    }

    /**
     * True once presenter.init has run, which onCreate does even when the unit id extra was
     * missing and became empty.
     */
    fun isInitialized(): Boolean {
        return presenter.isInitialized()
    }

    /**
     * While the ad is neither impressed nor in the error state, back presses are swallowed and the
     * activity stays open; an exit ad's back press counts as leaving (OK).
     */
    override fun onBackPressed() {
        if (canCloseDialog()) {
            if (isExitAd) {
                finishWithOk()
            } else {
                finishWithCancel()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bz_feed_exit_interstitial_dialog)
        unitId = intent.getStringExtra(KEY_UNIT_ID) ?: ""
        isExitAd = intent.getBooleanExtra(KEY_IS_EXIT_AD, true)
        setClickListeners()
        if (isExitAd) {
            exitContainer.visibility = View.VISIBLE
            closeIcon.visibility = View.GONE
        } else {
            exitContainer.visibility = View.GONE
            closeIcon.visibility = View.VISIBLE
        }

        // init must come before show, because the presenter's load only requests an ad when its
        // unit id is set.
        presenter.init(unitId)
        show()
    }

    override fun onDestroy() {
        // The presenter releases its impression tracker and SDK renderer here, before the activity
        // tears down its views.
        presenter.onDestroy()
        super.onDestroy()
    }

    public fun show() {
        presenter.load()
    }

    /**
     * Binds this layout's views to the SDK renderer; clicks reported by the SDK go to
     * presenter.onClicked, which fires the ad's click beacons. The CTA here is the plain
     * callToAction with no reward prefix.
     */
    override fun showAd(sdkRenderer: SdkRenderer, ad: Ad) {
        sdkRenderer.render(
            AdnViewBinder.Builder(nativeAdView, descriptionTextView, mediaViewContainer)
                .setProfileIconView(iconView)
                .setProfileNameTextView(titleTextView)
                .setCtaView(ctaViewContainer)
                .setSponsoredLayout(sponsoredLayout)
                .setSdkAdClickListener(object : SdkAdClickListener {
                    override fun onAdClicked(view: View) {
                        presenter.onClicked(ad)
                    }
                })
                .build(),
            BuzzImageLoader(this)
        )

        ctaTextView.text = ad.callToAction
        errorLayout.visibility = View.GONE
        adLayout.visibility = View.VISIBLE
    }

    override fun showError() {
        mediaImagePlaceHolder.setImageResource(R.drawable.bz_error_creative_state)
        errorLayout.visibility = View.VISIBLE
        adLayout.visibility = View.GONE
    }

    /**
     * Loading reuses errorLayout with the placeholder image, so showError and showLoading differ
     * only in the drawable.
     */
    override fun showLoading() {
        mediaImagePlaceHolder.setImageResource(R.drawable.bz_placeholder_creative_state)
        adLayout.visibility = View.GONE
        errorLayout.visibility = View.VISIBLE
    }

    // region NativeAd api
    override fun showAd(nativeAd: NativeAd) {
        // Native path: builds a MediaView for the creative and lets NativeAdView handle clicks,
        // impressions and reward state for the listed views.
        val ad = nativeAd.ad

        val mediaView = MediaView(interstitialContext).apply {
            creative = ad.creative
        }

        // Clearing first keeps repeated calls from stacking several MediaViews in the container.
        mediaViewContainer.removeAllViews()
        mediaViewContainer.addView(mediaView)
        titleTextView.text = ad.title
        descriptionTextView.text = ad.description
        BuzzImageLoader(mediaView.context).displayImage(
            ad.iconUrl,
            iconView
        )
        updateCtaText(nativeAd)
        nativeAdView.setMediaView(mediaView)

        nativeAdView.setClickableViews(
            listOf(
                mediaView,
                titleTextView,
                descriptionTextView,
                iconView,
                ctaTextView
            )
        )

        nativeAdView.setNativeAd(nativeAd)

        // Clicking or participating changes the NativeAd's flags, so the CTA text is recomputed on
        // those two events; the other events leave the layout unchanged.
        nativeAdView.addOnNativeAdEventListener(object : NativeAdView.OnNativeAdEventListener {
            override fun onClicked(view: NativeAdView, nativeAd: NativeAd) {
                updateCtaText(nativeAd)
            }

            override fun onParticipated(view: NativeAdView, nativeAd: NativeAd) {
                updateCtaText(nativeAd)
            }

            override fun onImpressed(view: NativeAdView, nativeAd: NativeAd) {

            }

            override fun onRewardRequested(view: NativeAdView, nativeAd: NativeAd) {
            }

            override fun onRewarded(
                view: NativeAdView,
                nativeAd: NativeAd,
                nativeAdRewardResult: RewardResult?
            ) {

            }

        })
        errorLayout.visibility = View.GONE
        adLayout.visibility = View.VISIBLE
    }

    /**
     * Chooses the CTA text from the ad's participation state; the first matching branch wins.
     */
    private fun updateCtaText(nativeAd: NativeAd) {
        val ad: Ad = nativeAd.ad

        val cta = ad.callToAction
        val availableReward: Int = nativeAd.availableReward
        val reward = ad.reward
        val isParticipated = nativeAd.isParticipated
        val isClicked = nativeAd.isClicked
        val isActionType = ad.isActionType

        // Order matters: a clicked action ad that is not yet participated shows the participating
        // text even if rewards are available, and a participated ad with reward > 0 shows the done
        // text before any reward prefix is considered.
        when {
            isClicked && isActionType && !isParticipated -> {
                ctaTextView.text = getString(com.zenvitec.buzzad.benefit.nativead.R.string.bz_action_ad_participating)
            }

            reward > 0 && isParticipated -> {
                ctaTextView.text = getString(com.zenvitec.buzzad.benefit.nativead.R.string.bz_cta_done)
            }

            availableReward > 0 -> {
                // With availableReward 1500 and cta "Install", Locale.US grouping gives "+1,500
                // Install".
                val participateCtaPrefix = "+%,d %s"
                val message = String.format(
                    Locale.US,
                    participateCtaPrefix,
                    availableReward,
                    cta
                )
                ctaTextView.text = message
            }

            else -> {
                ctaTextView.text = cta
            }
        }
    }
    // endregion

    private fun setClickListeners() {
        // The close button means the user leaves, so it finishes with OK, the same as back on an
        // exit ad.
        closeButton.setOnClickListener {
            if (canCloseDialog()){
                finishWithOk()
            }
        }

        stayButton.setOnClickListener {
            if (canCloseDialog()){
                finishWithCancel()
            }
        }

        // Tapping the surrounding container dismisses the dialog as CANCELED, like the stay button
        // and the close icon.
        container.setOnClickListener {
            if (canCloseDialog()){
                finishWithCancel()
            }
        }

        closeIcon.setOnClickListener {
            if (canCloseDialog()){
                finishWithCancel()
            }
        }
    }

    /**
     * The caller sees RESULT_OK only from the close button or from back on an exit ad.
     */
    private fun finishWithOk() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun finishWithCancel() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}
