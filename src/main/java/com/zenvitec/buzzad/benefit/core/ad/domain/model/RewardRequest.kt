package com.zenvitec.buzzad.benefit.core.ad.domain.model

import com.zenvitec.buzzad.benefit.core.models.Event
import com.zenvitec.buzzad.benefit.core.models.UserProfile

data class RewardRequest(
    val unitId: String,
    val campaignId: Long,
    val eventType: Event.Type,
    val reward: Int,
    val userProfile: UserProfile?
)
