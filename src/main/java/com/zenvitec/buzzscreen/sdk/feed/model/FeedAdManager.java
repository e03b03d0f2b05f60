package com.zenvitec.buzzscreen.sdk.feed.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SettingsCache;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SettingsCachePreferenceStore;
import com.zenvitec.buzzscreen.sdk.feed.data.model.AdsParams;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.CampaignRepository;
import com.zenvitec.buzzscreen.sdk.feed.presentation.CampaignRepositoryFactory;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;
import com.zenvitec.lib.BuzzLog;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Places ads between the feed's articles: one ad every (1000 / feed ratio) rows, the ratio being
 * the ads per thousand items the ad server last sent. Ads are fetched ahead in small batches and
 * handed out on the main thread.
 */
public class FeedAdManager {
    private static final String TAG = "FeedAdManager";
    /**
     * A loaded ad goes this many rows below the row being bound, out of sight.
     */
    static final int AD_OFFSET = 2;
    static final int BATCH_SIZE = 3;

    public interface AdLoadListener {
        /**
         * position: rows below the row bound most recently.
         */
        void onLoaded(Campaign campaign, int position);
    }

    private final CampaignRepository campaignRepository;
    private final SettingsCache settingsCache;
    private final Deque<Campaign> ads = new ArrayDeque<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean fetching;
    private AdLoadListener pendingListener;

    public FeedAdManager(Context context, PreferenceStore preferenceStore) {
        this(context, preferenceStore, new PrivacyPreferenceStore(preferenceStore));
    }

    public FeedAdManager(Context context, PreferenceStore preferenceStore, PrivacyPreferenceStore privacyPreferenceStore) {
        this(CampaignRepositoryFactory.newCampaignRepositoryForFeed(context, preferenceStore, privacyPreferenceStore),
                new SettingsCachePreferenceStore(preferenceStore));
    }

    FeedAdManager(CampaignRepository campaignRepository, SettingsCache settingsCache) {
        this.campaignRepository = campaignRepository;
        this.settingsCache = settingsCache;
    }

    /**
     * True once (1000 / ratio) rows have passed since the last ad; never while the ratio is 0.
     */
    public boolean isAdNeeded(int position, int lastAdPosition) {
        int ratio = settingsCache.getFeedRatio();
        if (ratio <= 0) {
            return false;
        }
        int interval = Math.max(1, 1000 / ratio);
        return position - lastAdPosition >= interval;
    }

    public void preload() {
        fetch();
    }

    /**
     * Hands out the next ad on the main thread, fetching more first when none is left. Only the
     * latest listener waits for a fetch in progress.
     */
    public void load(AdLoadListener listener) {
        Campaign ad = ads.poll();
        if (ad != null) {
            deliver(listener, ad);
            if (ads.isEmpty()) {
                fetch();
            }
            return;
        }
        pendingListener = listener;
        fetch();
    }

    private void deliver(final AdLoadListener listener, final Campaign ad) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoaded(ad, AD_OFFSET);
            }
        });
    }

    private void fetch() {
        if (fetching) {
            return;
        }
        fetching = true;
        final AdsParams params = new AdsParams();
        params.setSize(BATCH_SIZE);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<Campaign> fetched = null;
                try {
                    fetched = campaignRepository.getAds(params);
                } catch (Exception e) {
                    BuzzLog.e(TAG, "getAds", e);
                }
                final List<Campaign> result = fetched;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fetching = false;
                        if (result != null) {
                            ads.addAll(result);
                        }
                        if (pendingListener != null && !ads.isEmpty()) {
                            deliver(pendingListener, ads.poll());
                            pendingListener = null;
                        }
                    }
                });
            }
        });
    }
}
