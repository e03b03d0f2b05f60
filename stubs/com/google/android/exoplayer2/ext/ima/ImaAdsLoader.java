package com.google.android.exoplayer2.ext.ima;

import android.content.Context;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdsLoader;

/**
 * Stand-in for ExoPlayer's IMA extension (com.google.android.exoplayer:extension-ima and the IMA SDK,
 * not served here): it loads no ads (no fill), so only the content plays.
 */
public final class ImaAdsLoader implements AdsLoader {
    private Player player;

    private ImaAdsLoader() {
    }

    @Override
    public void setPlayer(Player player) {
        this.player = player;
    }

    @Override
    public void release() {
        player = null;
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public ImaAdsLoader buildForAdsResponse(String adsResponse) {
            return new ImaAdsLoader();
        }
    }
}
