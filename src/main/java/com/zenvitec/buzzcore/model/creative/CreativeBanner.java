package com.zenvitec.buzzcore.model.creative;

import com.google.gson.annotations.SerializedName;
import com.zenvitec.buzzcore.model.adnetwork.AdnetworkFactory;
import com.zenvitec.buzzcore.model.adnetwork.banner.BannerSdkInterface;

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

    private transient BannerSdkInterface banner;
    private transient boolean bannerCreated;

    public String getNetwork() {
        return network;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getBackground() {
        return background;
    }

    /** The network's banner, made on first use; null when the network is unknown or not integrated. */
    public BannerSdkInterface getBanner() {
        if (!bannerCreated) {
            bannerCreated = true;
            banner = AdnetworkFactory.create(this);
        }
        return banner;
    }
}
