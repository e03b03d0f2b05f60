package com.zenvitec.buzzscreen.sdk.feed.data.model.mapper;

import com.zenvitec.buzzscreen.sdk.feed.data.model.Ad;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Turns the ads of v3/ads into feed campaigns marked as ads, read the same way as articles.
 */
public class AdDataMapper {
    private final Gson gson = new Gson();

    @Inject
    public AdDataMapper() {
    }

    public Campaign transform(Ad ad) {
        JsonObject json = gson.toJsonTree(ad).getAsJsonObject();
        json.addProperty("is_ad", true);
        return gson.fromJson(json, Campaign.class);
    }

    public List<Campaign> transform(List<Ad> ads) {
        List<Campaign> campaigns = new ArrayList<>();
        if (ads == null) {
            return campaigns;
        }
        for (Ad ad : ads) {
            campaigns.add(transform(ad));
        }
        return campaigns;
    }
}
