package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.presenter;

import com.zenvitec.buzzcore.model.creative.CreativeNative;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;

/**
 * A native ad row served by the ad server.
 */
public class FeedNativeAdPresenter extends FeedItemPresenter<CreativeNative> {
    public FeedNativeAdPresenter(Campaign campaign, String placeKey) {
        super(campaign, placeKey, CreativeNative.class);
    }

    @Override
    public Asset parseCreativeToAsset() {
        Asset asset = new Asset();
        asset.setTitle(creative.getTitle());
        asset.setDescription(creative.getDescription());
        asset.setImageUrl(creative.getImageUrl());
        asset.setIconUrl(creative.getIconUrl());
        asset.setSize(creative.getWidth(), creative.getHeight());
        asset.setCallToAction(creative.getCallToAction());
        asset.setAdchoiceUrl(creative.getAdchoiceUrl());
        return asset;
    }
}
