/* Stand-in for the Appnext SDK (com.appnext, not served): only the members this project calls; loads answer "no fill", never any network. */
package com.appnext.nativeads;

public class NativeAdRequest {
    public enum CreativeType {
        ALL,
        STATIC_ONLY,
        VIDEO_ONLY
    }

    public NativeAdRequest setCreativeType(CreativeType creativeType) {
        return this;
    }
}
