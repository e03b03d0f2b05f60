package com.zenvitec.buzzad.benefit.core.models

import com.google.gson.annotations.SerializedName

/**
 * The daily base reward of a unit: how much it pays and whether the user can still claim it.
 */
data class BaseReward(
    @SerializedName("amount") val amount: Int,
    @SerializedName("available") val isAvailable: Boolean
)
