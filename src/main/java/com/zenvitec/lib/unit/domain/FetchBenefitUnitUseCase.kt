package com.zenvitec.lib.unit.domain

import com.zenvitec.lib.unit.domain.model.Unit
import com.zenvitec.lib.unit.domain.model.settings.BenefitSettings
import io.reactivex.Scheduler
import io.reactivex.Single

class FetchBenefitUnitUseCase(
    private val unitRepository: UnitRepository,
    private val mainScheduler: Scheduler
) {
    fun execute(unitId: String): Single<Unit<BenefitSettings>> =
        unitRepository.fetchBenefitUnit(unitId).observeOn(mainScheduler)
}
