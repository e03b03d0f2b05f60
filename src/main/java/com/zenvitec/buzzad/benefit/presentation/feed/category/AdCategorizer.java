package com.zenvitec.buzzad.benefit.presentation.feed.category;

import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;

import java.util.List;

/**
 * Sorts a feed's ads into categories: the default one holding every ad, then the others in the
 * order they were met.
 */
public interface AdCategorizer {
    FeedCategory getDefaultCategory();

    List<FeedCategory> categories();

    void categorize(List<NativeAd> nativeAds);

    void onFailedToLoadAds();

    int getLastLoadedAdsCount(FeedCategory category);

    List<NativeAd> getAds(FeedCategory category);
}
