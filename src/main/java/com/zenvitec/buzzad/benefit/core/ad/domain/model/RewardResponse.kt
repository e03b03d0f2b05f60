package com.zenvitec.buzzad.benefit.core.ad.domain.model

import com.google.gson.annotations.SerializedName

/**
 * The server's answer to a reward or conversion check; [code] 0 means the reward was given.
 */
data class RewardResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("amount") val amount: Int
)
