/*
 * Declares the repository contract that turns AllocationParams into a Single emitting the
 * allocation response as a JSONObject.
 */
package com.zenvitec.buzzscreen.sdk.allocation.domain

import com.zenvitec.buzzscreen.sdk.allocation.domain.model.AllocationParams

import io.reactivex.Single

import org.json.JSONObject
/**
 *
 * Allocation V1 Repository
 *
 */
internal interface AllocationV1Repository {
    fun allocation(allocationParams: AllocationParams): Single<JSONObject>
}
