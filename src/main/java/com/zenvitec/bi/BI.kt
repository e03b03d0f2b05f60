package com.zenvitec.bi

import android.content.Context
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.HurlStack
import com.zenvitec.bi.data.filter.EventFilter
import com.zenvitec.bi.data.model.mapper.EventDataEntityMapper
import com.zenvitec.bi.data.repository.app.AppInfoHolder
import com.zenvitec.bi.data.repository.event.EventsDataRepository
import com.zenvitec.bi.data.repository.event.local.BIDatabase
import com.zenvitec.bi.data.repository.event.local.EventsLocalDataSource
import com.zenvitec.bi.data.repository.event.remote.EventsRemoteDataSource
import com.zenvitec.bi.data.repository.event.remote.HeadersBuilder
import com.zenvitec.bi.data.repository.event.remote.UrlBuilder
import com.zenvitec.bi.domain.EventsRepository
import com.zenvitec.bi.entity.AppInfo
import com.zenvitec.bi.entity.Event
import com.zenvitec.lib.ServerUrl
import java.io.File

/**
 * Tracks events: each one is stored in the local database at once, and the stored events are sent
 * to the events server in batches (every ten minutes, or sooner after 500 events).
 */
class BI(context: Context, config: BIConfig) {
    private val repository: EventsRepository

    init {
        val appContext = context.applicationContext ?: context
        val appInfoHolder = AppInfoHolder(AppInfo(config.appId, null, 0))
        val eventFilter = EventFilter()
        val database = BIDatabase.createInstance(appContext, config.instanceName)
        repository = EventsDataRepository(
                EventsLocalDataSource(database.eventDao(), eventFilter),
                EventsRemoteDataSource(
                        RequestQueue(DiskBasedCache(File(appContext.cacheDir, "bi-volley")), BasicNetwork(HurlStack())).apply { start() },
                        UrlBuilder(ServerUrl.of(EVENTS_URL)),
                        HeadersBuilder(),
                        config.paramsBuilder,
                        appInfoHolder,
                        eventFilter),
                EventDataEntityMapper(),
                appInfoHolder,
                config.instanceName)
    }

    /** An event of a category and action; a non-empty event name and the info go as attributes. */
    fun trackEvent(eventName: String?, category: String, action: String, info: Map<String, Any?>?) {
        val attributes = LinkedHashMap<String, Any?>()
        info?.let { attributes.putAll(it) }
        if (!eventName.isNullOrEmpty()) attributes["event_name"] = eventName
        repository.saveEvent(Event(null, category, action, attributes))
    }

    companion object {
        private const val EVENTS_URL = "https://bi.adplatform.example/api/events"
    }
}
