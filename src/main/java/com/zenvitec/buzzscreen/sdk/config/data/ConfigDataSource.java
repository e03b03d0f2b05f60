package com.zenvitec.buzzscreen.sdk.config.data;

import com.zenvitec.buzzcore.data.RequestCallback;

import java.util.List;

public interface ConfigDataSource {
    void getConfigs(ConfigParams params, RequestCallback<List<Config>> callback);
}
