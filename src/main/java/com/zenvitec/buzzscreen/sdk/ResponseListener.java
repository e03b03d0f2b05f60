package com.zenvitec.buzzscreen.sdk;

/** Outcome of a call whose answer the caller does not read. */
public interface ResponseListener {
    void onSuccess();

    void onFail();
}
