/*
 * Builds the player's media source for a direct video URL, choosing by the content type ExoPlayer
 * infers from the URI. HLS streams go through a plain data source and other content goes through
 * the cache data source factory. Any other type leaves mediaSource null. The base VideoAdView
 * reads mediaSource in onShow and prepares the player with it in loadMedia, so initMediaSource has
 * to run before those calls.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.itemview.video;

import android.content.Context;
import android.net.Uri;

import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.itemview.mvp.CampaignItemContract;
import com.zenvitec.exoplayer2.VideoCacheUtils;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public abstract class DirectVideoAdView extends VideoAdView<CampaignItemContract.DirectVideoAdPresenter> implements CampaignItemContract.DirectVideoAdView {

    public DirectVideoAdView(Context context) { super(context); }

    @Override
    public void initMediaSource(String videoUrl) {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        String userAgent = Util.getUserAgent(context, context.getPackageName());
        DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(context, userAgent, bandwidthMeter);
        Uri contentUri = Uri.parse(videoUrl);
        // ExoPlayer infers the type from the URI path, so a path ending in ".m3u8" gives TYPE_HLS
        // and one ending in ".mp4" gives TYPE_OTHER.
        switch (Util.inferContentType(contentUri)) {
            case C.TYPE_HLS:
                mediaSource = new HlsMediaSource.Factory(defaultDataSourceFactory).createMediaSource(contentUri);
                break;
            case C.TYPE_OTHER: {
                // Other (non-streaming) content is loaded through a cache data source factory.
                CacheDataSourceFactory cacheDataSourceFactory = VideoCacheUtils.makeCacheDataSourceFactory(context);
                mediaSource = new ExtractorMediaSource.Factory(cacheDataSourceFactory).createMediaSource(contentUri);
                break;
            }
            default:
                // DASH and SmoothStreaming end up here. With a null source, onShow tells the
                // presenter that no media exists, and a play request in the idle state reports
                // onFailureAtFirstPlay.
                mediaSource = null;
                break;
        }
    }

}
