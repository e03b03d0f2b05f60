/*
 * Base class for one tab of the feed, holding what every tab shares: a total-reward stream and the
 * relaying of ad events. Subclasses supply the reward total, setup through init, refresh, and the
 * scroll and app-bar hooks. The fragment is itself an ad event listener, and it passes each
 * callback on to the single listener set through setOnNativeAdEventListener.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.tab

import androidx.fragment.app.Fragment

import com.zenvitec.buzzad.benefit.presentation.feed.FeedAuthData
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult

import io.reactivex.Observer
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

internal abstract class FeedTabFragment : Fragment(), NativeAdView.OnNativeAdEventListener {
    internal interface OnTotalRewardUpdatedListener {
        fun onRewardUpdated(totalReward: Int)
    }

    /**
     * A BehaviorSubject replays the latest emitted total to each new subscriber. An observer that
     * subscribes after a reward update still gets the current value at once.
     */
    internal val totalRewardSubject: Subject<Int> = BehaviorSubject.create()

    /**
     * Subscribing with an Observer hands the Disposable only to its onSubscribe, so ending the
     * subscription is up to the observer.
     */
    fun observeTotalReward(observer: Observer<Int>) {
        totalRewardSubject.subscribe(observer)
    }

    abstract val totalReward: Int

    abstract fun init(
        feedConfig: FeedConfig?,
        feedScrollListener: FeedFragment.FeedScrollListener?,
        feedAuthData: FeedAuthData
    )

    abstract fun refresh()

    abstract fun setFeedScrollListener(feedScrollListener: FeedFragment.FeedScrollListener)

    abstract fun notifyAppBarOffsetChanged()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Null until setOnNativeAdEventListener is called, so events that arrive before then are
     * dropped. Setting it again replaces the earlier listener.
     */
    private var nativeAdEventListener: NativeAdView.OnNativeAdEventListener? = null

    override fun onClicked(view: NativeAdView, nativeAd: NativeAd) {
        nativeAdEventListener?.onClicked(view, nativeAd)
    }

    override fun onImpressed(view: NativeAdView, nativeAd: NativeAd) {
        nativeAdEventListener?.onImpressed(view, nativeAd)
    }

    override fun onRewardRequested(view: NativeAdView, nativeAd: NativeAd) {
        nativeAdEventListener?.onRewardRequested(view, nativeAd)
    }

    /**
     * The reward result may be null and is passed on unchanged.
     */
    override fun onRewarded(
        view: NativeAdView,
        nativeAd: NativeAd,
        nativeAdRewardResult: RewardResult?
    ) {
        nativeAdEventListener?.onRewarded(view, nativeAd, nativeAdRewardResult)
    }

    override fun onParticipated(view: NativeAdView, nativeAd: NativeAd) {
        nativeAdEventListener?.onParticipated(view, nativeAd)
    }

    fun setOnNativeAdEventListener(listener: NativeAdView.OnNativeAdEventListener) {
        nativeAdEventListener = listener
    }
}
