package com.zenvitec.buzzad.benefit.core.ad

import com.zenvitec.buzzad.benefit.core.ad.domain.model.RewardRequest
import com.zenvitec.buzzad.benefit.core.ad.domain.model.RewardResponse
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestConversionCheckUseCase
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestEventUrlUseCase
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestRewardEventUseCase
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestRewardUseCase
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardError
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardErrorFactory
import com.zenvitec.buzzad.benefit.core.models.Event
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.lib.BuzzLog
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Sends what happens to a campaign to the server: tracking urls of its events, and the rewards of
 * rewarded events. Results come back on the main thread.
 */
class CampaignEventDispatcher @Inject constructor(
    private val requestEventUrlUseCase: RequestEventUrlUseCase,
    private val requestRewardUseCase: RequestRewardUseCase,
    private val requestRewardEventUseCase: RequestRewardEventUseCase,
    private val requestConversionCheckUseCase: RequestConversionCheckUseCase,
    private val rewardErrorFactory: RewardErrorFactory
) {
    interface RewardListener {
        fun onSuccess(amount: Int)
        fun onFailure(error: RewardError)
    }

    fun requestEventUrls(urls: Collection<String>?) {
        requestEventUrlUseCase.execute(urls)
            .subscribeOn(Schedulers.io())
            .subscribe({}, { BuzzLog.e(TAG, "Event url request failed", it) })
    }

    fun requestReward(rewardRequest: RewardRequest, listener: RewardListener) {
        deliver(requestRewardUseCase.execute(rewardRequest), listener)
    }

    fun requestRewardEvent(unitId: String, campaignId: Long, event: Event, userProfile: UserProfile?, listener: RewardListener) {
        deliver(requestRewardEventUseCase.execute(unitId, campaignId, event, userProfile), listener)
    }

    fun requestConversionCheck(conversionCheckUrl: String, listener: RewardListener) {
        deliver(requestConversionCheckUseCase.execute(conversionCheckUrl), listener)
    }

    private fun deliver(single: Single<RewardResponse>, listener: RewardListener) {
        single.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (response.code == 0) listener.onSuccess(response.amount)
                    else listener.onFailure(rewardErrorFactory.create(response))
                },
                { listener.onFailure(rewardErrorFactory.create(it)) }
            )
    }

    companion object {
        private const val TAG = "CampaignEventDispatcher"
    }
}
