package com.zenvitec.buzzscreen.sdk.allocation.data.datasource

import com.zenvitec.buzzcore.utils.params.ParamsBuilder
import com.zenvitec.buzzscreen.sdk.allocation.data.model.AllocationParamsEntity
import com.zenvitec.buzzscreen.sdk.allocation.network.AllocationV1HttpClient

import javax.inject.Inject

import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import org.json.JSONObject
import retrofit2.Response
import okhttp3.ResponseBody

/**
 * Allocation V1 API responses is JSON object directly.
 * This class maps the raw response body into a JSON object, and fails with the
 * response message when the response is unsuccessful or its body is empty.
 */
internal class AllocationV1DataSourceRetrofit @Inject constructor(
    private val allocationV1HttpClient: AllocationV1HttpClient,
    private val paramsBuilder: ParamsBuilder
) : AllocationV1DataSource {

    override fun allocation(allocationParamsEntity: AllocationParamsEntity): Single<JSONObject> {
        return allocationV1HttpClient.allocation(paramsBuilder.build(allocationParamsEntity))
            .subscribeOn(Schedulers.io())
            .flatMap { responseRaw: Response<ResponseBody> ->
                val responseBodyString = responseRaw.body()?.string() ?: ""
                // A null body is read as an empty string, so a successful response with no body
                // fails just like an unsuccessful one.
                if (!responseRaw.isSuccessful || responseBodyString.isEmpty()) {
                    // The error carries only the response message, so callers cannot see the
                    // status code or body of a failed call.
                    throw Throwable(responseRaw.message())
                }
                // The JSON object is built from the whole body, so a body that is not a JSON
                // object fails here instead of being passed on.
                Single.just(JSONObject(responseBodyString))
            }
    }

}
