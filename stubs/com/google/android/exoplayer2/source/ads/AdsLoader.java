package com.google.android.exoplayer2.source.ads;

import com.google.android.exoplayer2.Player;

/** Stand-in for ExoPlayer (com.google.android.exoplayer:*, not served here): loads the ads played around the content. */
public interface AdsLoader {
    void setPlayer(Player player);

    void release();
}
