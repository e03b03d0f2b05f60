package com.zenvitec.buzzscreen.sdk;

import com.google.gson.annotations.SerializedName;

import java.util.Set;

/**
 * The analytics keys the server gives in its init_sdk/ answer: where events go (app id), the key
 * sent with them, this install's guid, how often to send (seconds) and the event types not to send.
 */
public class EventKeys {
    @SerializedName("event_api_key")
    private String eventApiKey;
    @SerializedName("event_app_id")
    private String eventAppId;
    @SerializedName("event_guid")
    private String eventGuid;
    @SerializedName("event_period")
    private int eventPeriod;
    @SerializedName("event_type_filter")
    private Set<String> eventTypeFilter;

    public EventKeys(String eventApiKey, String eventAppId, String eventGuid, int eventPeriod, Set<String> eventTypeFilter) {
        this.eventApiKey = eventApiKey;
        this.eventAppId = eventAppId;
        this.eventGuid = eventGuid;
        this.eventPeriod = eventPeriod;
        this.eventTypeFilter = eventTypeFilter;
    }

    /** Keys are usable once the server has given the api key, the app id and the guid. */
    public boolean isInitialized() {
        return eventApiKey != null && eventAppId != null && eventGuid != null;
    }

    public String getEventApiKey() {
        return eventApiKey;
    }

    public String getEventAppId() {
        return eventAppId;
    }

    public String getEventGuid() {
        return eventGuid;
    }

    public int getEventPeriod() {
        return eventPeriod;
    }

    public void setEventPeriod(int eventPeriod) {
        this.eventPeriod = eventPeriod;
    }

    public Set<String> getEventTypeFilter() {
        return eventTypeFilter;
    }

    public void setEventTypeFilter(Set<String> eventTypeFilter) {
        this.eventTypeFilter = eventTypeFilter;
    }

    @Override
    public String toString() {
        return "EventKeys{appId=" + eventAppId + ", guid=" + eventGuid + ", period=" + eventPeriod
                + ", typeFilter=" + eventTypeFilter + "}";
    }
}
