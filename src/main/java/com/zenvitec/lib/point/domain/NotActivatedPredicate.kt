/*
 * Returns false only when minRedeemAmount is 1 and autoRedeem is true, and PointUseCase negates
 * this for isActivated.
 */
package com.zenvitec.lib.point.domain

import com.zenvitec.lib.point.domain.model.PointAppConfig
import io.reactivex.functions.Function

internal object NotActivatedPredicate : Function<PointAppConfig, Boolean> {

    override fun apply(it: PointAppConfig): Boolean = it.minRedeemAmount != 1 || !it.autoRedeem
}
