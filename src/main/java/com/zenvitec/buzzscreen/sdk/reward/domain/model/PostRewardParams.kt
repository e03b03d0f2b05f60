/*
 * Domain-level bundle of the identifiers, campaign details and amounts that describe one reward to
 * post.
 */
package com.zenvitec.buzzscreen.sdk.reward.domain.model

/**
 * The first six fields are var and can be reassigned after construction; the rest are fixed.
 */
data class PostRewardParams(
    var appId: String,
    var unitId: String,
    var deviceId: Int,
    var ifa: String,
    var unitDeviceToken: String,
    var clientUnitDeviceToken: String,
    val type: String,
    val campaignId: String,
    val campaignType: String,
    val campaignName: String,
    val campaignOwnerID: String,

    val campaignIsMedia: String,
    val slot: Int,
    val reward: Int,
    val baseReward: Int,
    val checksum: String
)
