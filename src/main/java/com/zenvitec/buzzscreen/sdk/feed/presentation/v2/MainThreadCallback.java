package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.os.Handler;
import android.os.Looper;

import com.zenvitec.buzzcore.data.RequestCallback;

/**
 * Hands a request's answer to the wrapped callback on the main thread: the feed's data sources
 * answer on their network threads, and the presenters' callbacks update views.
 */
class MainThreadCallback<T> implements RequestCallback<T> {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private final RequestCallback<T> callback;

    MainThreadCallback(RequestCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(final T item) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(item);
            }
        });
    }

    @Override
    public void onFailure(final Throwable throwable) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(throwable);
            }
        });
    }
}
