/*
 * Domain contract for sending a reward report as a Completable with no result value.
 */
package com.zenvitec.buzzscreen.sdk.reward.domain

import com.zenvitec.buzzscreen.sdk.reward.domain.model.PostRewardParams
import io.reactivex.Completable
interface RewardRepository {
    fun postReward(postRewardParams: PostRewardParams): Completable
}
