package com.zenvitec.buzzad.benefit.core.reward.data.model

import com.google.gson.annotations.SerializedName

/**
 * The base reward of a unit for the user: [amount] still available today (0 when claimed).
 */
data class BaseRewardResponse(
    @SerializedName("amount") val amount: Int,
    @SerializedName("code") val code: Int = 0
)
