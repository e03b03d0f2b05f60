package com.zenvitec.lib.unit.domain

import com.zenvitec.lib.unit.domain.model.Unit
import com.zenvitec.lib.unit.domain.model.settings.BenefitSettings
import io.reactivex.Maybe

class GetBenefitUnitUseCase(private val unitRepository: UnitRepository) {
    fun execute(unitId: String): Maybe<Unit<BenefitSettings>> = unitRepository.getBenefitUnit(unitId)
}
