package com.zenvitec.lib.unit.data

import com.zenvitec.lib.apiclient.feature.unit.UnitEntity
import com.zenvitec.lib.unit.data.cache.MemoryCache

class UnitLocalDataSource(private val memoryCache: MemoryCache) {
    fun get(unitId: String): UnitEntity? = memoryCache.get(unitId)

    fun put(unitId: String, unit: UnitEntity) = memoryCache.put(unitId, unit)
}
