package com.zenvitec.buzzcore.model.adnetwork;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Short texts the ad views show, in Korean on Korean devices and in English elsewhere.
 */
public class LocalString {
    private static final Map<String, String> EN = new HashMap<>();
    private static final Map<String, String> KO = new HashMap<>();

    static {
        EN.put("cpi", "Install");
        EN.put("vendor_list", "Vendor list");
        EN.put("privacy_policy", "Privacy policy");
        EN.put("participate_completed", "Participation completed");
        EN.put("player_error_cannot_play", "This video cannot be played.");
        KO.put("cpi", "설치하기");
        KO.put("vendor_list", "파트너 목록");
        KO.put("privacy_policy", "개인정보 처리방침");
        KO.put("participate_completed", "참여 완료");
        KO.put("player_error_cannot_play", "동영상을 재생할 수 없습니다.");
    }

    /**
     * The text for key in the device language; the key itself when there is none.
     */
    public static String get(String key) {
        Map<String, String> table = "ko".equals(Locale.getDefault().getLanguage()) ? KO : EN;
        String value = table.get(key);
        return value != null ? value : key;
    }
}
