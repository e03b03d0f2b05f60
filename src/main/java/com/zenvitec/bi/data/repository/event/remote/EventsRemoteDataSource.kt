/*
 * Sends analytics events to a remote endpoint through a Volley request queue and exposes each send
 * as an RxJava Single; reading, counting and deleting are not served by this source. A save
 * filters the events and builds one JSON body. The body holds the events, version, timestamp,
 * optional app identity and extra params. It then posts the body and reports back through an
 * OnEventsSavedListener bridged to the Single. Each successful response refreshes the shared
 * EventFilter's word list, so later saves filter with the list the server last returned.
 */
package com.zenvitec.bi.data.repository.event.remote

import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.zenvitec.bi.data.filter.EventFilter
import com.zenvitec.bi.data.model.EventData
import com.zenvitec.bi.data.model.mapper.EventDataJsonMapper
import com.zenvitec.bi.data.repository.app.AppInfoHolder
import com.zenvitec.bi.data.repository.event.EventsDataSource
import io.reactivex.Completable
import io.reactivex.Single
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONException
import org.json.JSONObject

class EventsRemoteDataSource : EventsDataSource {

    private val requestQueue: RequestQueue
    private val urlBuilder: UrlBuilder
    private val headersBuilder: HeadersBuilder
    private val paramsBuilder: ParamsBuilder
    private val appInfoHolder: AppInfoHolder
    private val mapper: EventDataJsonMapper
    /**
     * Shared state: it is read on every save and rewritten on every successful response.
     */
    private val eventFilter: EventFilter

    /**
     * Defaults the mapper to a fresh EventDataJsonMapper and delegates to the full constructor.
     */
    constructor(requestQueue: RequestQueue, urlBuilder: UrlBuilder, headersBuilder: HeadersBuilder, paramsBuilder: ParamsBuilder, appInfoHolder: AppInfoHolder, eventFilter: EventFilter) : this(requestQueue, urlBuilder, headersBuilder, paramsBuilder, appInfoHolder, EventDataJsonMapper(), eventFilter) {}

    constructor(requestQueue: RequestQueue, urlBuilder: UrlBuilder, headersBuilder: HeadersBuilder, paramsBuilder: ParamsBuilder, appInfoHolder: AppInfoHolder, mapper: EventDataJsonMapper, eventFilter: EventFilter) {
        this.requestQueue = requestQueue
        this.urlBuilder = urlBuilder
        this.headersBuilder = headersBuilder
        this.paramsBuilder = paramsBuilder
        this.appInfoHolder = appInfoHolder
        this.mapper = mapper
        this.eventFilter = eventFilter
    }

    /**
     * Integer.MAX_VALUE puts no cap on how many events a caller may pass to one save.
     */
    override fun getEventQueryLimit(): Int = Integer.MAX_VALUE

    override fun getEvents(): Single<List<EventData>> {
        throw RuntimeException("Fetching events is not implemented.")
    }

    override fun getEventsCount(): Single<Int> {
        throw RuntimeException("Fetching events count is not implemented.")
    }

    override fun saveEvents(events: Collection<EventData>): Single<Collection<EventData>> {
        // Nothing runs until subscription; each subscriber filters, builds and posts its own
        // separate request.
        return Single.create { emitter ->
            val filteredEvents = eventFilter.filterOut(events)
            val body = buildRequestBody(filteredEvents)

            if (body != null) {
                // The filtered events go into the body, while postEvents gets the collection
                // passed to saveEvents, and that collection is what the Single emits on success.
                postEvents(events, body, object : EventsDataSource.OnEventsSavedListener {
                    override fun onEventsSaved(events: Collection<EventData>) {
                        emitter.onSuccess(events)
                    }

                    override fun onFailure(throwable: Throwable) {
                        emitter.onError(throwable)
                    }
                })
            } else {
                // A null body only comes from a JSONException while building it, surfaced here as
                // an IllegalStateException.
                emitter.onError(IllegalStateException("Building request body is failure"))
            }
        }
    }

    override fun deleteEvents(events: Collection<EventData>): Completable {
        throw RuntimeException("Deleting events is not implemented.")
    }

    override fun deleteStaleEvents(): Completable {
        throw RuntimeException("Deleting events is not implemented.")
    }

    private fun formatTimestamp(): String {
        // A new formatter is made per call because SimpleDateFormat keeps mutable state and is not
        // thread-safe. The literal 'Z' is correct only because the zone is set to UTC next, giving
        // second precision.
        val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
        df.timeZone = TimeZone.getTimeZone("UTC")
        return df.format(Date())
    }

    private fun buildRequestBody(events: Collection<EventData>): JSONObject? {
        val appInfo = appInfoHolder.appInfo
        val body = JSONObject()

        return try {
            body.put("events", mapper.transform(events))
            body.put("version", paramsBuilder.version)
            body.put("timestamp", formatTimestamp())

            // With no app info, the app_id and guid keys are left out rather than sent as null.
            appInfo?.let {
                body.put("app_id", appInfo.appId)
                body.put("guid", appInfo.guid)
            }

            // Extra params are written last, and JSONObject.put replaces existing keys. So a param
            // named "events", "version" or "timestamp" overwrites the value set above.
            paramsBuilder.build().run {
                this.keys.forEach {
                    body.put(it, this[it])
                }
            }

            body
        } catch (e: JSONException) {
            // Any JSONException discards the whole body; saveEvents turns this into an error
            // instead of posting a partial payload.
            null
        }

    }

    private fun postEvents(events: Collection<EventData>, body: JSONObject, listener: EventsDataSource.OnEventsSavedListener) {
        val request = EventsPostRequest(urlBuilder.url,
                headersBuilder.getHeaders(appInfoHolder.appInfo),
                body,
                Response.Listener { response ->
                    // optJSONArray yields null when the response carries no filter.
                    val eventTypeFilter = response.optJSONArray(FILTER_KEY_EVENT_TYPE)
                    // The filter is updated before success is reported, so a save chained onto
                    // this one already uses the new words.
                    eventFilter.updateFilteringWords(eventTypeFilter)

                    listener.onEventsSaved(events)
                },
                SaveErrorListener(listener))
        // The post is asynchronous; one of the two listeners fires later, when Volley delivers the
        // response or error.
        requestQueue.add(request)
    }

    companion object {
        private const val FILTER_KEY_EVENT_TYPE = "event_type_filter"
    }

    /**
     * Passes the VolleyError through unchanged as the Throwable, so network, timeout and HTTP
     * errors all reach the Single's onError.
     */
    private class SaveErrorListener(private val listener: EventsDataSource.OnEventsSavedListener) : Response.ErrorListener {

        override fun onErrorResponse(error: VolleyError) {
            listener.onFailure(error)
        }
    }
}
