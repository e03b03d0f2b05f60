package com.zenvitec.buzzad.benefit.core.unit

import com.zenvitec.buzzad.benefit.core.unit.model.BenefitSettings
import com.zenvitec.lib.unit.domain.FetchBenefitUnitUseCase
import com.zenvitec.lib.unit.domain.GetBenefitUnitUseCase
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * The settings of benefit units, from the server (fetch) or as fetched before (get).
 */
class UnitManager(
    private val benefitSettingsMapper: BenefitSettingsMapper,
    private val fetchBenefitUnitUseCase: FetchBenefitUnitUseCase,
    private val getBenefitUnitUseCase: GetBenefitUnitUseCase
) {
    fun fetchBenefitSettings(unitId: String): Single<BenefitSettings> =
        fetchBenefitUnitUseCase.execute(unitId).map { benefitSettingsMapper.transform(it.settings) }

    fun getBenefitSettings(unitId: String): Maybe<BenefitSettings> =
        getBenefitUnitUseCase.execute(unitId).map { benefitSettingsMapper.transform(it.settings) }
}
