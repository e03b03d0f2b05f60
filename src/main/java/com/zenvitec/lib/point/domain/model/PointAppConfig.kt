/*
 * Domain app config built by AppConfigMapper, with NotActivatedPredicate reading minRedeemAmount
 * and autoRedeem.
 */
package com.zenvitec.lib.point.domain.model

data class PointAppConfig(val minRedeemAmount: Int,
                          val autoRedeem: Boolean,
                          val pointRate: Int)
