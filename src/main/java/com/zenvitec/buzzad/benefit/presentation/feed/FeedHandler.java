package com.zenvitec.buzzad.benefit.presentation.feed;

import androidx.annotation.Nullable;

import com.zenvitec.buzzad.benefit.core.ad.AdError;
import com.zenvitec.buzzad.benefit.core.unit.UnitManager;
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.dagger.base.qualifier.AppId;

import java.util.List;

import javax.inject.Inject;

/**
 * Preloads a feed unit's ads and articles before its screen opens, keeping them in the holder the
 * feed screen starts from, and tells what was loaded: counts, the first article and the reward
 * the ads can still give.
 */
public class FeedHandler {

    public interface FeedPreloadListener {
        void onPreloaded();

        void onError(AdError error);
    }

    @Inject
    FeedConfig feedConfig;
    @Inject
    PrivacyPolicyManager privacyPolicyManager;
    @Inject
    UnitManager unitManager;
    @Inject
    @AppId
    String appId;

    @Inject
    public FeedHandler(FeedConfig feedConfig, UnitManager unitManager, @AppId String appId, PrivacyPolicyManager privacyPolicyManager) {
        this.feedConfig = feedConfig;
        this.unitManager = unitManager;
        this.appId = appId;
        this.privacyPolicyManager = privacyPolicyManager;
    }

    /**
     * Loads the first page of the unit's ads (and articles, if on) and keeps them for the feed.
     */
    public void preload(final FeedPreloadListener listener) {
        final FeedObjectsLoader loader = new FeedObjectsLoader(feedConfig);
        loader.setOnFeedObjectsLoadedListener(new FeedObjectsLoader.OnFeedObjectsLoadedListener() {
            @Override
            public void onError(AdError error) {
                listener.onError(error);
            }

            @Override
            public void onFeedObjectsLoaded(List<NativeAd> nativeAds, List<NativeArticle> nativeArticles) {
                Injection.getPrimaryHolder().update(feedConfig.getUnitId(), loader, nativeAds, nativeArticles);
                listener.onPreloaded();
            }
        });
        loader.load(true);
    }

    @Nullable
    private FeedObjectsHolder.FeedObjects getFeedObjects() {
        return Injection.getPrimaryHolder().get(feedConfig.getUnitId());
    }

    public int getAdsSize() {
        FeedObjectsHolder.FeedObjects objects = getFeedObjects();
        return objects == null || objects.getAds() == null ? 0 : objects.getAds().size();
    }

    public int getArticlesSize() {
        FeedObjectsHolder.FeedObjects objects = getFeedObjects();
        return objects == null || objects.getArticles() == null ? 0 : objects.getArticles().size();
    }

    @Nullable
    public NativeArticle getFirstNativeArticle() {
        FeedObjectsHolder.FeedObjects objects = getFeedObjects();
        if (objects == null || objects.getArticles() == null || objects.getArticles().isEmpty()) {
            return null;
        }
        return objects.getArticles().iterator().next();
    }

    /**
     * The sum of the rewards the loaded ads can still give.
     */
    public int getTotalReward() {
        FeedObjectsHolder.FeedObjects objects = getFeedObjects();
        if (objects == null || objects.getAds() == null) {
            return 0;
        }
        int total = 0;
        for (NativeAd nativeAd : objects.getAds()) {
            total += nativeAd.getAvailableReward();
        }
        return total;
    }
}
