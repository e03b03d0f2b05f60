package com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource;

import com.zenvitec.buzzscreen.sdk.feed.data.model.Ad;
import com.zenvitec.buzzscreen.sdk.feed.data.model.AdsParams;

import java.util.List;
import java.util.concurrent.Future;

public interface AdsDataSource {
    /**
     * The ads the server allocates for the params; the Future fails when the server answers none.
     */
    Future<List<Ad>> getAdList(AdsParams params);
}
