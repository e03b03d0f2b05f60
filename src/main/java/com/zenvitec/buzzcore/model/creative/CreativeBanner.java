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

    /** Image shown behind a creative that does not fill the screen; may be empty. */
    @SerializedName("background")
    protected String background;

    public String getNetwork() {
        return network;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getBackground() {
        return background;
    }
}
