/*
 * Copies appId, enabled, amount and ended from a reward config entity into a domain RewardConfig.
 * The arguments are positional and must match the constructor's order.
 */
package com.zenvitec.buzzscreen.sdk.userreferral.data.mapper

import com.zenvitec.buzzscreen.sdk.userreferral.data.model.RewardConfigEntity
import com.zenvitec.buzzscreen.sdk.userreferral.domain.model.RewardConfig

import javax.inject.Inject

class RewardConfigMapper @Inject constructor() {
    fun transform(rewardConfigEntity: RewardConfigEntity): RewardConfig {
        return RewardConfig(rewardConfigEntity.appId,
                rewardConfigEntity.enabled,
                rewardConfigEntity.amount,
                rewardConfigEntity.ended)
    }
}
