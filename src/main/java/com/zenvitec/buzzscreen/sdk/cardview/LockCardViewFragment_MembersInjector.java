package com.zenvitec.buzzscreen.sdk.cardview;

import com.zenvitec.buzzscreen.sdk.model.eventbus.CampaignEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LockCardViewFragment_MembersInjector implements MembersInjector<LockCardViewFragment> {
    private final Provider<CampaignEventBus> campaignEventBusProvider;

    public LockCardViewFragment_MembersInjector(Provider<CampaignEventBus> campaignEventBusProvider) {
        this.campaignEventBusProvider = campaignEventBusProvider;
    }

    public static MembersInjector<LockCardViewFragment> create(Provider<CampaignEventBus> campaignEventBusProvider) {
        return new LockCardViewFragment_MembersInjector(campaignEventBusProvider);
    }

    @Override
    public void injectMembers(LockCardViewFragment instance) {
        injectCampaignEventBus(instance, campaignEventBusProvider.get());
    }

    public static void injectCampaignEventBus(LockCardViewFragment instance, CampaignEventBus campaignEventBus) {
        instance.campaignEventBus = campaignEventBus;
    }
}
