package com.zenvitec.buzzscreen.sdk.feed.domain.usecase;

import android.util.Pair;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentsParams;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.CampaignRepository;

import java.util.List;

import javax.inject.Inject;

/**
 * One page of articles and the query key of the next page (null after the last page).
 */
public class FetchContentsUseCase {
    private final CampaignRepository campaignRepository;

    @Inject
    public FetchContentsUseCase(CampaignRepository campaignRepository) {
        this.campaignRepository = campaignRepository;
    }

    public void execute(ContentsParams params, RequestCallback<Pair<List<Campaign>, String>> callback) {
        campaignRepository.getContents(params, callback);
    }
}
