/*
 * Plays a campaign's video ad from a single URL, choosing the player source from the URL's content
 * type. The landing URL and the readiness check come from a DirectVideoAdTracker.
 */
package com.zenvitec.locker;

import android.content.Context;
import android.net.Uri;

import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.video.tracker.DirectVideoAdTracker;
import com.zenvitec.exoplayer2.VideoCacheUtils;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

class DirectVideoAdManager extends VideoAdManager<DirectVideoAdTracker> {
    private String videoUrl;

    DirectVideoAdManager(Context context, Campaign campaign, String videoUrl) {
        super(context, campaign);

        this.videoUrl = videoUrl;
        // The tracker is created here, so getLandingUrl and isAdReady always have one to query.
        videoAdTracker = new DirectVideoAdTracker(context);
    }

    @Override
    void replay(Context context) {
        // Restarting from position 0 also restarts the reward progress counter. With no player, it
        // does nothing.
        if (player != null) {
            player.seekTo(0);
            play();
            startRewardProgressCounter();
        }
    }

    @Override
    String getLandingUrl() {
        return videoAdTracker.getLandingUrl();
    }

    @Override
    MediaSource createMediaSource(Context context) {
        DefaultBandwidthMeter bandwidthMeterA = new DefaultBandwidthMeter.Builder(context.getApplicationContext()).build();

        String appName = context.getPackageName();
        String userAgent = Util.getUserAgent(context, appName);
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context, userAgent, bandwidthMeterA);

        Uri uri = Uri.parse(videoUrl);
        // The type is inferred from the URI: a path ending in .m3u8 is HLS, and one ending in .mp4
        // is TYPE_OTHER. DASH, SmoothStreaming and unknown types yield null.
        int type = Util.inferContentType(uri);
        switch (type) {
            case C.TYPE_DASH:
                break;
            case C.TYPE_SS:
                break;
            case C.TYPE_HLS:
                // HLS streams through the bandwidth-metered data source, without caching.
                return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_OTHER:
                // Progressive files are read through the shared video cache instead of the metered
                // data source.
                CacheDataSourceFactory cacheDataSourceFactory = VideoCacheUtils.makeCacheDataSourceFactory(context);
                return new ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(uri);
            default:
                break;
        }

        return null;
    }

    @Override
    boolean isAdReady() {
        return videoAdTracker.isShowLandingPageOnOverlay();
    }
}
