package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.presenter;

import com.zenvitec.buzzcore.model.creative.CreativeNative;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;

/**
 * An article row.
 */
public class FeedNativeContentPresenter extends FeedItemPresenter<CreativeNative> {
    public FeedNativeContentPresenter(Campaign campaign, String placeKey) {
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
        return asset;
    }
}
