package com.google.android.exoplayer2.source.ads;

import android.net.Uri;
import android.view.ViewGroup;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

/** Stand-in for ExoPlayer (com.google.android.exoplayer:*, not served here): content with ads from an ads loader; the stand-in loader has no ads, so the content plays. */
public final class AdsMediaSource implements MediaSource {
    private final MediaSource contentMediaSource;

    public AdsMediaSource(MediaSource contentMediaSource, DataSource.Factory dataSourceFactory, AdsLoader adsLoader,
                          ViewGroup adUiViewGroup) {
        this.contentMediaSource = contentMediaSource;
    }

    @Override
    public Uri getUri() {
        return contentMediaSource.getUri();
    }
}
