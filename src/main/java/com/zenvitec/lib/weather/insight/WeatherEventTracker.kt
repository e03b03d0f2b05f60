package com.zenvitec.lib.weather.insight

/**
 * Receives the weather widget's user events; the host SDK sets one on WeatherFragment to send them
 * to its own tracking.
 */
interface WeatherEventTracker {
    enum class EventType {
        OPEN,
        CLICK_SEE_MORE,
        CLICK_CHANGE_LOCATION
    }

    fun trackEvent(eventType: EventType)
}
