package com.zenvitec.lib.unit.domain

import com.zenvitec.lib.unit.domain.model.Unit
import com.zenvitec.lib.unit.domain.model.settings.LockScreenSettings
import io.reactivex.Scheduler
import io.reactivex.Single

class FetchLockScreenUnitUseCase(
    private val unitRepository: UnitRepository,
    private val mainScheduler: Scheduler
) {
    fun execute(unitId: String): Single<Unit<LockScreenSettings>> =
        unitRepository.fetchLockScreenUnit(unitId).observeOn(mainScheduler)
}
