package com.zenvitec.lib.unit.domain

import com.zenvitec.lib.unit.domain.model.Unit
import com.zenvitec.lib.unit.domain.model.settings.BenefitSettings
import com.zenvitec.lib.unit.domain.model.settings.LockScreenSettings
import io.reactivex.Maybe
import io.reactivex.Single

interface UnitRepository {
    /** Always asks the server, and keeps the answer. */
    fun fetchBenefitUnit(unitId: String): Single<Unit<BenefitSettings>>

    /** The kept unit, if it was fetched before. */
    fun getBenefitUnit(unitId: String): Maybe<Unit<BenefitSettings>>

    fun fetchLockScreenUnit(unitId: String): Single<Unit<LockScreenSettings>>

    fun getLockScreenUnit(unitId: String): Maybe<Unit<LockScreenSettings>>
}
