/*
 * Holds the feed screen's state as LiveData. On creation it copies the cached articles for the
 * configured unit, loads the banner config once, and listens on the bus for opt-in events. A
 * caller invokes requestBaseRewardIfAvailable, which fetches a base reward, claims it when
 * positive, then checks whether bridge points are active to choose which LiveData gets the amount.
 * The bus subscription is kept in disposables and released in onCleared.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvitec.buzzad.benefit.core.models.BaseReward
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.point.PointManager
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedObjectsHolder
import com.zenvitec.buzzad.benefit.presentation.feed.FeedRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.feed.config.FeedBannerConfig
import com.zenvitec.buzzad.benefit.presentation.optin.OptInAndShowPopSuccessEvent
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.rxbus.RxBus
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

@SuppressLint("CheckResult")
class FeedViewModel(
    private val feedConfig: FeedConfig,
    private val objectsHolder: FeedObjectsHolder?,
    private val cpsObjectsHolder: FeedObjectsHolder?,
    private val feedRemoteConfig: FeedRemoteConfig,
    private val baseRewardUseCase: BaseRewardUseCase,
    private val userProfile: UserProfile?,
    private val pointManager: PointManager?
) : ViewModel() {

    val totalReward = MutableLiveData(0)
    val articles = MutableLiveData<List<NativeArticle>>()
    var bannerConfig = MutableLiveData<FeedBannerConfig>()
    val receivedBaseReward = MutableLiveData<Int>()
    val bridgePointReceivedBaseReward = MutableLiveData<Int>()
    val optInAndShowPopSuccess = MutableLiveData<Boolean>()
    private val disposables = CompositeDisposable()

    init {
        // toList gives a separate list, so later changes to the holder's collection do not alter
        // the posted value; with no holder or no entry for the unit, articles stays unset.
        objectsHolder?.get(feedConfig.unitId)
            ?.articles
            ?.toList()
            ?.let { articles.value = it }
        loadBannerConfig()
        registerOptInListener()
    }

    /**
     * Null and empty both count as no ads, so this is true only when the holder has at least one
     * ad for the unit.
     */
    fun hasFeedAds() = objectsHolder?.get(feedConfig.unitId)?.ads.isNullOrEmpty().not()

    fun hasCpsAds() = cpsObjectsHolder?.get(feedConfig.unitId)?.ads.isNullOrEmpty().not()

    fun hasFeedArticles() = objectsHolder?.get(feedConfig.unitId)?.articles.isNullOrEmpty().not()

    /**
     * CPS ads from cpsObjectsHolder are not counted here.
     */
    fun hasFeedItems() = hasFeedAds() || hasFeedArticles()

    private fun loadBannerConfig() {
        // A null config leaves bannerConfig at its previous value; other failures reach the
        // logging handler.
        feedRemoteConfig.getFeedBannerConfig()
            .onErrorReturn { null }
            .doOnSuccess { config -> config?.let { bannerConfig.value = it } }
            .subscribe(
                { },
                { throwable -> BuzzLog.e(TAG, "Failed to load Banner Config", throwable) }
            )
    }

    private fun registerOptInListener() {
        // Results are observed on the main thread because LiveData.value may only be set there.
        // Every event posts true again; nothing here resets it to false.
        val disposable = RxBus.register(OptInAndShowPopSuccessEvent::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                optInAndShowPopSuccess.value = true
            }, {
                BuzzLog.d(TAG, it)
            })
        disposables.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the bus subscription so no event updates a cleared ViewModel.
        disposables.dispose()
    }

    fun requestBaseRewardIfAvailable() {
        // userDeviceId is passed on without being checked, so only userId and adId gate the
        // request.
        if (userProfile == null || userProfile.userId.isNullOrEmpty() || userProfile.adId.isNullOrEmpty()) {
            return
        }

        baseRewardUseCase.fetchFeedBaseReward(
            userProfile.userId,
            userProfile.adId,
            userProfile.userDeviceId,
            feedConfig.unitId
        )
            .subscribe(
                { reward ->
                    if (reward.amount > 0) {
                        // A zero or negative amount is dropped, so a reward of 0 is never claimed.
                        handleBaseReward(reward)
                    }
                },
                { BuzzLog.e(TAG, "Failed to get base reward", it) }
            )
    }

    private fun handleBaseReward(it: BaseReward) {
        userProfile?.run {
            // The activation check starts only after the claim finishes. If the claim fails,
            // neither LiveData is set and the error is logged.
            baseRewardUseCase.requestBaseReward(
                userId,
                adId,
                userDeviceId,
                feedConfig.unitId,
                it
            )
                .andThen(checkBridgePointActivated())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { isActivated ->
                        if (isActivated) {
                            // For example, a reward of 50 with bridge points active sets this to
                            // 50, while receivedBaseReward stays untouched.
                            bridgePointReceivedBaseReward.value = it.amount
                        } else {
                            receivedBaseReward.value = it.amount
                        }
                    },
                    { e -> BuzzLog.e(TAG, "Failed to handle base reward: $it", e) }
                )
        }
    }

    // Without a point manager the bridge point is treated as inactive
    private fun checkBridgePointActivated(): Single<Boolean> {
        return pointManager?.isActivated() ?: Single.just(false)
    }

    companion object {
        private const val TAG = "FeedViewModel"
    }
}
