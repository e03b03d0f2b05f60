package com.zenvitec.buzzcore.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvitec.buzzcore.model.adnetwork.nativead.BaseNativeSdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Campaigns the user asked not to see again (kept by id and, for network ads, by title), and the
 * words no ad may contain.
 */
public class CampaignFilter {
    private static final String PREF_NAME = "BuzzCampaignFilter";
    private static final String KEY_IDS = "filtered_campaign_ids";
    private static final String KEY_TITLES = "filtered_sdk_titles";

    private static final List<String> filteringWords = new ArrayList<>();

    private final SharedPreferences preferences;

    public CampaignFilter(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void setFilteringWords(Collection<String> words) {
        filteringWords.clear();
        for (String word : words) {
            if (word != null && !word.trim().isEmpty()) {
                filteringWords.add(word.trim().toLowerCase(Locale.ROOT));
            }
        }
    }

    /**
     * True when any of the texts contains a filtering word (case is ignored).
     */
    public static synchronized boolean containsFilteringWords(String... texts) {
        if (texts == null) {
            return false;
        }
        for (String text : texts) {
            if (text == null) {
                continue;
            }
            String lower = text.toLowerCase(Locale.ROOT);
            for (String word : filteringWords) {
                if (lower.contains(word)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Hides the campaign from now on; for a network ad its current title is hidden too.
     */
    public void addCampaignToFilter(BaseCampaign campaign) {
        Set<String> ids = new HashSet<>(preferences.getStringSet(KEY_IDS, new HashSet<String>()));
        ids.add(Long.toString(campaign.getId()));
        SharedPreferences.Editor editor = preferences.edit().putStringSet(KEY_IDS, ids);
        if (campaign.getCreative() instanceof com.zenvitec.buzzcore.model.creative.CreativeSdk) {
            BaseNativeSdk sdk = ((com.zenvitec.buzzcore.model.creative.CreativeSdk) campaign.getCreative()).getNativeSdk();
            if (sdk != null && sdk.getTitle() != null && !sdk.getTitle().isEmpty()) {
                Set<String> titles = new HashSet<>(preferences.getStringSet(KEY_TITLES, new HashSet<String>()));
                titles.add(sdk.getTitle());
                editor.putStringSet(KEY_TITLES, titles);
            }
        }
        editor.apply();
    }

    public boolean isCampaignFilteredOut(BaseCampaign campaign) {
        return preferences.getStringSet(KEY_IDS, new HashSet<String>()).contains(Long.toString(campaign.getId()));
    }

    public boolean isSdkAdFilteredOut(BaseNativeSdk sdk) {
        String title = sdk.getTitle();
        return title != null && preferences.getStringSet(KEY_TITLES, new HashSet<String>()).contains(title);
    }
}
