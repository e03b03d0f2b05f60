package com.google.android.exoplayer2.source.ads;

import android.net.Uri;
import android.view.ViewGroup;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Stand-in for ExoPlayer (com.google.android.exoplayer:*, not served here): content with ads from an ads loader. The player loads
 * the ad first (loadAds); the ad's media plays when the loader has one, else the content plays.
 */
public final class AdsMediaSource implements MediaSource {
    private final MediaSource contentMediaSource;
    private final AdsLoader adsLoader;

    public AdsMediaSource(MediaSource contentMediaSource, DataSource.Factory dataSourceFactory, AdsLoader adsLoader,
                          ViewGroup adUiViewGroup) {
        this.contentMediaSource = contentMediaSource;
        this.adsLoader = adsLoader;
    }

    public AdsMediaSource(MediaSource contentMediaSource, DataSource.Factory dataSourceFactory, AdsLoader adsLoader,
                          AdsLoader.AdViewProvider adViewProvider) {
        this.contentMediaSource = contentMediaSource;
        this.adsLoader = adsLoader;
    }

    public void loadAds(Runnable onLoaded) {
        adsLoader.loadAd(onLoaded);
    }

    @Override
    public Uri getUri() {
        Uri adMediaUri = adsLoader.getAdMediaUri();
        return adMediaUri != null ? adMediaUri : contentMediaSource.getUri();
    }
}
