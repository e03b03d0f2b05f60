package com.zenvitec.buzzscreen.sdk.arcade;

import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.InitializeSessionUsecase;

import javax.inject.Inject;

/**
 * The arcade (games with ads between them) of the lock-screen SDK. Only what the SDK's component
 * injects is here; nothing in this build opens the arcade.
 */
public class Arcade {
    @Inject
    InitializeSessionUsecase initializeSessionUsecase;
}
