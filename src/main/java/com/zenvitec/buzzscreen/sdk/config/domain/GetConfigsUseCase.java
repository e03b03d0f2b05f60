package com.zenvitec.buzzscreen.sdk.config.domain;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.config.data.Config;
import com.zenvitec.buzzscreen.sdk.config.data.ConfigParams;

import java.util.List;

import javax.inject.Inject;

/** Fetches the lock screen's server settings (v3/configs). */
public class GetConfigsUseCase {
    private final ConfigRepository repository;

    @Inject
    public GetConfigsUseCase(ConfigRepository repository) {
        this.repository = repository;
    }

    public void getConfigs(ConfigParams params, RequestCallback<List<Config>> callback) {
        repository.getConfigs(params, callback);
    }
}
