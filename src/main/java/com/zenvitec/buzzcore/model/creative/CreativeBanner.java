package com.zenvitec.buzzcore.model.creative;

import com.google.gson.annotations.SerializedName;

/**
 * A banner served by an ad network SDK (network ADFIT, BRAVOTRA, ...).
 */
public class CreativeBanner extends Creative {
    @SerializedName("network")
    protected String network;

    @SerializedName("placement_id")
    protected String placementId;

    public String getNetwork() {
        return network;
    }

    public String getPlacementId() {
        return placementId;
    }
}
