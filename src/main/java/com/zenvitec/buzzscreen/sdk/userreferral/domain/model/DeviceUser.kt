package com.zenvitec.buzzscreen.sdk.userreferral.domain.model

/**
 * Mirrors DeviceUserEntity field for field, without the Gson annotations.
 */
data class DeviceUser (
    val id: Int,  //디바이스 유저의 고유번호
    val deviceId: Int,  //디바이스의 고유번호
    val code: String, //디바이스 유저 레퍼럴 코드
    val referrerId: Int, //추천인의 고유번호
    val isVerified: Boolean //디바이스 유저의 검증여부
)
