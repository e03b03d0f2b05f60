package com.zenvitec.lib.point.domain

import com.zenvitec.lib.point.domain.model.PointAppConfig
import com.zenvitec.lib.point.domain.repository.PointRepository
import io.reactivex.Single
import javax.inject.Inject

/**
 * Provides the point balance and the point app configuration.
 */
class PointUseCase @Inject constructor(private val repository: PointRepository) {

    val balance: Single<Int>
        get() = repository.balance

    val appConfig: Single<PointAppConfig>
        get() = repository.appConfig

    /**
     * Emits true when the config is one-point auto-redeem.
     */
    val isActivated: Single<Boolean>
        get() = repository.appConfig.map(NotActivatedPredicate).map { !it }
}
