package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** Stand-in for ExoPlayer (com.google.android.exoplayer:*, not served here): bandwidth estimate (none is made: the platform player streams on its own). */
public final class DefaultBandwidthMeter implements TransferListener {
    public DefaultBandwidthMeter() {
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public DefaultBandwidthMeter build() {
            return new DefaultBandwidthMeter();
        }
    }
}
