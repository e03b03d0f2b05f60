package com.zenvitec.buzzad.benefit

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.lib.BuzzLog
import io.reactivex.disposables.CompositeDisposable

/**
 * Asks how much base reward a feed unit still pays the current user. Without a user id the answer
 * is 0; clear() drops the requests still running.
 */
class BaseRewardManager(
    private val baseRewardUseCase: BaseRewardUseCase,
    private val core: BuzzAdBenefitCore
) {
    private val disposables = CompositeDisposable()

    interface BaseRewardListener {
        fun onBaseRewardLoaded(reward: Int)
    }

    fun getAvailableFeedBaseReward(unitId: String, listener: BaseRewardListener) {
        val userProfile = core.userProfile
        if (userProfile?.userId.isNullOrEmpty()) {
            listener.onBaseRewardLoaded(0)
            return
        }
        disposables.add(
            baseRewardUseCase.fetchFeedBaseReward(userProfile!!.userId, userProfile.adId, userProfile.userDeviceId, unitId)
                .subscribe(
                    { listener.onBaseRewardLoaded(if (it.isAvailable) it.amount else 0) },
                    {
                        BuzzLog.e(TAG, "Failed to get base reward", it)
                        listener.onBaseRewardLoaded(0)
                    }
                )
        )
    }

    fun clear() {
        disposables.clear()
    }

    companion object {
        private const val TAG = "BaseRewardManager"
    }
}
