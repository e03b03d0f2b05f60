/*
 * Shows a browser page for url in fragmentContainer and a banner ad for unitId. Both properties
 * load from their setters and again in onViewCreated, because FeedBottomSheetAdLauncher sets them
 * on a fresh, unattached fragment, where isAdded is false and each load returns at once. Banner
 * resume, pause and destroy are forwarded to the FeedBannerAdView in the layout.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zenvitec.buzzad.benefit.presentation.feed.banner.FeedBannerAdEventListener
import com.zenvitec.buzzad.benefit.presentation.feed.banner.FeedBannerAdView
import com.zenvitec.buzzad.browser.BuzzAdBrowser

class FeedBottomSheetAdFragment : Fragment() {

    var unitId: String? = null
        set(value) {
            field = value
            loadBannerAd()
        }
    var url: String? = null
        set(value) {
            field = value
            loadBrowserFragment()
        }
    /**
     * True while a banner load is in flight, so setter and onViewCreated calls don't start a
     * second one; both listener outcomes reset it to allow a later reload.
     */
    private var bannerRequested: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadBrowserFragment()
        loadBannerAd()
    }

    private fun loadBrowserFragment() {
        // The local copy lets the null check smart-cast the mutable property; replace swaps out
        // any browser fragment already in the container.
        val url = url
        if (isAdded && url != null) {
            val transaction = childFragmentManager.beginTransaction()
            val browserFragment = BuzzAdBrowser.getInstance(requireContext()).getFragment(url)
            transaction.replace(R.id.fragmentContainer, browserFragment)
            transaction.commit()
        }
    }

    private fun loadBannerAd() {
        if (isAdded && unitId != null && bannerRequested.not()) {
            bannerRequested = true
            view?.findViewById<FeedBannerAdView?>(R.id.feedBannerAdView)
                ?.load(
                    unitId!!,
                    object : FeedBannerAdEventListener {
                        override fun onImpressed() {
                            // not used
                        }

                        override fun onClicked() {
                            // not used
                        }

                        override fun onAdLoadFailed(t: Throwable) {
                            bannerRequested = false
                        }

                        override fun onAdLoaded() {
                            bannerRequested = false
                        }
                    },
                )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bz_fragment_bottom_sheet, container, false)
    }

    /**
     * Resume and pause look the banner view up each time; nothing happens before the view exists.
     */
    override fun onResume() {
        super.onResume()
        view?.findViewById<FeedBannerAdView?>(R.id.feedBannerAdView)
            ?.onResume()
    }

    override fun onPause() {
        super.onPause()
        view?.findViewById<FeedBannerAdView?>(R.id.feedBannerAdView)
            ?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()

        view?.findViewById<FeedBannerAdView?>(R.id.feedBannerAdView)
            ?.onDestroy()
    }
}
