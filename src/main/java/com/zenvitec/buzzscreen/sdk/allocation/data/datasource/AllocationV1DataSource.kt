/*
 * Declares how allocation data is fetched: one request yields a single JSON object through an
 * RxJava Single.
 */
package com.zenvitec.buzzscreen.sdk.allocation.data.datasource

import com.zenvitec.buzzscreen.sdk.allocation.data.model.AllocationParamsEntity

import io.reactivex.Single
import org.json.JSONObject
internal interface AllocationV1DataSource {
    fun allocation(allocationParamsEntity: AllocationParamsEntity): Single<JSONObject>
}
