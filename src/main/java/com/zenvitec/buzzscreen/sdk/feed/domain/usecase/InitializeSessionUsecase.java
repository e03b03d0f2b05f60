package com.zenvitec.buzzscreen.sdk.feed.domain.usecase;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.SessionRepository;
import com.zenvitec.lib.BuzzLog;

import javax.inject.Inject;

/**
 * Makes sure a session key is stored: a key younger than a day is kept, otherwise a new one is
 * requested. Later requests read the stored key through the session-key collector.
 */
public class InitializeSessionUsecase {
    private static final String TAG = "InitializeSessionUsecase";

    private final SessionRepository sessionRepository;

    @Inject
    public InitializeSessionUsecase(SessionRepository sessionRepository) {
        this.sessionRepository = sessionRepository;
    }

    public void execute() {
        sessionRepository.getSessionKey(new RequestCallback<String>() {
            @Override
            public void onSuccess(String sessionKey) {
                BuzzLog.d(TAG, "session initialized");
            }

            @Override
            public void onFailure(Throwable throwable) {
                BuzzLog.e(TAG, "session initialization failed", throwable);
            }
        });
    }
}
