/*
 * Fulfils RewardRepository by mapping domain PostRewardParams with PostRewardParamsMapper and
 * passing the result to RewardDataSource, whose Completable it returns unchanged.
 */
package com.zenvitec.buzzscreen.sdk.reward.data.repository

import com.zenvitec.buzzscreen.sdk.reward.data.datasource.RewardDataSource
import com.zenvitec.buzzscreen.sdk.reward.data.mapper.PostRewardParamsMapper
import com.zenvitec.buzzscreen.sdk.reward.domain.RewardRepository
import com.zenvitec.buzzscreen.sdk.reward.domain.model.PostRewardParams
import javax.inject.Inject
import io.reactivex.Completable
class RewardRepositoryImpl @Inject constructor(
    private val rewardDataSource: RewardDataSource,
    private val postRewardParamsMapper: PostRewardParamsMapper
): RewardRepository {

    /**
     * The mapper runs eagerly at call time, so its exceptions are thrown here rather than emitted
     * through the Completable.
     */
    override fun postReward(postRewardParams: PostRewardParams): Completable =
        rewardDataSource.postReward(postRewardParamsMapper.transform(postRewardParams))

}
