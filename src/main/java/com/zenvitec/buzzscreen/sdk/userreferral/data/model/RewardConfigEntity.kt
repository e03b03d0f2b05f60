package com.zenvitec.buzzscreen.sdk.userreferral.data.model

import com.google.gson.annotations.SerializedName

/**
 * Gson skips the Kotlin constructor, so an absent key can leave these fields null, false or zero.
 */
data class RewardConfigEntity(
    @SerializedName("app_id")
    val appId: String,  //어플리케이션 고유번호
    @SerializedName("enabled")
    val enabled: Boolean,   //feature의 활성화 여부
    @SerializedName("amount")
    val amount: Int ,   //보상금액
    @SerializedName("ended")
    val ended: Boolean  //feature의 종료여부
)
