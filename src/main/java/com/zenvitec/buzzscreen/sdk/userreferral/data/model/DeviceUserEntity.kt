package com.zenvitec.buzzscreen.sdk.userreferral.data.model

import com.google.gson.annotations.SerializedName

/**
 * Gson binds each field by its SerializedName key, so properties can be renamed but changing a key
 * breaks parsing.
 */
data class DeviceUserEntity(
    @SerializedName("id")
    val id: Int,  //디바이스 유저의 고유번호
    @SerializedName("device_id")
    val deviceId: Int,  //디바이스의 고유번호
    @SerializedName("code")
    val code: String, //디바이스 유저 레퍼럴 코드
    @SerializedName("referrer_id")
    val referrerId: Int, //추천인의 고유번호
    @SerializedName("is_verified")
    val isVerified: Boolean //디바이스 유저의 검증여부
)
