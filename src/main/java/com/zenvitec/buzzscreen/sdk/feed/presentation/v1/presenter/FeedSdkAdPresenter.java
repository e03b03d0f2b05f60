package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.presenter;

import com.zenvitec.buzzcore.model.adnetwork.nativead.BaseNativeSdk;
import com.zenvitec.buzzcore.model.creative.CreativeSdk;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;

/**
 * An ad row filled by an ad network's native SDK; the network reports its own impression.
 */
public class FeedSdkAdPresenter extends FeedItemPresenter<CreativeSdk> {
    public FeedSdkAdPresenter(Campaign campaign, String placeKey) {
        super(campaign, placeKey, CreativeSdk.class);
    }

    @Override
    public void handleImpression() {
        super.handleImpression();
        BaseNativeSdk nativeSdk = creative.getNativeSdk();
        if (nativeSdk != null) {
            nativeSdk.impression();
        }
    }

    @Override
    public Asset parseCreativeToAsset() {
        Asset asset = new Asset();
        BaseNativeSdk nativeSdk = creative.getNativeSdk();
        if (nativeSdk != null) {
            asset.setTitle(nativeSdk.getTitle());
            asset.setDescription(nativeSdk.getDescription());
            asset.setImageUrl(nativeSdk.getCoverUrl());
            asset.setIconUrl(nativeSdk.getIconUrl());
            asset.setCallToAction(nativeSdk.getCallToAction());
            asset.setAdchoiceView(nativeSdk.getAdchoiceView());
            asset.setSponsoredIconResourceId(nativeSdk.getSponsoredIconResourceId());
        }
        asset.setAdchoiceUrl(creative.getAdchoiceUrl());
        return asset;
    }
}
