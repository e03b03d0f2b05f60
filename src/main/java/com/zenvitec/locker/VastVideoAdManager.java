/*
 * Plays a VAST video ad from a raw ad response string using ExoPlayer with the IMA extension.
 * createMediaSource wraps a bundled asset clip as content in an AdsMediaSource whose ads come from
 * that response, and it creates a new ImaAdsLoader into the adsLoader field each time.
 * initializePlayer and replay attach the current loader to the player, and replay and
 * releasePlayer detach and release the old one. Clicks open clickUrl after the tracker has fired
 * its click-tracking URLs.
 */
package com.zenvitec.locker;

import android.content.Context;
import android.net.Uri;

import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.video.tracker.VastVideoAdTracker;
import com.zenvitec.exoplayer2.VideoAdViewWrapper;
import com.zenvitec.exoplayer2.VideoCacheUtils;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.util.List;

public class VastVideoAdManager extends VideoAdManager<VastVideoAdTracker> {

    private String adResponse;
    private String clickUrl;
    /**
     * Set by createMediaSource and nulled by releasePlayer. initializePlayer and replay call it
     * without a null check.
     */
    private ImaAdsLoader adsLoader;

    public VastVideoAdManager(Context context, Campaign campaign, String adResponse, String clickUrl, List<String> clickTrackingUrls) {
        super(context, campaign);
        this.adResponse = adResponse;
        this.clickUrl = clickUrl;

        // Replaces the base class tracker with one that knows this ad's click-tracking URLs.
        this.videoAdTracker = new VastVideoAdTracker(context, clickTrackingUrls);
    }

    @Override
    void replay(Context context) {
        // Without a player, replay does nothing.
        if (player != null) {

            if (adsLoader != null) {
                // The old loader is detached from the player before it is released, and only then
                // is a new one built by createMediaSource.
                adsLoader.setPlayer(null);
                adsLoader.release();
            }

            mediaSource = createMediaSource(context);
            // Relies on createMediaSource having set adsLoader. The player must be attached
            // before prepare so the ads load into this playback.
            adsLoader.setPlayer(player);
            player.prepare(mediaSource);
            this.play();
            // The reward progress counter restarts together with the new playback.
            startRewardProgressCounter();

        }
    }

    @Override
    void releasePlayer() {
        super.releasePlayer();
        // Runs after the base release. Nulling the field makes a second call skip this block.
        if (adsLoader != null) {
            adsLoader.setPlayer(null);
            adsLoader.release();
            adsLoader = null;
        }
    }

    @Override
    String getLandingUrl() {
        return clickUrl;
    }

    @Override
    void openLandingPage(String url) {
        // Tracking URLs are fired before the landing page opens.
        videoAdTracker.callClickTrackingUrls();
        super.openLandingPage(url);
    }


    @Override
    public void initializePlayer(Context context, boolean stopPlayer) {
        super.initializePlayer(context, stopPlayer);
        adsLoader.setPlayer(player);
    }

    @Override
    public VideoAdViewWrapper makeVideoAdViewWrapper(Context context, PlaceType placeType) {
        VideoAdViewWrapper videoAdViewWrapper = super.makeVideoAdViewWrapper(context, placeType);
        videoAdViewWrapper.hideReplayButtonInPlayEndLayout();
        return videoAdViewWrapper;
    }

    @Override
    boolean isAdReady() {
        // Readiness is delegated entirely to the tracker's overlay flag.
        return videoAdTracker.isShowLandingPageOnOverlay();
    }

    @Override
    MediaSource createMediaSource(Context context) {

        // Plays the bundled fade-out clip as content, with the ads taken from the VAST response.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(context.getApplicationContext()).build();
        // The user agent is built from the app's package name and is used for the content clip's
        // data source.
        String userAgent = Util.getUserAgent(context, context.getPackageName());
        DefaultDataSourceFactory dataSourceFactory =
                new DefaultDataSourceFactory(
                        context,
                        userAgent,
                        bandwidthMeter);
        adsLoader = new ImaAdsLoader.Builder(context).buildForAdsResponse(adResponse);
        Uri watermarkUri = Uri.fromFile(new File("//android_asset/buzz-exoplayer-videos/buzz-vast-fadeout.mp4"));

        MediaSource watermarkMediaSource =
                new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(watermarkUri);

        // Ad media is loaded through this cache-backed factory, while the content clip uses the
        // plain factory above.
        CacheDataSourceFactory cacheDataSourceFactory = VideoCacheUtils.makeCacheDataSourceFactory(context);

        // A new PlayerView is created here to act as the ad view provider; it is not added to any
        // layout in this method.
        return new AdsMediaSource(watermarkMediaSource, cacheDataSourceFactory, adsLoader,
                new PlayerView(context));
    }
}
