/* Stand-in for the Yandex Mobile Ads SDK (not served): only the members this project calls; loads answer "no fill", never any network. */
package com.yandex.mobile.ads.nativeads;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class NativeAdViewBinder {
    private final View nativeAdView;

    private NativeAdViewBinder(View nativeAdView) {
        this.nativeAdView = nativeAdView;
    }

    public View getNativeAdView() {
        return nativeAdView;
    }

    public static final class Builder {
        private final View nativeAdView;

        public Builder(View nativeAdView) {
            this.nativeAdView = nativeAdView;
        }

        public Builder setTitleView(TextView view) {
            return this;
        }

        public Builder setBodyView(TextView view) {
            return this;
        }

        public Builder setImageView(ImageView view) {
            return this;
        }

        public Builder setIconView(ImageView view) {
            return this;
        }

        public Builder setCallToActionView(Button view) {
            return this;
        }

        public Builder setSponsoredView(TextView view) {
            return this;
        }

        public Builder setAgeView(TextView view) {
            return this;
        }

        public Builder setWarningView(TextView view) {
            return this;
        }

        public Builder setDomainView(TextView view) {
            return this;
        }

        public NativeAdViewBinder build() {
            return new NativeAdViewBinder(nativeAdView);
        }
    }
}
