/*
 * Data-layer contract for posting a reward, returning a Completable that completes or errors.
 */
package com.zenvitec.buzzscreen.sdk.reward.data.datasource

import com.zenvitec.buzzscreen.sdk.reward.data.model.PostRewardParams

import io.reactivex.Completable

interface RewardDataSource {

    fun postReward(
        postRewardParams: PostRewardParams
    ): Completable
}
