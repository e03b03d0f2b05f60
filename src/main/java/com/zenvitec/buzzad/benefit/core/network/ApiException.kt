package com.zenvitec.buzzad.benefit.core.network

/**
 * A failed call to the benefit server, by kind.
 */
class ApiException @JvmOverloads constructor(
    val errorType: ErrorType,
    cause: Throwable? = null
) : Exception(errorType.name, cause) {
    enum class ErrorType {
        NETWORK_ERROR,
        SERVER_ERROR,
        EMPTY_RESPONSE,
        WAITING_FOR_RESPONSE,
        INVALID_SESSION,
        UNKNOWN_ERROR
    }

    companion object {
        /** Maps any failure of a call to an ApiException. */
        @JvmStatic
        fun from(throwable: Throwable): ApiException = when (throwable) {
            is ApiException -> throwable
            is java.io.IOException -> ApiException(ErrorType.NETWORK_ERROR, throwable)
            is retrofit2.HttpException ->
                if (throwable.code() == 401) ApiException(ErrorType.INVALID_SESSION, throwable)
                else ApiException(ErrorType.SERVER_ERROR, throwable)
            else -> ApiException(ErrorType.UNKNOWN_ERROR, throwable)
        }
    }
}
