package com.zenvitec.buzzcore.data;

/**
 * Result of an asynchronous request: exactly one of the two methods is called.
 */
public interface RequestCallback<T> {
    void onSuccess(T item);

    void onFailure(Throwable throwable);
}
