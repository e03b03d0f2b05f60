package com.zenvitec.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Which part of an allocated campaign becomes its creative, and of which type. */
@RunWith(RobolectricTestRunner.class)
public class RawCampaignParserTest {
    @Test
    public void nestedCreativesTakeTheirKind() throws Exception {
        JSONObject nativeAd = new JSONObject().put("id", 1).put("native_ad", new JSONObject().put("network", "mopub"));
        Map<String, Object> creative = RawCampaignParser.parseCreativeFromRawCampaign(nativeAd);
        assertEquals("SDK", creative.get("type"));
        assertEquals("mopub", creative.get("network"));

        JSONObject web = new JSONObject().put("id", 2).put("web_html", new JSONObject().put("html", "<p>hi</p>"));
        assertEquals("HTML", RawCampaignParser.parseCreativeFromRawCampaign(web).get("type"));

        JSONObject banner = new JSONObject().put("id", 3).put("banner", new JSONObject().put("size", "320x50"));
        assertEquals("BANNER_SDK", RawCampaignParser.parseCreativeFromRawCampaign(banner).get("type"));
    }

    @Test
    public void plainCampaignIsAFilterableImage() throws Exception {
        JSONObject plain = new JSONObject().put("id", 4).put("image_url", "https://img.example/4.jpg");
        Map<String, Object> creative = RawCampaignParser.parseCreativeFromRawCampaign(plain);
        assertEquals("IMAGE", creative.get("type"));
        assertEquals(Boolean.TRUE, creative.get("filterable"));
        assertEquals("https://img.example/4.jpg", creative.get("image_url"));
    }

    @Test
    public void malformedNestedCreativeGivesNothing() throws Exception {
        JSONObject broken = new JSONObject().put("id", 5).put("banner", "not an object");
        assertNull(RawCampaignParser.parseCreativeFromRawCampaign(broken));
    }
}
