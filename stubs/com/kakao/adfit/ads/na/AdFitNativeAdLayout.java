/* Stand-in for Kakao AdFit (not served): only the members this project calls; loads answer "no fill", never any network. */
package com.kakao.adfit.ads.na;

import android.view.View;

public final class AdFitNativeAdLayout {
    private final AdFitNativeAdView containerView;

    private AdFitNativeAdLayout(AdFitNativeAdView containerView) {
        this.containerView = containerView;
    }

    public AdFitNativeAdView getContainerView() {
        return containerView;
    }

    public static final class Builder {
        private final AdFitNativeAdView containerView;

        public Builder(AdFitNativeAdView containerView) {
            this.containerView = containerView;
        }

        public Builder setTitleView(View view) {
            return this;
        }

        public Builder setBodyView(View view) {
            return this;
        }

        public Builder setProfileIconView(View view) {
            return this;
        }

        public Builder setProfileNameView(View view) {
            return this;
        }

        public Builder setMediaView(AdFitMediaView view) {
            return this;
        }

        public Builder setCallToActionButton(View view) {
            return this;
        }

        public AdFitNativeAdLayout build() {
            return new AdFitNativeAdLayout(containerView);
        }
    }
}
