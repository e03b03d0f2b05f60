package com.zenvitec.buzzscreen.sdk.lockscreen.network;

import com.zenvitec.buzzscreen.sdk.lockscreen.data.model.UnlockResponse;

import java.util.Map;

import o.b;
import o.z.d;
import o.z.e;
import o.z.n_2;

/**
 * Posts the unlock request as form-encoded fields.
 */
public interface UnlockHttpClient {
    @e
    @n_2("unlock")
    b<UnlockResponse> requestUnlock(@d Map<String, String> fields);
}
