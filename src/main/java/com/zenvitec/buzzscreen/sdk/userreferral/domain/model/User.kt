/*
 * Domain user combining a device user with its reward configuration.
 */
package com.zenvitec.buzzscreen.sdk.userreferral.domain.model

data class User (
    val deviceUser: DeviceUser,
    val rewardConfig: RewardConfig
)
