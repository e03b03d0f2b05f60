package com.zenvitec.buzzad.benefit.core.point

/**
 * The app's point settings: the smallest redeemable amount, whether points redeem by themselves,
 * and the point rate.
 */
data class BuzzAdPointConfig(
    val minRedeemAmount: Int,
    val autoRedeem: Boolean,
    val pointRate: Int
)
