package com.zenvitec.lib.unit.data.mapper

import com.zenvitec.lib.apiclient.feature.unit.UnitEntity
import com.zenvitec.lib.unit.domain.model.Unit
import com.zenvitec.lib.unit.domain.model.UnitException
import com.zenvitec.lib.unit.domain.model.UnitType
import com.zenvitec.lib.unit.domain.model.settings.BenefitSettings
import com.zenvitec.lib.unit.domain.model.settings.LockScreenSettings

/**
 * A unit of another type than asked for is an error (WRONG_TYPE).
 */
class UnitMapper(
    private val benefitSettingsMapper: BenefitSettingsMapper,
    private val lockScreenSettingsMapper: LockScreenSettingsMapper,
    private val unitTypeMapper: UnitTypeMapper
) {
    fun transformBenefit(entity: UnitEntity): Unit<BenefitSettings> =
        Unit(entity.id.orEmpty(), checkType(entity, UnitType.BENEFIT), benefitSettingsMapper.transform(entity.settings))

    fun transformLockScreen(entity: UnitEntity): Unit<LockScreenSettings> =
        Unit(entity.id.orEmpty(), checkType(entity, UnitType.LOCKSCREEN), lockScreenSettingsMapper.transform(entity.settings))

    private fun checkType(entity: UnitEntity, expected: UnitType): UnitType {
        val type = unitTypeMapper.transform(entity.type)
        if (type != expected) throw UnitException(UnitException.Type.WRONG_TYPE, null)
        return type
    }
}
