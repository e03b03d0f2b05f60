package com.zenvitec.buzzscreen.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * How a campaign's click is opened, from the landing_type of its creative.
 */
public enum LandingType {
    DEFAULT_BROWSER("browser"),
    OVERLAY("overlay"),
    IN_APP("cardview"),
    YOUTUBE_PLAYER("youtube");

    private final String value;

    LandingType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The type named by the value; an unknown or missing value opens in the default browser.
     */
    public static LandingType get(String value) {
        for (LandingType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return DEFAULT_BROWSER;
    }

    /**
     * Values of the types that play a video, as the articles query filters them.
     */
    public static List<String> getVideoTypes() {
        List<String> types = new ArrayList<>();
        types.add(YOUTUBE_PLAYER.value);
        return types;
    }

    /**
     * Values of the types that open a web page.
     */
    public static List<String> getWebTypes() {
        List<String> types = new ArrayList<>();
        types.add(DEFAULT_BROWSER.value);
        types.add(OVERLAY.value);
        types.add(IN_APP.value);
        return types;
    }
}
