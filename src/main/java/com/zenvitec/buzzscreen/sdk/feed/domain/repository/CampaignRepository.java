package com.zenvitec.buzzscreen.sdk.feed.domain.repository;

import android.util.Pair;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.CampaignReporter;
import com.zenvitec.buzzscreen.sdk.feed.data.model.AdsParams;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentsParams;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentCategory;

import java.util.List;
import java.util.Map;

/**
 * Articles, ads and categories of the feed, and the reports users send about them.
 */
public interface CampaignRepository {
    /**
     * One page of articles with the query key of the next page (null after the last page).
     */
    void getContents(ContentsParams params, RequestCallback<Pair<List<Campaign>, String>> callback);

    void getCategories(RequestCallback<List<ContentCategory>> callback);

    /**
     * Ads that are live and loaded, ready to be shown. Runs on the caller's thread and blocks.
     */
    List<Campaign> getAds(AdsParams params) throws Exception;

    void reportCampaign(long campaignId, String campaignName, boolean isAd, Map<String, String> extraParams, String adReportData, CampaignReporter.ReportReason reportReason, RequestCallback<Long> callback);
}
