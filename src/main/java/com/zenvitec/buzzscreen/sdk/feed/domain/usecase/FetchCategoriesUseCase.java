package com.zenvitec.buzzscreen.sdk.feed.domain.usecase;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentCategory;
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.CampaignRepository;

import java.util.List;

import javax.inject.Inject;

public class FetchCategoriesUseCase {
    private final CampaignRepository campaignRepository;

    @Inject
    public FetchCategoriesUseCase(CampaignRepository campaignRepository) {
        this.campaignRepository = campaignRepository;
    }

    public void execute(RequestCallback<List<ContentCategory>> callback) {
        campaignRepository.getCategories(callback);
    }
}
