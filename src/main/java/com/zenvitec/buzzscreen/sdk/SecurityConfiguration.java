package com.zenvitec.buzzscreen.sdk;

import android.support.annotation.DrawableRes;

/**
 * How the swipe-to-unlock view over the lock screen looks: its background image and dim, and
 * whether it shows the clock and the description.
 */
public class SecurityConfiguration {
    @DrawableRes
    private final int backgroundResourceId;
    private final float backgroundDimAlpha;
    private final boolean showClock;
    private final boolean showDescription;

    private SecurityConfiguration(Builder builder) {
        this.backgroundResourceId = builder.backgroundResourceId;
        this.backgroundDimAlpha = builder.backgroundDimAlpha;
        this.showClock = builder.showClock;
        this.showDescription = builder.showDescription;
    }

    @DrawableRes
    public int getBackgroundResourceId() {
        return backgroundResourceId;
    }

    public float getBackgroundDimAlpha() {
        return backgroundDimAlpha;
    }

    public boolean isShowClock() {
        return showClock;
    }

    public boolean isShowDescription() {
        return showDescription;
    }

    public static class Builder {
        private int backgroundResourceId = 0;
        private float backgroundDimAlpha = 0.7f;
        private boolean showClock = true;
        private boolean showDescription = true;

        public Builder setBackgroundResourceId(@DrawableRes int backgroundResourceId) {
            this.backgroundResourceId = backgroundResourceId;
            return this;
        }

        public Builder setBackgroundDimAlpha(float backgroundDimAlpha) {
            this.backgroundDimAlpha = backgroundDimAlpha;
            return this;
        }

        public Builder setShowClock(boolean showClock) {
            this.showClock = showClock;
            return this;
        }

        public Builder setShowDescription(boolean showDescription) {
            this.showDescription = showDescription;
            return this;
        }

        public SecurityConfiguration build() {
            return new SecurityConfiguration(this);
        }
    }
}
