package com.google.android.exoplayer2.source.ads;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.Player;

/** Stand-in for ExoPlayer (com.google.android.exoplayer:*, not served here): loads the ads played around the content. */
public interface AdsLoader {
    void setPlayer(Player player);

    void release();

    /** Loads the ad, then runs onLoaded on the main thread (the stand-in's way for the player to wait for it). */
    default void loadAd(Runnable onLoaded) {
        onLoaded.run();
    }

    /** The media of the loaded ad, played in place of the content; null when there is no ad. */
    default Uri getAdMediaUri() {
        return null;
    }

    /** Where the ads' UI goes: the view group over the video and the views above it. */
    interface AdViewProvider {
        ViewGroup getAdViewGroup();

        View[] getAdOverlayViews();
    }
}
