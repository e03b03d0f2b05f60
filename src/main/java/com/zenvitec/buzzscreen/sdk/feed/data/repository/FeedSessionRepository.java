/*
 * Supplies a session key, reusing the locally stored key while it is recent and otherwise asking
 * the remote source. getSessionKey first asks the local source how many seconds have passed since
 * the last request. Under one day, it reads the key from the local source. At one day or more, or
 * when that age lookup fails, fetchRemoteSessionKey calls the remote source and relays its result.
 * Results reach the caller only through the callback, never as a return value.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.repository;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.SessionDataSource;
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.SessionRepository;
import com.zenvitec.dagger.base.qualifier.Local;
import com.zenvitec.dagger.base.qualifier.Remote;
import com.zenvitec.lib.BuzzLog;

import javax.inject.Inject;

public class FeedSessionRepository implements SessionRepository {

    public static final String TAG = "FeedSessionRepository";

    private final SessionDataSource remoteSessionDataSource;
    private final SessionDataSource localSessionDataSource;

    @Inject
    public FeedSessionRepository(@Local SessionDataSource localSessionDataSource, @Remote SessionDataSource remoteSessionDataSource) {
        this.localSessionDataSource = localSessionDataSource;
        this.remoteSessionDataSource = remoteSessionDataSource;
    }

    /**
     * Relays the remote result to the caller; a null callback is allowed here and just drops the
     * result, while failures are still logged.
     */
    private void fetchRemoteSessionKey(final RequestCallback<String> requestCallback) {
        remoteSessionDataSource.getSessionKey(new RequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (requestCallback != null) {
                    requestCallback.onSuccess(data);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (requestCallback != null) {
                    requestCallback.onFailure(throwable);
                }

                BuzzLog.e(TAG, "getSessionKey", throwable);
            }
        });
    }

    @Override
    public void getSessionKey(final RequestCallback<String> callback) {
        localSessionDataSource.getLastRequestTimeElapsedInSec(new RequestCallback<Integer>() {
            @Override
            public void onSuccess(Integer elapsedTimeInSec) {
                // cached session key is reused for one day
                if (elapsedTimeInSec < 86400) {
                    localSessionDataSource.getSessionKey(callback);
                } else {
                    fetchRemoteSessionKey(callback);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Any error while reading the elapsed time falls back to the remote request
                // instead of failing the call.
                fetchRemoteSessionKey(callback);
            }
        });
    }
}
