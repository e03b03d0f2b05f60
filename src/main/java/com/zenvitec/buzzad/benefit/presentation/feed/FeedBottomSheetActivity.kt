/*
 * Bottom-sheet activity hosting a feed for one unit id that can appear over the lock screen.
 * onCreate first turns a unit_id query parameter into intent extras, then requires that id and
 * injects feedConfig from the provider registered under BuzzAdBenefit. finish() is intercepted to
 * show an exit interstitial once: the dialog is started for result, and its RESULT_OK marks the ad
 * shown and calls finish again, which then really closes.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import com.zenvitec.buzzad.benefit.presentation.feed.adninterstitial.FeedInterstitialDialog
import com.zenvitec.buzzad.benefit.presentation.feed.adninterstitial.FeedInterstitialExhibitor
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider
import com.zenvitec.buzzresource.bottomsheet.ZenvitecBottomSheet
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.BuzzLog
import javax.inject.Inject

class FeedBottomSheetActivity : ZenvitecBottomSheet(), FeedInterstitialExhibitor {
    @Inject
    lateinit var feedConfig: FeedConfig
    private var exitAdShown = false

    /**
     * Runs before super.onCreate so the extras exist when the base class starts; for a URI ending
     * in ?unit_id=abc, EXTRA_UNIT_ID becomes abc and the view provider is
     * FeedBottomSheetFragment.Provider, while a URI without the parameter leaves the intent
     * unchanged.
     */
    private fun readUnitIdFromUri() {
        val uri = intent.data
        uri?.getQueryParameter("unit_id")?.let {
            intent.putExtra("com.zenvitec.buzzresource.bottomsheet.KEY_VIEW_PROVIDER", FeedBottomSheetFragment.Provider::class.java)
            intent.putExtra("com.zenvitec.buzzad.benefit.presentation.feed.EXTRA_UNIT_ID", it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        readUnitIdFromUri()
        // setShowWhenLocked exists from API 27; older versions use the window flag instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        }

        super.onCreate(savedInstanceState)

        setTopMarginWithDp(resources.getDimension(R.dimen.bzv_space_16))

        val unitId = intent.getStringExtra("com.zenvitec.buzzad.benefit.presentation.feed.EXTRA_UNIT_ID")

        // Without an id the feed cannot be injected, so onCreate stops here.
        if (unitId == null || unitId.isEmpty()) {
            BuzzLog.e(TAG, "Unit ID should be set for FeedActivity.")
            finish()
            return
        }
        // A missing entry casts to null and throws here; an entry of another type fails the cast.
        val callbackProvider = Injection.providerMap["BuzzAdBenefit"] as FeedComponentProvider?
            ?: throw IllegalStateException("BuzzAdBenefit must be initialized first")

        callbackProvider.getFeedComponent(this, unitId!!).inject(this)
    }

    override fun finish() {
        // Without a unit id nothing was injected, so there is no exit ad.
        val exitAdUnitId = if (::feedConfig.isInitialized) feedConfig.getExitInterstitialUnitId() else null
        // With exit unit id x and exitAdShown false the dialog opens and the activity stays; after
        // RESULT_OK the same call reaches super.finish. Any other result leaves the activity open.
        if (!exitAdUnitId.isNullOrEmpty() && !exitAdShown) {
            showInterstitialAd(exitAdUnitId)
        } else {
            super.finish()
        }
    }

    override fun showInterstitialAd(unitId: String) {
        val intent = Intent(this, FeedInterstitialDialog::class.java).apply {
            putExtra(FeedInterstitialDialog.KEY_UNIT_ID, unitId)
            putExtra(FeedInterstitialDialog.KEY_IS_EXIT_AD, true)
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        startActivityForResult(intent, EXTERNAL_FEED_INTERSTITIAL_RC)
    }

    override fun closeInterstitialAd() {
        finishActivity(EXTERNAL_FEED_INTERSTITIAL_RC)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == EXTERNAL_FEED_INTERSTITIAL_RC && resultCode == Activity.RESULT_OK) {
            exitAdShown = true
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        const val EXTERNAL_FEED_INTERSTITIAL_RC = 32400

        private val TAG = FeedBottomSheetActivity::class.java.name
    }
}
