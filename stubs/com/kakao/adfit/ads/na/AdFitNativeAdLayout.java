/* Stand-in for Kakao AdFit (not served): only the members this project calls; loads answer "no fill", never any network. */
package com.kakao.adfit.ads.na;

import android.view.View;

public final class AdFitNativeAdLayout {
    private final AdFitNativeAdView containerView;
    private final View titleView;
    private final View profileNameView;

    private AdFitNativeAdLayout(Builder builder) {
        this.containerView = builder.containerView;
        this.titleView = builder.titleView;
        this.profileNameView = builder.profileNameView;
    }

    public AdFitNativeAdView getContainerView() {
        return containerView;
    }

    public View getTitleView() {
        return titleView;
    }

    public View getProfileNameView() {
        return profileNameView;
    }

    public static final class Builder {
        private final AdFitNativeAdView containerView;
        private View titleView;
        private View profileNameView;

        public Builder(AdFitNativeAdView containerView) {
            this.containerView = containerView;
        }

        public Builder setTitleView(View view) {
            this.titleView = view;
            return this;
        }

        public Builder setBodyView(View view) {
            return this;
        }

        public Builder setProfileIconView(View view) {
            return this;
        }

        public Builder setProfileNameView(View view) {
            this.profileNameView = view;
            return this;
        }

        public Builder setMediaView(AdFitMediaView view) {
            return this;
        }

        public Builder setCallToActionButton(View view) {
            return this;
        }

        public AdFitNativeAdLayout build() {
            return new AdFitNativeAdLayout(this);
        }
    }
}
