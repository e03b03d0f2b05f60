package com.zenvitec.buzzcore.utils;

import android.webkit.WebSettings;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BuzzUtils {
    /**
     * Length of a reward slot in seconds.
     */
    public static final int SLOT_SECONDS = 300;

    /**
     * Start (seconds) of the current 5-minute slot, moved by slotOffset slots,
     * e.g. 1352827500.
     */
    public static int getSlotTime(int slotOffset) {
        int now = TimeUtils.getCurrentTimestamp();
        return (now / SLOT_SECONDS + slotOffset) * SLOT_SECONDS;
    }

    /**
     * Check value sent with unlock, impression and reward requests: the SHA-1 hex of the values
     * joined by '|' in the given order. The server recomputes it over the values it receives.
     */
    public static String checkGenerate(String deviceId, String adId, String userId, String appKey,
                                       String campaignId, String campaignType, String campaignName,
                                       String ownerId, String isMedia, int slot, int reward, int baseReward) {
        String joined = deviceId + "|" + adId + "|" + userId + "|" + appKey + "|" + campaignId + "|"
                + campaignType + "|" + campaignName + "|" + ownerId + "|" + isMedia + "|" + slot + "|"
                + reward + "|" + baseReward;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] hash = digest.digest(joined.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * Settings every landing/ad web view shares; callers change what differs after.
     */
    public static WebSettings getCommonWebSettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        return settings;
    }
}
