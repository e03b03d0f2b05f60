package com.zenvitec.baro.common;

import com.zenvitec.baro.BuzzSDKInternal;
import com.zenvitec.baro.api.ApiService;
import com.zenvitec.baro.api.IconItem;
import com.zenvitec.baro.api.RetrofitFactory;
import com.zenvitec.baro.data.AdParamsFactory;
import com.zenvitec.baro.data.model.mapper.AdsMapper;
import com.zenvitec.baro.data.repository.AdDataAdapter;
import com.zenvitec.baro.data.repository.TrackingAdapter;
import com.zenvitec.baro.data.source.AdRemoteDataSource;
import com.zenvitec.baro.data.source.TrackingRemoteDataSource;
import com.zenvitec.baro.log.request.AdRepository2;
import com.zenvitec.baro.log.request.UserRepository;
import com.zenvitec.baro.log.service.ReportService;
import com.zenvitec.core.util.params.ParamsMapper;

import retrofit2.Retrofit;

/**
 * The ad server clients, made once against BuzzSDKInternal's server url: ads, trackers and
 * SDK reports.
 */
public class AdapterConfig {
    private final ReportService reportService;
    private final UserRepository userRepository;
    private final AdRepository2 adRepository;

    public AdapterConfig() {
        Retrofit retrofit = RetrofitFactory.create(BuzzSDKInternal.getApiServerUrl());
        reportService = new TrackingAdapter(new TrackingRemoteDataSource(retrofit.create(ApiService.class)));
        userRepository = new UserRepository(reportService);
        adRepository = new AdRepository2(new AdDataAdapter(
                new AdRemoteDataSource(retrofit.create(IconItem.class), new ParamsMapper(AdParamsFactory.createParams())),
                new AdsMapper()));
    }

    /**
     * Fires tracker urls.
     */
    public UserRepository getUserRepository() {
        return userRepository;
    }

    public UserRepository getTrackingClient() {
        return userRepository;
    }

    /**
     * Sends SDK campaign reports.
     */
    public ReportService getEventLogger() {
        return reportService;
    }

    public ReportService getReportingClient() {
        return reportService;
    }

    public AdRepository2 getAdRepository() {
        return adRepository;
    }
}
