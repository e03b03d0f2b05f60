package com.zenvitec.core.model.object;

import com.google.gson.annotations.SerializedName;

/**
 * A campaign served by the ad server itself (as opposed to one made locally); it expires after
 * its ttl, and names the network whose ad it carries when it is an SDK campaign.
 */
public class BuzzAd extends Campaign {
    @SerializedName("network")
    protected String network;

    public String getNetwork() {
        if (network == null && getCreative() instanceof Creative.Sdk) {
            return ((Creative.Sdk) getCreative()).getNetwork();
        }
        return network;
    }
}
