/*
 * Gson-mapped app-config shape that binds the JSON keys min_redeem_amount and auto_redeem to
 * Kotlin fields.
 */
package com.zenvitec.lib.point.data.model

import com.google.gson.annotations.SerializedName

data class AppConfigEntity(
        @SerializedName("min_redeem_amount")
        val minRedeemAmount: Int,
        @SerializedName("auto_redeem")
        val autoRedeem: Boolean)
