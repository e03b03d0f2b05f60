/*
 * Turns a raw campaign JSON object into a Gson map tagged with a creative type. The first present
 * key among native_ad, web_html and banner selects that nested object. Otherwise the whole object
 * becomes a filterable image. The chosen object is changed in place. Returns null when a nested
 * value isn't an object.
 */
package com.zenvitec.locker;

import com.zenvitec.buzzcore.model.creative.Creative;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class RawCampaignParser {
	public static Map<String, Object> parseCreativeFromRawCampaign(JSONObject rawCampaign) {
		try {
			if (rawCampaign.has("native_ad")) {
				rawCampaign = rawCampaign.getJSONObject("native_ad");
				rawCampaign.put("type", Creative.Type.SDK.toString());
			} else if (rawCampaign.has("web_html")) {
				rawCampaign = rawCampaign.getJSONObject("web_html");
				rawCampaign.put("type", Creative.Type.HTML.toString());
			} else if (rawCampaign.has("banner")) {
				rawCampaign = rawCampaign.getJSONObject("banner");
				rawCampaign.put("type", Creative.Type.BANNER_SDK.toString());
			} else {
				rawCampaign.put("type", Creative.Type.IMAGE.toString());
				rawCampaign.put("filterable", true);
			}

			return new Gson().fromJson(rawCampaign.toString(), Map.class);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
