/*
 * Tracks, for each native ad whose creative is a CreativeSdk, the renderer that the SDK renderer
 * factory produced, keyed by the NativeAd itself. loadAds scans the feed items and starts one
 * request for each such ad not yet in the map. On success it stores the renderer and on failure it
 * stores null, so a present key marks an attempt and a non-null value marks a fill. A
 * BehaviorSubject holds a busy flag that blocks overlapping loads until the last pending request
 * reports back. Results reach SdkLoadEventListener together with the item's position in the list.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.adnadloader.SdkRendererFactory
import com.zenvitec.buzzad.benefit.core.models.CreativeSdk
import com.zenvitec.buzzad.benefit.presentation.feed.tab.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

internal class FeedSdkAdsLoader (
    private val sdkRendererFactory: SdkRendererFactory
){
    /**
     * A key mapped to null means the load was tried and failed: hasAdLoadAttempted still counts
     * it, while isAdnFilled ignores it.
     */
    private val sdkRendererMap = HashMap<NativeAd, SdkRenderer?>()
    /**
     * Created without an initial value, so value is null before the first load, and loadAds reads
     * that as not loading.
     */
    private val loadingStateSubject = BehaviorSubject.create<Boolean>()

    /**
     * Removing every entry makes all ads eligible again on the next loadAds call.
     */
    fun clear() {
        sdkRendererMap.clear()
    }

    fun getSdkRenderer(nativeAd: NativeAd): SdkRenderer? {
        return sdkRendererMap[nativeAd]
    }

    fun hasAdLoadAttempted(nativeAd: NativeAd): Boolean {
        return sdkRendererMap.containsKey(nativeAd)
    }

    fun isAdnFilled(): Boolean {
        return sdkRendererMap.values.any { it != null }
    }

    fun loadAds(feedListItems: List<FeedListItem>, eventListener: SdkLoadEventListener) {
        // Ignore the request while a previous load is still running
        val loadingState = loadingStateSubject.value ?: false
        if (loadingState.not()) {
            loadingStateSubject.onNext(true)

            // Keyed by ad, so an ad that appears twice keeps only its later position: the same ad
            // at 1 and 4 is stored with 4.
            val sdkAds = mutableMapOf<NativeAd, Int>()
            feedListItems.forEachIndexed { position, item ->
                val nativeAd = item.nativeAd
                if (nativeAd != null && nativeAd.ad.creative is CreativeSdk) {
                    sdkAds[nativeAd] = position
                }
            }

            // Counts only the SDK ads not yet attempted; ones skipped below are left out.
            val adsToLoad = AtomicInteger(sdkAds.keys.count { !sdkRendererMap.containsKey(it) })
            // Nothing new to load, for example because every SDK ad is already in the map or the
            // list has none, so the flag is reset and completion is reported at once.
            if (adsToLoad.get() <= 0) {
                loadingStateSubject.onNext(false)
                eventListener.onComplete()
                return
            }

            sdkAds.forEach {
                val nativeAd = it.key
                val position = it.value
                // Skips ads already attempted, which matches the count taken above.
                if (sdkRendererMap.containsKey(nativeAd)) return@forEach

                val creativeSdk = nativeAd.ad.creative as CreativeSdk
                val adnAdLoadData = creativeSdk.adnAdLoadData
                // Each request gets 5 seconds, and a timeout takes the error path, which stores
                // null. Results are observed on the main thread, where the map and the listener
                // are touched.
                sdkRendererFactory.create(adnAdLoadData)
                    .timeout(5000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ renderer ->
                        sdkRendererMap[nativeAd] = renderer
                        eventListener.onNotifyItemChanged(position)
                        // addAndGet decrements and tests in one step, so only the callback that
                        // reaches zero ends the load: with three pending ads the count goes 2, 1,
                        // 0 and only the third result resets the flag.
                        if (adsToLoad.addAndGet(-1) <= 0) {
                            loadingStateSubject.onNext(false)
                            eventListener.onComplete()
                        }
                    }, {
                        sdkRendererMap[nativeAd] = null
                        eventListener.onNotifyItemChanged(position)
                        if (adsToLoad.addAndGet(-1) <= 0) {
                            loadingStateSubject.onNext(false)
                            // Only the final callback reports no fill, and only when no ad in the
                            // map got a renderer; otherwise onComplete() is reported.
                            if (!isAdnFilled()) {
                                eventListener.onSdkAdsNoFill()
                            } else {
                                eventListener.onComplete()
                            }
                        }
                    })
                if (adsToLoad.get() <= 0) {
                    eventListener.onComplete()
                }
            }
        }
    }

    interface SdkLoadEventListener {
        fun onNotifyItemChanged(itemIndex: Int)
        fun onSdkAdsNoFill()
        fun onComplete()
    }

    companion object
}
