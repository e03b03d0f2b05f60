/*
 * Turns a domain-layer reward request into the data-layer request model. String fields are copied
 * as they are, while deviceId, slot, reward and baseReward are converted to strings with
 * toString(). The class keeps no state, so one injected instance can serve every request.
 */
package com.zenvitec.buzzscreen.sdk.reward.data.mapper

import com.zenvitec.buzzscreen.sdk.reward.data.model.PostRewardParams
import javax.inject.Inject

class PostRewardParamsMapper @Inject constructor() {
    /**
     * The parameter's type shares its simple name with the returned model, so it is written out in
     * full; the plain name refers to the imported data model.
     */
    fun transform(postRewardParams: com.zenvitec.buzzscreen.sdk.reward.domain.model.PostRewardParams): PostRewardParams =
        PostRewardParams(
            appId = postRewardParams.appId,
            unitId = postRewardParams.unitId,
            deviceId = postRewardParams.deviceId.toString(),
            ifa = postRewardParams.ifa,
            unitDeviceToken = postRewardParams.unitDeviceToken,
            clientUnitDeviceToken = postRewardParams.clientUnitDeviceToken,
            type = postRewardParams.type,
            campaignId = postRewardParams.campaignId,
            campaignType = postRewardParams.campaignType,
            campaignName = postRewardParams.campaignName,
            campaignOwnerID = postRewardParams.campaignOwnerID,
            campaignIsMedia = postRewardParams.campaignIsMedia,
            slot = postRewardParams.slot.toString(),
            reward = postRewardParams.reward.toString(),
            baseReward = postRewardParams.baseReward.toString(),
            checksum = postRewardParams.checksum
        )
}
