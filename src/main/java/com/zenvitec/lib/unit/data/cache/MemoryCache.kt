package com.zenvitec.lib.unit.data.cache

import com.zenvitec.lib.apiclient.feature.unit.UnitEntity

class MemoryCache {
    private val units = HashMap<String, UnitEntity>()

    @Synchronized fun get(unitId: String): UnitEntity? = units[unitId]

    @Synchronized fun put(unitId: String, unit: UnitEntity) {
        units[unitId] = unit
    }
}
