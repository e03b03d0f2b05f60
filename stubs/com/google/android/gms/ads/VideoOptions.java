/* Stand-in for Google Mobile Ads (play-services-ads, not served): only the members this project calls; loads answer "no fill", never any network. */
package com.google.android.gms.ads;

public final class VideoOptions {
    private VideoOptions() {
    }

    public static final class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
