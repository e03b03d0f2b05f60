/*
 * Turns a campaign into the matching feed card model by inspecting its creative and its ad flag. A
 * native creative becomes a native ad item when the campaign is an ad and a content item
 * otherwise; an SDK creative becomes an SDK ad item whatever the flag says. Each branch copies
 * creative and campaign fields into the new item and sets its Type, and any other creative,
 * including none, yields null.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.mapper;

import android.support.annotation.Nullable;

import com.zenvitec.buzzcore.model.adnetwork.nativead.BaseNativeSdk;
import com.zenvitec.buzzcore.model.creative.CreativeNative;
import com.zenvitec.buzzcore.model.creative.CreativeSdk;
import com.zenvitec.buzzscreen.sdk.LandingType;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedContentItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedNativeAdItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedSdkAdItem;

public class FeedItemMapper {
    @Nullable
    public static FeedItem fromCampaign(Campaign campaign) {
        if (campaign.getCreative() instanceof CreativeNative && campaign.isAd()) {
            CreativeNative creativeNative = (CreativeNative) campaign.getCreative();
            FeedNativeAdItem adItem = new FeedNativeAdItem(campaign.getId());
            adItem.setTitle(creativeNative.getTitle());
            adItem.setDescription(creativeNative.getDescription());
            // The creative's own call to action wins once trimmed; if it is blank, the campaign's
            // value is used untrimmed. For example "  Install " gives "Install", while "   " falls
            // back to the campaign value.
            if (!creativeNative.getCallToAction().trim().isEmpty()) {
                adItem.setCta(creativeNative.getCallToAction().trim());
            } else {
                adItem.setCta(campaign.getCallToAction());
            }
            adItem.setImageUrl(creativeNative.getImageUrl());
            adItem.setWidth(creativeNative.getWidth());
            adItem.setHeight(creativeNative.getHeight());
            adItem.setIconUrl(creativeNative.getIconUrl());
            adItem.setAdchoiceUrl(creativeNative.getAdchoiceUrl());
            // Ads use the creative click URL both as the landing URL and as the click URL.
            adItem.setUrl(creativeNative.getClickUrl());
            adItem.setClickUrl(creativeNative.getClickUrl());
            adItem.setLandingType(LandingType.get(creativeNative.getLandingType()));
            adItem.setCreatedAt(campaign.getCreatedAt());
            adItem.setType(FeedItem.Type.NATIVE);
            adItem.setPayload(campaign.getPayload());
            adItem.setClickBeacons(campaign.getClickBeacons());
            adItem.setImpressionUrls(campaign.getImpressionUrls());
            adItem.setCampaignName(campaign.getName());
            adItem.setCreativeExtraData(creativeNative.getExtraData());
            adItem.setVideoId(creativeNative.getVideoId());
            return adItem;
        } else if (campaign.getCreative() instanceof CreativeNative && !campaign.isAd()) {
            CreativeNative creativeNative = (CreativeNative) campaign.getCreative();
            FeedContentItem contentItem = new FeedContentItem(campaign.getId());
            contentItem.setTitle(creativeNative.getTitle());
            contentItem.setDescription(creativeNative.getDescription());
            contentItem.setImageUrl(creativeNative.getImageUrl());
            contentItem.setWidth(creativeNative.getWidth());
            contentItem.setHeight(creativeNative.getHeight());
            contentItem.setChannelIconUrl(campaign.getChannel().getIconUrl());
            contentItem.setChannelName(campaign.getChannel().getName());
            contentItem.setChannelId(campaign.getChannel().getId());
            // Unlike ads, content opens the campaign's source URL, while clicks go through the
            // creative click URL.
            contentItem.setUrl(campaign.getSourceUrl());
            contentItem.setClickUrl(creativeNative.getClickUrl());
            contentItem.setLandingType(LandingType.get(creativeNative.getLandingType()));
            contentItem.setCreatedAt(campaign.getCreatedAt());
            // The category is optional; without one the category name stays null and the presenter
            // leaves it out of the meta text.
            if (campaign.getCategory() != null) {
                contentItem.setCategoryName(campaign.getCategory().getTranslation());
            }
            contentItem.setType(FeedItem.Type.CONTENT);
            contentItem.setPayload(campaign.getPayload());
            contentItem.setCleanMode(campaign.getCleanMode());
            contentItem.setImpressionUrls(campaign.getImpressionUrls());
            contentItem.setCampaignName(campaign.getName());
            contentItem.setCreativeExtraData(creativeNative.getExtraData());
            contentItem.setVideoId(creativeNative.getVideoId());
            return contentItem;
        } else if (campaign.getCreative() instanceof CreativeSdk) {
            CreativeSdk creativeSdk = (CreativeSdk) campaign.getCreative();
            BaseNativeSdk baseNativeSdk = creativeSdk.getNativeSdk();
            FeedSdkAdItem sdkAdItem = new FeedSdkAdItem(campaign.getId());
            // Without a native SDK object only the URL, landing, tracking and payload fields below
            // are set; title, description, images and call to action stay null.
            if (baseNativeSdk != null) {
                sdkAdItem.setBaseNativeSdk(baseNativeSdk);
                sdkAdItem.setTitle(baseNativeSdk.getTitle());
                sdkAdItem.setDescription(baseNativeSdk.getDescription());
                // Same call-to-action rule as the native ad branch, with the SDK object's own text
                // as the fallback.
                if (!creativeSdk.getCallToAction().trim().isEmpty()) {
                    sdkAdItem.setCta(creativeSdk.getCallToAction().trim());
                } else {
                    sdkAdItem.setCta(baseNativeSdk.getCallToAction());
                }
                sdkAdItem.setImageUrl(baseNativeSdk.getCoverUrl());
                sdkAdItem.setIconUrl(baseNativeSdk.getIconUrl());
                // Non-positive resource ids are skipped, leaving the item's sponsored icon field
                // untouched.
                if (baseNativeSdk.getSponsoredIconResourceId() > 0) {
                    sdkAdItem.setSponsoredIconResourceId(baseNativeSdk.getSponsoredIconResourceId());
                }
            }
            sdkAdItem.setUrl(creativeSdk.getClickUrl());
            sdkAdItem.setClickUrl(creativeSdk.getClickUrl());
            sdkAdItem.setLandingType(LandingType.get(creativeSdk.getLandingType()));
            sdkAdItem.setAdchoiceUrl(creativeSdk.getAdchoiceUrl());
            sdkAdItem.setCreatedAt(campaign.getCreatedAt());
            sdkAdItem.setType(FeedItem.Type.SDK);
            sdkAdItem.setPayload(campaign.getPayload());
            sdkAdItem.setClickBeacons(campaign.getClickBeacons());
            sdkAdItem.setImpressionUrls(campaign.getImpressionUrls());
            sdkAdItem.setCampaignName(campaign.getName());
            sdkAdItem.setCreativeExtraData(creativeSdk.getExtraData());
            return sdkAdItem;
        }
        // Reached for a creative of any other class or a null creative, so callers must handle a
        // null result.
        return null;
    }
}
