/*
 * Data-layer contract for sending one simple tracking event, completing or failing with no value.
 */
package com.zenvitec.buzzscreen.sdk.tracker.data.datasource

import com.zenvitec.buzzscreen.sdk.tracker.data.model.SendSimpleEventParams
import io.reactivex.Completable
interface EventDataSource {
    fun sendSimpleEvent(sendSimpleEventParams: SendSimpleEventParams) : Completable
}
