package com.zenvitec.buzzscreen.sdk.feed.model.object;

/**
 * Where the requested campaigns are shown; the value is sent as place_type.
 */
public enum PlaceType {
    UNKNOWN("unknown"),
    ROLLING("rolling"),
    FEED("feed");

    private final String value;

    PlaceType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
