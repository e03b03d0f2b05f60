package com.zenvitec.locker;

/** Result of a request whose answer is read as plain text. */
public interface ResponseStringListener {
    void onSuccess(String response);

    void onError();
}
