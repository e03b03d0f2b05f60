/* Stand-in for the Yandex Mobile Ads SDK (not served): only the members this project calls; loads answer "no fill", never any network. */
package com.yandex.mobile.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
