package com.zenvitec.buzzad.benefit.core.reward.domain

import com.zenvitec.buzzad.benefit.core.models.BaseReward
import com.zenvitec.buzzad.benefit.core.network.ApiException
import com.zenvitec.buzzad.benefit.core.reward.domain.repository.BaseRewardRepository
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The daily base reward a feed unit pays for being opened: how much is still available, and its
 * claim. A claim the server refuses (non-zero code) fails.
 */
class BaseRewardUseCase(
    private val appId: String,
    private val baseRewardRepository: BaseRewardRepository
) {
    fun fetchFeedBaseReward(userId: String?, adId: String?, userDeviceId: Int, unitId: String): Single<BaseReward> =
        baseRewardRepository.getBaseReward(params(userId, adId, userDeviceId, unitId))
            .map { BaseReward(it.amount, it.amount > 0) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun requestBaseReward(userId: String?, adId: String?, userDeviceId: Int, unitId: String, baseReward: BaseReward): Completable {
        val params = params(userId, adId, userDeviceId, unitId) + ("amount" to baseReward.amount.toString())
        return baseRewardRepository.postBaseReward(params)
            .flatMapCompletable {
                if (it.code == 0) Completable.complete()
                else Completable.error(ApiException(ApiException.ErrorType.SERVER_ERROR))
            }
            .subscribeOn(Schedulers.io())
    }

    private fun params(userId: String?, adId: String?, userDeviceId: Int, unitId: String): Map<String, String> {
        val params = LinkedHashMap<String, String>()
        params["app_id"] = appId
        params["unit_id"] = unitId
        userId?.let { params["user_id"] = it }
        adId?.let { params["ifa"] = it }
        params["device_id"] = userDeviceId.toString()
        return params
    }
}
