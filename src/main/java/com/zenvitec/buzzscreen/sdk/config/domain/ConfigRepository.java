package com.zenvitec.buzzscreen.sdk.config.domain;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.config.data.Config;
import com.zenvitec.buzzscreen.sdk.config.data.ConfigParams;

import java.util.List;

public interface ConfigRepository {
    void getConfigs(ConfigParams params, RequestCallback<List<Config>> callback);
}
