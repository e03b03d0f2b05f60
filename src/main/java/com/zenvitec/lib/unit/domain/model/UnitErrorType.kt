package com.zenvitec.lib.unit.domain.model

/**
 * Why a unit could not be loaded.
 */
class UnitException(val errorType: Type, cause: Throwable?) : Exception(errorType.name, cause) {
    enum class Type {
        NETWORK,
        NOT_FOUND,
        WRONG_TYPE,
        UNKNOWN
    }
}
