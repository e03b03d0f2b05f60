package com.zenvitec.lib.unit.data.mapper

import com.zenvitec.lib.unit.domain.model.UnitException
import retrofit2.HttpException
import java.io.IOException

class ErrorTypeMapper {
    fun transform(throwable: Throwable): UnitException = when {
        throwable is UnitException -> throwable
        throwable is IOException -> UnitException(UnitException.Type.NETWORK, throwable)
        throwable is HttpException && throwable.code() == 404 -> UnitException(UnitException.Type.NOT_FOUND, throwable)
        else -> UnitException(UnitException.Type.UNKNOWN, throwable)
    }
}
