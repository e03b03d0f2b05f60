package com.zenvitec.buzzscreen.sdk.network;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/** Calls a URL the server gave, in the background; completes when it answered. */
public class RequestByUrlUseCase {
    private final BuzzScreenHttpClient client;

    public RequestByUrlUseCase(BuzzScreenHttpClient client) {
        this.client = client;
    }

    public Completable execute(String url) {
        return client.requestByUrl(url).subscribeOn(Schedulers.io());
    }
}
