package com.zenvitec.lib.unit.domain.model

enum class UnitType {
    BENEFIT,
    LOCKSCREEN,
    UNKNOWN
}
