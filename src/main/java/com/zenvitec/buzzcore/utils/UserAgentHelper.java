package com.zenvitec.buzzcore.utils;

import java.util.Map;

public class UserAgentHelper {
    private static final String HEADER_USER_AGENT = "User-Agent";

    /**
     * The system's HTTP user agent, e.g. "Dalvik/2.1.0 (Linux; U; Android 10; ...)".
     */
    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent != null ? agent : "";
    }

    /**
     * Sets the User-Agent header to getUserAgent(), replacing any value already there.
     */
    public static void overwriteUserAgentHeader(Map<String, String> headers) {
        headers.put(HEADER_USER_AGENT, getUserAgent());
    }
}
