package com.zenvitec.buzzscreen.sdk.config.data;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.config.domain.ConfigRepository;

import java.util.List;

import javax.inject.Inject;

public class ConfigRepositoryImpl implements ConfigRepository {
    private final ConfigDataSource settingsDataSource;

    @Inject
    public ConfigRepositoryImpl(ConfigDataSource settingsDataSource) {
        this.settingsDataSource = settingsDataSource;
    }

    @Override
    public void getConfigs(ConfigParams params, RequestCallback<List<Config>> callback) {
        settingsDataSource.getConfigs(params, callback);
    }
}
