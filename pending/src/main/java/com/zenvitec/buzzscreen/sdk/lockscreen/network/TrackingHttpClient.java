package com.zenvitec.buzzscreen.sdk.lockscreen.network;

import o.b;
import o.z.f;
import o.z.i_2;
import o.z.w;

/**
 * Both calls take an absolute URL, so no base path is applied. Only one of them sets the
 * User-Agent header.
 */
public interface TrackingHttpClient {
    @f
    b<String> requestTrackingWithUserAgent(@w String url, @i_2("User-Agent") String userAgent);

    @f
    b<String> requestTrackingWithToken(@w String url);
}
