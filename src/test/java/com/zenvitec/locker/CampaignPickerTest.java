package com.zenvitec.locker;

import static org.junit.Assert.assertEquals;

import androidx.collection.LongSparseArray;

import com.google.gson.Gson;
import com.zenvitec.buzzscreen.sdk.Campaign;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The allocation settings' ad ratios: the first campaign alternates ads and content by
 * first_display_ratio, and the following slots repeat page_display_ratio (ads:content).
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignPickerTest {

    /** A campaign read from allocation JSON the way CampaignPool.addOrUpdateCampaigns reads it. */
    private static Campaign allocated(long id, boolean ad) throws Exception {
        JSONObject c = new JSONObject().put("id", id).put("name", "c" + id)
                .put("slot", "0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23")
                .put("started_at", 0).put("ended_at", 4102444800L)
                .put("first_display_weight", 1).put("first_display_priority", 0)
                .put("image_url", "https://img.example/" + id + ".jpg");
        if (!ad) {
            c.put("creative", new JSONObject().put("type", "NATIVE").put("title", "article " + id));
        }
        Campaign campaign = new Gson().fromJson(c.toString(), BuzzLocker.getInstance().getCustomCampaignClass());
        if (campaign.getRawCreative() == null) {
            campaign.setRawCreative(RawCampaignParser.parseCreativeFromRawCampaign(c));
        }
        return campaign;
    }

    private static List<Boolean> kinds(List<Campaign> picked) {
        List<Boolean> kinds = new ArrayList<>();
        for (Campaign campaign : picked) {
            kinds.add(campaign.isAd());
        }
        return kinds;
    }

    @Test
    public void adsAndContentFollowTheConfiguredRatios() throws Exception {
        LongSparseArray<Campaign> pool = new LongSparseArray<>();
        for (long id = 1; id <= 4; id++) {
            pool.put(id, allocated(id, true));
            pool.put(100 + id, allocated(100 + id, false));
        }
        CampaignPicker picker = new CampaignPicker();
        picker.configure("1:1", "2:1", 6);

        // Nothing shown yet: an ad comes first, then two ads to each content campaign.
        List<Boolean> adFirst = kinds(picker.selectCampaigns(pool, false));
        assertEquals(List.of(true, true, false, true, true, false), adFirst);

        // After an ad was shown first the 1:1 first ratio puts content first; the page ratio
        // then leads with the content slot.
        picker.onCampaignConsumed(true);
        List<Boolean> contentFirst = kinds(picker.selectCampaigns(pool, false));
        assertEquals(List.of(false, true, true, false, true, true), contentFirst);
    }
}
