/*
 * Callback that receives the status code, the response and multi-valued headers, or the exception.
 */
package com.bravotra.android.core.network;

import java.util.List;
import java.util.Map;

public interface ResponseListener2 {
    void onResponse(int statusCode, Object response, Map<String, List<String>> headers);

    void onError(Exception e);
}
