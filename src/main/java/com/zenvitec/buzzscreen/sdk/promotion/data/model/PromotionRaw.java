package com.zenvitec.buzzscreen.sdk.promotion.data.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of apps/{appID}/promotions: the app's promotions as the server sends them.
 */
public class PromotionRaw {
    @SerializedName("promotions")
    private List<JsonObject> promotions;

    public List<JsonObject> getPromotions() {
        return promotions;
    }
}
