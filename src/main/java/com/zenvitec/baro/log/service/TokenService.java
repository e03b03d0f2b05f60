/*
 * Fetches one string asynchronously; AccountLinker sends it as the package list.
 */
package com.zenvitec.baro.log.service;

import com.zenvitec.baro.log.callback.Callback;

public interface TokenService {
    void fetchToken(Callback<String> callback);
}
