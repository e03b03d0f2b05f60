package com.zenvitec.buzzscreen.sdk.feed.network;

import java.util.Map;

import o.b;
import o.z.d;
import o.z.e;
import o.z.n_2;

import okhttp3.ResponseBody;

public interface ContentConfigHttpClient {
    /**
     * Fields go form-encoded in the request body; the raw ResponseBody is returned unparsed.
     */
    @n_2("content/config/")
    @e
    b<ResponseBody> createContentChannelConfig(@d Map<String, String> fields);

    /**
     * Same endpoint as the channel config call; only the fields the caller sends tell the two
     * apart.
     */
    @n_2("content/config/")
    @e
    b<ResponseBody> createContentBookmarkConfig(@d Map<String, String> fields);
}
