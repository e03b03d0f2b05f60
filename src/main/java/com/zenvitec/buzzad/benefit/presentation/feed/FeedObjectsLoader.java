/*
 * Loads native ads and, when enabled, native articles, then hands both lists to one listener once
 * both requests have settled. load() clears earlier results and errors, starts the article request
 * (or sets an empty article list right away when articles are off), and then starts the ad
 * request. Each callback stores its list, or an empty list plus its error, and then calls
 * deliverIfComplete. That method reports an error only when ads failed and articles either failed
 * or are off; otherwise it delivers both lists. It clears the listener afterwards, so each
 * registration is notified at most once.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import com.zenvitec.buzzad.benefit.core.ad.AdError;
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle;
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticleLoader;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoaderParams;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FeedObjectsLoader {
    private final NativeAdLoader nativeAdLoader;
    private final NativeArticleLoader nativeArticleLoader;
    private final FeedConfig feedConfig;

    private List<NativeAd> nativeAds;
    private List<NativeArticle> nativeArticles;

    private OnFeedObjectsLoadedListener onFeedObjectsLoadedListener;
    /**
     * These are set only in the failure callbacks and reset by each load(). deliverIfComplete
     * reads them to choose between onError and onFeedObjectsLoaded.
     */
    private AdError adError;
    private AdError articleError;

    /**
     * Read from FeedConfig at construction. disableArticles can turn it off later, but nothing
     * here turns it back on.
     */
    private boolean articlesEnabled;

    // Notifies the listener once, after both ads and articles have finished loading
    private void deliverIfComplete() {
        // Without a listener, the results stay stored but nothing is delivered. Setting a listener
        // later does not trigger delivery by itself.
        if (onFeedObjectsLoadedListener == null) {
            return;
        }
        if (nativeAds == null || nativeArticles == null) {
            return;
        }
        // Example: if ads fail and articles load, onFeedObjectsLoaded gets an empty ad list plus
        // the articles. If ads load and articles fail, it gets the ads plus an empty article list.
        // Only both failing, or ads failing with articles off, leads to onError with the ad error.
        if (adError != null && (!articlesEnabled || articleError != null)) {
            onFeedObjectsLoadedListener.onError(adError);
            onFeedObjectsLoadedListener = null;
        } else {
            onFeedObjectsLoadedListener.onFeedObjectsLoaded(nativeAds, nativeArticles);
            // The listener is cleared here, so a second load() needs another
            // setOnFeedObjectsLoadedListener call before its results can be delivered.
            onFeedObjectsLoadedListener = null;
        }
    }

    public FeedObjectsLoader(FeedConfig feedConfig) {
        this(new NativeAdLoader(feedConfig.getUnitId()), new NativeArticleLoader(feedConfig.getUnitId()), feedConfig);
    }

    public FeedObjectsLoader(NativeAdLoader nativeAdLoader, NativeArticleLoader nativeArticleLoader, FeedConfig feedConfig) {
        this.nativeAdLoader = nativeAdLoader;
        this.nativeArticleLoader = nativeArticleLoader;
        this.feedConfig = feedConfig;
        this.articlesEnabled = feedConfig.isArticlesEnabled();
    }

    public void load(boolean refresh) {
        load(refresh, null, null);
    }

    public void load(boolean refresh, String revenueTypes, String cpsCategory) {
        // Resetting both lists to null marks both results as pending, so neither callback from
        // this load can deliver until the other has arrived.
        nativeAds = null;
        nativeArticles = null;

        adError = null;
        articleError = null;

        if (articlesEnabled) {
            nativeArticleLoader.loadArticles(new NativeArticleLoader.OnArticlesLoadedListener() {
                @Override
                public void onArticlesLoaded(Collection<NativeArticle> newArticles) {
                    nativeArticles = new ArrayList<>(newArticles);
                    deliverIfComplete();
                }

                @Override
                public void onLoadError(AdError error) {
                    nativeArticles = new ArrayList<>();
                    articleError = error;
                    deliverIfComplete();
                }
            }, 30, feedConfig.getArticleCategories(), refresh);
        } else {
            // With articles off, the article side counts as done with an empty list, so delivery
            // waits only on the ad request.
            nativeArticles = new ArrayList<>();
        }

        nativeAdLoader.loadAds(new NativeAdLoader.OnAdsLoadedListener() {
            @Override
            public void onAdsLoaded(Collection<NativeAd> collection) {
                nativeAds = new ArrayList<>(collection);
                deliverIfComplete();
            }

            @Override
            public void onLoadError(AdError error) {
                nativeAds = new ArrayList<>();
                adError = error;
                deliverIfComplete();
            }
        }, new NativeAdLoaderParams.Builder()
                .count(null)
                .imageTypesEnabled(feedConfig.isImageTypeEnabled())
                .refresh(refresh)
                .sdkTypeEnabled(true)
                .sdkBannerLargeTypeEnabled(true)
                .revenueTypes(revenueTypes)
                .cpsCategory(cpsCategory)
                .build()
        );
    }

    public void disableArticles() {
        this.articlesEnabled = false;
    }

    /**
     * The no-argument form always asks for a refresh.
     */
    public void load() {
        load(true);
    }

    public void setOnFeedObjectsLoadedListener(OnFeedObjectsLoadedListener onFeedObjectsLoadedListener) {
        this.onFeedObjectsLoadedListener = onFeedObjectsLoadedListener;
    }

    public interface OnFeedObjectsLoadedListener {
        void onError(AdError error);

        void onFeedObjectsLoaded(List<NativeAd> nativeAds, List<NativeArticle> nativeArticles);
    }
}
