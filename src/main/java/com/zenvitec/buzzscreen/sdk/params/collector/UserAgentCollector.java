package com.zenvitec.buzzscreen.sdk.params.collector;


import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

import javax.inject.Inject;

/**
 * The system HTTP user agent.
 */
@Key(ParamsKey.UserAgent)
public class UserAgentCollector implements Collector {

    @Inject
    public UserAgentCollector() {
    }

    @Override
    public String collect() {
        return System.getProperty("http.agent");
    }
}
