package com.zenvitec.buzzscreen.sdk.feed.data.repository;

import android.content.Context;
import android.util.Pair;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.CampaignReporter;
import com.zenvitec.buzzscreen.sdk.content.data.source.ContentsDataSource;
import com.zenvitec.buzzscreen.sdk.feed.data.model.Ad;
import com.zenvitec.buzzscreen.sdk.feed.data.model.AdsParams;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentCategoryResponse;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentsParams;
import com.zenvitec.buzzscreen.sdk.feed.data.model.mapper.AdDataMapper;
import com.zenvitec.buzzscreen.sdk.feed.data.model.mapper.ReportCampaignParamsMapper;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.AdsDataSource;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.CategoryDataSource;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.ChannelDataSource;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentCategory;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ReportCampaignParams;
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.CampaignRepository;
import com.zenvitec.buzzscreen.sdk.loader.CampaignLoaderImpl;
import com.zenvitec.buzzscreen.sdk.report.data.datasource.ReportDataSource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Articles come from the contents source without the channels the user blocked; ads come from the
 * ads source, without the expired ones and those whose creative cannot be loaded.
 */
public class CampaignRepositoryImpl implements CampaignRepository {
    private final Context context;
    private final AdsDataSource adsDataSource;
    private final ContentsDataSource contentsDataSource;
    private final CategoryDataSource categoryDataSource;
    private final ChannelDataSource channelDataSource;
    private final AdDataMapper adDataMapper;
    private final CampaignLoaderImpl<Campaign> campaignLoader;
    private final ReportDataSource reportDataSource;
    private final ReportCampaignParamsMapper reportCampaignParamsMapper;

    public CampaignRepositoryImpl(Context context, AdsDataSource adsDataSource, ContentsDataSource contentsDataSource,
                                  CategoryDataSource categoryDataSource, ChannelDataSource channelDataSource,
                                  AdDataMapper adDataMapper, CampaignLoaderImpl<Campaign> campaignLoader,
                                  ReportDataSource reportDataSource, ReportCampaignParamsMapper reportCampaignParamsMapper) {
        this.context = context;
        this.adsDataSource = adsDataSource;
        this.contentsDataSource = contentsDataSource;
        this.categoryDataSource = categoryDataSource;
        this.channelDataSource = channelDataSource;
        this.adDataMapper = adDataMapper;
        this.campaignLoader = campaignLoader;
        this.reportDataSource = reportDataSource;
        this.reportCampaignParamsMapper = reportCampaignParamsMapper;
    }

    @Override
    public void getContents(ContentsParams params, final RequestCallback<Pair<List<Campaign>, String>> callback) {
        contentsDataSource.getContents(params, new RequestCallback<Pair<List<Campaign>, String>>() {
            @Override
            public void onSuccess(final Pair<List<Campaign>, String> page) {
                channelDataSource.getBlockChannelIds(new RequestCallback<List<String>>() {
                    @Override
                    public void onSuccess(List<String> blockIds) {
                        callback.onSuccess(new Pair<>(withoutBlocked(page.first, new HashSet<>(blockIds)), page.second));
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onSuccess(page);
                    }
                });
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onFailure(throwable);
            }
        });
    }

    private static List<Campaign> withoutBlocked(List<Campaign> campaigns, Set<String> blockIds) {
        List<Campaign> result = new ArrayList<>();
        for (Campaign campaign : campaigns) {
            if (campaign.getChannel() == null || !blockIds.contains(String.valueOf(campaign.getChannel().getId()))) {
                result.add(campaign);
            }
        }
        return result;
    }

    @Override
    public void getCategories(final RequestCallback<List<ContentCategory>> callback) {
        categoryDataSource.getCategories(new RequestCallback<List<ContentCategoryResponse>>() {
            @Override
            public void onSuccess(List<ContentCategoryResponse> responses) {
                List<ContentCategory> categories = new ArrayList<>();
                for (ContentCategoryResponse response : responses) {
                    categories.add(new ContentCategory(response.getId(), response.getName(), response.getTranslation(), response.getIconUrl()));
                }
                callback.onSuccess(categories);
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onFailure(throwable);
            }
        });
    }

    @Override
    public List<Campaign> getAds(AdsParams params) throws Exception {
        List<Ad> ads = adsDataSource.getAdList(params).get();
        List<Campaign> campaigns = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Ad ad : ads) {
            // ttl counts in seconds from the time the ad was received; 0 means no limit.
            if (ad.getTtl() > 0 && ad.getAllocatedAt() + ad.getTtl() * 1000L < now) {
                continue;
            }
            Campaign campaign = adDataMapper.transform(ad);
            if (campaignLoader.load(campaign)) {
                campaigns.add(campaign);
            }
        }
        return campaigns;
    }

    @Override
    public void reportCampaign(final long campaignId, String campaignName, boolean isAd, Map<String, String> extraParams, String adReportData, CampaignReporter.ReportReason reportReason, final RequestCallback<Long> callback) {
        ReportCampaignParams params = new ReportCampaignParams(campaignId, campaignName, isAd, reportReason.getValue(), adReportData);
        reportDataSource.reportCampaign(reportCampaignParamsMapper.transform(params), extraParams)
                .subscribe(new Action() {
                    @Override
                    public void run() {
                        callback.onSuccess(campaignId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        callback.onFailure(throwable);
                    }
                });
    }
}
