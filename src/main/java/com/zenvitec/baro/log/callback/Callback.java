/*
 * Asynchronous result channel with a typed success path and a failure path.
 */
package com.zenvitec.baro.log.callback;

public interface Callback<T> {
    void onSuccess(T response);
    void onError(Throwable error);
}
