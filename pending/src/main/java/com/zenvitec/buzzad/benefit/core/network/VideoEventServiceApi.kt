package com.zenvitec.buzzad.benefit.core.network

import com.zenvitec.buzzad.benefit.core.models.DirectVideoAd
import com.zenvitec.buzzad.benefit.core.models.VastVideoAd

import l.b.u

import o.r
import o.z.a
import o.z.d
import o.z.e
import o.z.f
import o.z.k_2
import o.z.n_2
import o.z.w

/**
 * Every call takes its full target url as an argument, and each method carries the header line
 * "isAuthTokenRequired: false".
 */
interface VideoEventServiceApi {
    @f
    @k_2(
        "isAuthTokenRequired: false"
    )
    fun fetchDirectVideo(
        @w url: String
    ): u<r<DirectVideoAd?>>

    @f
    @k_2(
        "isAuthTokenRequired: false"
    )
    fun fetchVastVideo(
        @w url: String
    ): u<r<VastVideoAd?>>

    /**
     * The body map goes out as JSON, matching the declared Content-Type header. Keys and values
     * may be null.
     */
    @k_2(
        "isAuthTokenRequired: false",
        "Content-Type: application/json"
    )
    @n_2
    fun postToUrlWithRequestBody(
        @w url: String, @a body: Map<String?, String?>?
    ): u<r<Void?>>

    /**
     * Unlike postToUrlWithRequestBody, this sends the map as separate fields, not a JSON body.
     */
    @e
    @k_2(
        "isAuthTokenRequired: false"
    )
    @n_2
    fun postToUrlWithFields(
        @w url: String, @d fields: Map<String?, String?>?
    ): u<r<Void?>>
}
