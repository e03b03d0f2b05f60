package com.zenvitec.buzzscreen.sdk.tutorial;

/**
 * The app's choice of interactive guide on the lock screen: on or off, which guide, and
 * optionally the app's own guide view.
 */
public class InteractiveGuideConfig {
    public enum Type {
        Navigation,
        Migration
    }

    /** Makes the app's own guide view in place of the SDK's. */
    public interface ViewProvider {
        BaseLockerInteractiveGuideFragment newFragment();
    }

    private final boolean enabled;
    private final Type type;
    private final ViewProvider viewProvider;

    private InteractiveGuideConfig(Builder builder) {
        this.enabled = builder.enabled;
        this.type = builder.type;
        this.viewProvider = builder.viewProvider;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Type getType() {
        return type;
    }

    public ViewProvider getViewProvider() {
        return viewProvider;
    }

    public static class Builder {
        private boolean enabled = false;
        private Type type = Type.Navigation;
        private ViewProvider viewProvider;

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setViewProvider(ViewProvider viewProvider) {
            this.viewProvider = viewProvider;
            return this;
        }

        public InteractiveGuideConfig build() {
            return new InteractiveGuideConfig(this);
        }
    }
}
