package com.zenvitec.buzzscreen.sdk.userreferral.domain.model

/**
 * Mirrors RewardConfigEntity field for field, without the Gson annotations.
 */
data class RewardConfig (
    val appId: String,  //어플리케이션 고유번호
    val enabled: Boolean,   //feature의 활성화 여부
    val amount: Int,    //보상금액
    val ended: Boolean  //feature의 종료여부
)
