/*
 * Loads SDK banner ads into RecyclerView item views. Each ViewHolder builds a banner provider from
 * the ad's CreativeBannerSdk, asks it for a banner view, and wraps the provider's callbacks in a
 * Completable that completes on load, fails on error and times out after 5 seconds. On load it
 * also sets up an impression tracker, and clicks and impressions go to a CampaignInteractor. The
 * adapter's NativeAd bind subscribes to that Completable, fades the banner in on success or clears
 * the holder on failure, and reports to an SdkBannerRequestListener. Each holder keeps its current
 * subscription so that rebinding or recycling can drop it, and a shared CompositeDisposable is
 * disposed on detach.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.SdkBannerProvider
import com.zenvitec.adnadloader.SdkBannerProviderFactory
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.models.CreativeBannerSdk
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor
import com.zenvitec.buzzad.benefit.presentation.common.ImpressionTracker
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.lib.BuzzLog
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class SdkBannerAdsAdapter : RecyclerView.Adapter<SdkBannerAdsAdapter.ViewHolder>() {


    /**
     * Built only through from, which inflates bz_view_feed_banner. The root must be a FrameLayout,
     * since addBannerView and clear cast it, and its layoutParams must be MarginLayoutParams for
     * the margin methods.
     */
    class ViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val bannerMargin =
            itemView.context.resources.getDimensionPixelSize(R.dimen.bzv_space_16)
        private var campaignInteractor: CampaignInteractor? = null
        private var impressionTracker: ImpressionTracker? = null
        private var bannerView: View? = null
        /**
         * Set by the adapter, so that the adapter can remove this subscription from its
         * CompositeDisposable before a new bind or on recycle.
         */
        internal var bannerRequest: Disposable? = null

        /**
         * Builds the load data from network, placement id and publisher id; a null provider makes
         * requestBannerView return an error Completable.
         */
        private fun createBannerProvider(creativeBannerSdk: CreativeBannerSdk): SdkBannerProvider? {
            val adLoadData = AdnAdLoadData.Builder(creativeBannerSdk.adnNetwork, creativeBannerSdk.placementId)
                .setPublisherId(creativeBannerSdk.publisherId)
                .build()
            return SdkBannerProviderFactory().create(adLoadData)
        }

        private fun initCampaignInteractor(unitId: String) {
            campaignInteractor = CampaignInteractor(
                itemView.context,
                BuzzAdBenefitBase.getInstance().core.campaignEventDispatcher,
                BuzzAdBenefitBase.getInstance().launcher
            )
        }

        /**
         * Does nothing when no banner view exists; otherwise it replaces any child of the frame
         * with the banner and fades the frame in.
         */
        fun addBannerView() {
            bannerView?.let { view ->
                val animation: Animation = AnimationUtils.loadAnimation(itemView.context, R.anim.zenvitec_fade_in)

                with(view) {
                    val layout = itemView as FrameLayout
                    layout.removeAllViews()
                    layout.addView(view)
                    layout.startAnimation(animation)
                }
            }
        }

        /**
         * Applies bannerMargin on the left, top and right with no bottom margin; it is set before
         * every request and removed again on failure.
         */
        fun addLayoutMargin() {
            val layoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(bannerMargin, bannerMargin, bannerMargin, 0)
            itemView.layoutParams = layoutParams
        }

        /**
         * Runs on failure and on recycle: it destroys the tracker so it stops watching the old
         * view and drops references so the next bind starts fresh; bannerRequest is handled by the
         * adapter.
         */
        fun clear() {
            (itemView as FrameLayout).removeAllViews()
            campaignInteractor = null
            impressionTracker?.destroy()
            impressionTracker = null
            bannerView = null
        }

        fun removeLayoutMargin() {
            val layoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(0, 0, 0, 0)
            itemView.layoutParams = layoutParams
        }

        /**
         * The cast requires a CreativeBannerSdk creative. The interactor is built right away, but
         * getBannerView runs only when the Completable is subscribed.
         */
        fun requestBannerView(nativeAd: NativeAd): Completable {
            val creativeBannerSdk = nativeAd.ad.creative as CreativeBannerSdk
            val bannerProvider = createBannerProvider(creativeBannerSdk)
            return if (bannerProvider != null) {
                initCampaignInteractor(nativeAd.unitId)

                // The 5-second timeout covers the whole Completable, so a missing callback ends as
                // a timeout error and the adapter's failure path.
                Completable.create { emitter ->
                    bannerView = bannerProvider.getBannerView(
                        itemView.context,
                        object : SdkBannerProvider.BannerAdEventListener {
                            override fun onAdClicked() {
                                campaignInteractor?.callClickBeacons(nativeAd.ad.clickBeacons)
                            }

                            override fun onAdFailed(e: Throwable) {
                                // Late callbacks after a timeout or disposal are dropped, so a
                                // finished emitter gets no second event.
                                if (emitter.isDisposed) return
                                emitter.onError(e)
                            }

                            override fun onAdLoaded() {
                                if (emitter.isDisposed) return
                                // The tracker is created and the request completes only if a
                                // banner view exists; otherwise the request fails.
                                if (bannerView != null) {
                                    impressionTracker =
                                        ImpressionTracker(
                                            bannerView!!,
                                            0.5f,
                                            object : ImpressionTracker.OnImpressListener {
                                                override fun onImpress(view: View) {
                                                    campaignInteractor?.impress(nativeAd.ad.impressionUrls)
                                                }
                                            }
                                        )
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(Exception("Banner ad is loaded, but bannerView is null."))
                                }
                            }
                        }
                    )
                }.timeout(5000, TimeUnit.MILLISECONDS)
            } else {
                // Fails at once, before any campaign interactor is created.
                Completable.error(Exception("Could not create ${SdkBannerProvider::class.java.simpleName} for ${creativeBannerSdk.adnNetwork}."))
            }
        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.bz_view_feed_banner, parent, false)
                return ViewHolder(view)
            }
        }
    }

    /**
     * Holds every holder's request; once disposed on detach, any subscription added later is
     * disposed as soon as it is added.
     */
    private val disposables = CompositeDisposable()

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        disposables.dispose()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Left empty: banners load only through the overload below, which needs the ad and the
     * listener.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {}

    fun onBindViewHolder(holder: ViewHolder, nativeAd: NativeAd, listener: SdkBannerRequestListener) {
        // remove also disposes this holder's old subscription before the new request starts.
        holder.bannerRequest?.let { disposables.remove(it) }
        holder.bannerRequest = null
        holder.addLayoutMargin()
        // Provider work starts on the io scheduler, while results are handled on the main thread,
        // where views change.
        holder.requestBannerView(nativeAd)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            // A request dropped on rebind or recycle reports a failure, so its ad does not stay
            // loading.
            .doOnDispose { listener.onError() }
            .subscribe({
                holder.addBannerView()
                listener.onSuccess()
            }, {
                // Covers provider errors, a missing provider, a null view and the timeout.
                BuzzLog.d("SdkBannerAdsAdapter", "${it.message} Skipping nativeAd ${nativeAd.ad.id}.")
                holder.removeLayoutMargin()
                holder.clear()
                listener.onError()
            }).let {
                // Stored so that the next bind or recycle can cancel it.
                holder.bannerRequest = it
                disposables.add(it)
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        // Cancelling before clear stops a late success from adding a banner to a reused view.
        holder.bannerRequest?.let { disposables.remove(it) }
        holder.bannerRequest = null
        holder.clear()
        super.onViewRecycled(holder)
    }

    /**
     * Reports zero items, and the standard bind does nothing, so banner content comes only from
     * the NativeAd overload.
     */
    override fun getItemCount(): Int {
        return 0
    }

    interface SdkBannerRequestListener {
        fun onSuccess()
        fun onError()
    }

    companion object
}
