package com.zenvitec.buzzad.benefit.core.ad

import com.zenvitec.buzzad.benefit.core.ad.domain.model.RewardRequest
import javax.inject.Inject

/**
 * The form fields of a reward request.
 */
class PostRewardParamBuilder @Inject constructor() {
    fun build(appId: String, rewardRequest: RewardRequest): Map<String, String> {
        val params = LinkedHashMap<String, String>()
        params["app_id"] = appId
        params["unit_id"] = rewardRequest.unitId
        params["campaign_id"] = rewardRequest.campaignId.toString()
        params["event_type"] = rewardRequest.eventType.name
        params["reward"] = rewardRequest.reward.toString()
        rewardRequest.userProfile?.userId?.let { params["user_id"] = it }
        rewardRequest.userProfile?.let { if (it.userDeviceId > 0) params["device_id"] = it.userDeviceId.toString() }
        return params
    }
}
