package com.zenvitec.buzzscreen.sdk.feed.network;

import com.zenvitec.buzzscreen.sdk.feed.data.model.SessionResponseRaw;

import java.util.Map;

import l.b.b;

import o.z.c;
import o.z.d;
import o.z.e;
import o.z.n_2;
import o.z.o_2;
import o.z.r;

public interface DeviceV3HttpClient {
    /**
     * Session fields are sent form-encoded; the reply is parsed into SessionResponseRaw.
     */
    @n_2("v3/device")
    @e
    o.b<SessionResponseRaw> requestSession(@d Map<String, String> fields);

    /**
     * The deviceId fills the {deviceId} path segment, and videoAutoplay goes as a single form
     * field.
     */
    @o_2("devices/{deviceId}/config")
    @e
    b putConfig(@r("deviceId") int deviceId,
                @c("video_autoplay") int videoAutoplay);
}
