package com.zenvitec.buzzad.benefit.core.models

import com.google.gson.annotations.SerializedName

/**
 * The product of a shopping (CPS) ad.
 */
data class Product(
    @SerializedName("name") val name: String?,
    @SerializedName("price") val price: Int,
    @SerializedName("discounted_price") val discountedPrice: Int?,
    @SerializedName("category") val category: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("is_spotlighted") val isSpotlighted: Boolean = false,
    @SerializedName("price_check_url") val priceCheckUrl: String? = null
)
