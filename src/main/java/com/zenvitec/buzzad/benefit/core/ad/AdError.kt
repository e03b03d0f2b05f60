package com.zenvitec.buzzad.benefit.core.ad

import com.zenvitec.buzzad.benefit.core.network.ApiException

/**
 * Why an ad load failed, by the network error type behind it.
 */
class AdError(val errorType: ApiException.ErrorType) : Exception(errorType.name) {
    override fun toString(): String = "AdError(errorType=$errorType)"
}
