/* Stand-in for Kakao AdFit (not served): only the members this project calls; loads answer "no fill", never any network. */
package com.kakao.adfit.ads.na;

public final class AdFitNativeAdRequest {
    private AdFitNativeAdRequest() {
    }

    public static final class Builder {
        public Builder setTestModeEnabled(boolean enabled) {
            return this;
        }

        public Builder setAdInfoIconPosition(AdFitAdInfoIconPosition position) {
            return this;
        }

        public Builder setVideoAutoPlayPolicy(AdFitVideoAutoPlayPolicy policy) {
            return this;
        }

        public AdFitNativeAdRequest build() {
            return new AdFitNativeAdRequest();
        }
    }
}
