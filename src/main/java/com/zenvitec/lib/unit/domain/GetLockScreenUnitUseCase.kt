package com.zenvitec.lib.unit.domain

import com.zenvitec.lib.unit.domain.model.Unit
import com.zenvitec.lib.unit.domain.model.settings.LockScreenSettings
import io.reactivex.Maybe

class GetLockScreenUnitUseCase(private val unitRepository: UnitRepository) {
    fun execute(unitId: String): Maybe<Unit<LockScreenSettings>> = unitRepository.getLockScreenUnit(unitId)
}
