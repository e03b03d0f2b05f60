/* Stand-in for Facebook Audience Network (audience-network-sdk, not served): only the members this project calls; loads answer "no fill", never any network. */
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    void destroy();
}
