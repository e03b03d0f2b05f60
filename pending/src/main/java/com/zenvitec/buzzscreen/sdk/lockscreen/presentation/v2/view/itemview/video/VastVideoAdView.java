/*
 * Builds a VAST ad source by wrapping a bundled local content clip in an AdsMediaSource. That
 * source is driven by an ImaAdsLoader built from the given string through buildForAdsResponse. Ad
 * media loads through the cache data source factory, and the content clip loads through a plain
 * data source. The loader is kept in a field so that releasePlayer can release it after the base
 * class has released the player. On this view the player's end layout shows no replay button.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.itemview.video;

import android.content.Context;
import android.net.Uri;
import android.widget.FrameLayout;

import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.itemview.mvp.CampaignItemContract;
import com.zenvitec.exoplayer2.VideoCacheUtils;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;

public abstract class VastVideoAdView extends VideoAdView<CampaignItemContract.VastVideoAdPresenter> implements CampaignItemContract.VastVideoAdView {

    /**
     * Null until initMediaSource runs; after that it is owned by this view and released in
     * releasePlayer.
     */
    private ImaAdsLoader imaAdsLoader;

    public VastVideoAdView(Context context) { super(context); }

    @Override
    public void initView() {
        super.initView();
        // the playerView should hide the "replay" button when the player finishes.
        playerView.hideReplayButtonInPlayEndLayout();
    }

    @Override
    public void releasePlayer() {
        // The base release runs first. The loader is released afterwards, and only if
        // initMediaSource created one.
        super.releasePlayer();
        if(imaAdsLoader != null) {
            imaAdsLoader.release();
        }
    }

    @Override
    public void initMediaSource(String vastTagUrl) {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        String userAgent = Util.getUserAgent(context, context.getPackageName());
        DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(context, userAgent, bandwidthMeter);
        imaAdsLoader = new ImaAdsLoader.Builder(context).buildForAdsResponse(vastTagUrl);
        // A file URI to the asset path of the content clip, which the ads from the loader are
        // played around.
        Uri contentUri =
                Uri.fromFile(new File("//android_asset/buzz-exoplayer-videos/buzz-vast-fadeout.mp4"));
        ExtractorMediaSource extractorMediaSource =
                new ExtractorMediaSource.Factory(defaultDataSourceFactory).createMediaSource(contentUri);
        CacheDataSourceFactory cacheDataSourceFactory = VideoCacheUtils.makeCacheDataSourceFactory(context);
        // The new FrameLayout is handed to AdsMediaSource as the ad UI view group and is not
        // attached to any layout here.
        mediaSource = new AdsMediaSource(extractorMediaSource, cacheDataSourceFactory, imaAdsLoader, new FrameLayout(context));
    }

}
