/*
 * Gson fills this pair from the JSON keys "user" and "referral_config".
 */
package com.zenvitec.buzzscreen.sdk.userreferral.data.model

import com.google.gson.annotations.SerializedName

data class UserEntity(
    @SerializedName("user")
    val deviceUser: DeviceUserEntity,
    @SerializedName("referral_config")
    val rewardConfig: RewardConfigEntity
)
