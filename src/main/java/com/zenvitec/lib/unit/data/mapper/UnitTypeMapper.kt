package com.zenvitec.lib.unit.data.mapper

import com.zenvitec.lib.unit.domain.model.UnitType

class UnitTypeMapper {
    fun transform(type: String?): UnitType =
        UnitType.values().firstOrNull { it.name.equals(type, ignoreCase = true) } ?: UnitType.UNKNOWN
}
