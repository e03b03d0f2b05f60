/*
 * Holds news sources grouped under string keys and hands them out keyed by Long instead.
 */
package com.miletix.network.protocols;

import com.miletix.model.NewsSource;

import java.util.ArrayList;
import java.util.HashMap;

public class GetNewsSourcesResponse {

    String publishTime;
    /**
     * Keys are expected to be numeric strings; getSourceMap parses each with Long.parseLong, which
     * throws NumberFormatException on any other key.
     */
    private HashMap<String, ArrayList<NewsSource>> sourceMap;

    HashMap<Long, ArrayList<NewsSource>> sourceMapPrivate;

    public String getPublishTime() {
        return publishTime;
    }

    public HashMap<Long, ArrayList<NewsSource>> getSourceMap() {

        // The Long-keyed map is built on the first call and reused, so later changes to sourceMap
        // are not reflected.
        if (sourceMapPrivate == null) {

            sourceMapPrivate = new HashMap<>();

            for (String key : sourceMap.keySet()) {
                sourceMapPrivate.put(Long.parseLong(key), sourceMap.get(key));
            }
        }

        return sourceMapPrivate;
    }
}
