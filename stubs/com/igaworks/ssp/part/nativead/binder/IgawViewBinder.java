/* Stand-in for the IGAWorks SSP SDK (not served): only the members this project calls; loads answer "no fill", never any network. */
package com.igaworks.ssp.part.nativead.binder;

public final class IgawViewBinder {
    private IgawViewBinder() {
    }

    public static final class Builder {
        public Builder(int nativeAdViewId) {
        }

        public Builder iconImageViewId(int id) {
            return this;
        }

        public Builder descViewId(int id) {
            return this;
        }

        public Builder mainImageViewId(int id) {
            return this;
        }

        public Builder titleViewId(int id) {
            return this;
        }

        public Builder callToActionId(int id) {
            return this;
        }

        public IgawViewBinder build() {
            return new IgawViewBinder();
        }
    }
}
