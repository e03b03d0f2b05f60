package com.zenvitec.buzzad.benefit.core.ad

import com.zenvitec.buzzad.benefit.core.network.ApiException

/**
 * Why an ad load failed, by the network error type behind it.
 */
class AdError(val errorType: ApiException.ErrorType) : Exception(errorType.name) {
    /** A failure outside the network, of the type ApiException gives it. */
    constructor(cause: Throwable) : this(ApiException.from(cause).errorType)

    override fun toString(): String = "AdError(errorType=$errorType)"
}
