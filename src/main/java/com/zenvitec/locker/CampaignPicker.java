/*
 * Builds the ordered list of campaigns for the lock screen's slots. selectCampaigns keeps the
 * displayable campaigns and shuffles them. It then chooses the first by lowest first-display
 * priority and a weighted draw, and fills the remaining slots from ad and non-ad lists following
 * the ratio set by configure. configure must run first to set slotCount; until then slotCount is 0
 * and only the first campaign is returned. onCampaignConsumed feeds the selector that breaks
 * ad/non-ad ties for the first slot.
 */
package com.zenvitec.locker;

import android.util.Pair;

import androidx.collection.LongSparseArray;

import com.zenvitec.buzzcore.utils.RandomCompat;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.selector.FixedRatioSelector;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.selector.NextCampaignSelector;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.selector.NextCampaignSelectorFactory;
import com.zenvitec.lib.BuzzLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

class CampaignPicker {
    final static String TAG = "com.zenvitec.locker.e";

    boolean enabled;

    /**
     * Decides ad versus non-ad when both kinds share the lowest priority in pickFirst; configure
     * replaces it.
     */
    private NextCampaignSelector selector;
    private int cycleLength;
    private int nonAdSlots;
    private int adSlots;
    private int slotCount;

    public CampaignPicker() {
        this.enabled = false;
        this.cycleLength = 1;
        this.enabled = true;
        this.selector = new FixedRatioSelector();
    }

    /**
     * Lower getFirstDisplayPriority values win. Only campaigns with the smallest value are kept,
     * and one of them is drawn with probability proportional to its getFirstDisplayWeight.
     */
    private Campaign pickFirst(ArrayList<Campaign> campaigns) {
        ArrayList<Campaign> pickedCampaigns = new ArrayList<>();
        long minPriority = Long.MAX_VALUE; // choose the campaign with the smallest priority value
        long totalWeight = 0;

        boolean hasAd = false;
        boolean hasNonAd = false;

        for (Campaign campaign : campaigns) {
            if (!campaign.canDisplayOnFirst()) {
                continue;
            }

            // A strictly smaller priority discards everything gathered so far. The check that
            // follows then adds this campaign as the first of the new group.
            if (minPriority > campaign.getFirstDisplayPriority()) {
                pickedCampaigns.clear();
                totalWeight = 0;
                minPriority = campaign.getFirstDisplayPriority();
                hasAd = false;
                hasNonAd = false;
            }

            if (minPriority == campaign.getFirstDisplayPriority()) {
                pickedCampaigns.add(campaign);
                totalWeight += campaign.getFirstDisplayWeight();

                if (campaign.isAd()) {
                    hasAd = true;
                } else {
                    hasNonAd = true;
                }
            }
        }

        // if both AD and REWARD are exists in the same priority, select by ADFlag
        // otherwise, just select a campaign among the same priority
        if (hasAd && hasNonAd) {
            // Keeps only the kind the selector asks for and recomputes the total weight over the
            // campaigns that remain.
            boolean adFlag = selector.isAd();
            totalWeight = 0;
            for (Iterator<Campaign> iterator = pickedCampaigns.iterator(); iterator.hasNext(); ) {
                Campaign campaign = iterator.next();
                if (campaign.isAd() == adFlag) {
                    totalWeight += campaign.getFirstDisplayWeight();
                } else {
                    iterator.remove();
                }
            }
        }

        // no campaigns exist
        if (pickedCampaigns.isEmpty()) {
            return null;
        }

        // Walks the list, subtracting weights until the draw goes negative. With weights 3 and 1,
        // a draw of 2 gives -1 at the first campaign, while a draw of 3 gives 0 and then -1 at the
        // second.
        long randomWeight = RandomCompat.nextLong(0, totalWeight);
        for (Campaign campaign : pickedCampaigns) {
            randomWeight -= campaign.getFirstDisplayWeight();
            if (randomWeight < 0) {
                return campaign;
            }
        }

        return null;
    }

    /**
     * Reads "a:b" as (a, b): "2:3" gives (2, 3), while "5" or "x:1" falls back to (1, 1). Parts
     * after the second are ignored.
     */
    Pair<Integer, Integer> parseRatio(String ratio) {
        int[] result = { 1, 1 };
        try {
            String[] temp = ratio.split(":");
            result[0] = Integer.parseInt(temp[0]);
            result[1] = Integer.parseInt(temp[1]);
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            // fall back to 1:1 when the ratio can't be parsed
            result[0] = 1;
            result[1] = 1;
        }

        return new Pair<>(result[0], result[1]);
    }

    ArrayList<Campaign> filterDisplayable(LongSparseArray<Campaign> pool) {
        ArrayList<Campaign> campaigns = new ArrayList<>();


        if ((pool == null || pool.size() == 0) || !enabled) {
            BuzzLog.w(TAG, "pool is empty");
            return campaigns;
        }

        for (int i = 0; i < pool.size(); i++) {
            Campaign campaign = pool.valueAt(i);
            // filter displayable campaigns for the first display
            if (campaign.canDisplayNow()) {
                campaigns.add(campaign);
            }
        }

        return campaigns;
    }

    public ArrayList<Campaign> selectCampaigns(LongSparseArray<Campaign> pool, boolean firstOnly) {
        ArrayList<Campaign> campaigns = new ArrayList<>();
        ArrayList<Campaign> candidates = filterDisplayable(pool);

        if (candidates.size() == 0) {
            BuzzLog.w(TAG, "targeted pool is empty");
            return campaigns;
        }

        // Shuffling randomizes the order that the weighted walk and the fallback below see.
        Collections.shuffle(candidates);

        Campaign firstCampaign = null;
        try {
            firstCampaign = pickFirst(candidates);
        } catch (Exception e) {
            BuzzLog.e(TAG, "get first error");
        }

        // When pickFirst finds nothing or throws, the first shuffled candidate is used.
        if (firstCampaign == null) {
            if (candidates.size() > 0) {
                firstCampaign = candidates.get(0);
            } else {
                return campaigns;
            }
        }

        campaigns.add(firstCampaign);

        if (firstOnly) {
            return campaigns;
        }

        // 처음을 제외한 슬롯들에 소팅

        ArrayList<Campaign> adCampaigns = new ArrayList<>();
        ArrayList<Campaign> nonAdCampaigns = new ArrayList<>();

        for (Campaign campaign : candidates) {
            if (campaign.getId() == firstCampaign.getId()) {
                continue;
            }

            if (!campaign.canDisplayOnRolling()) {
                continue;
            }

            if (campaign.isAd()) {
                adCampaigns.add(campaign);
            } else {
                nonAdCampaigns.add(campaign);
            }
        }

        // Marks each slot index, counting the first slot, as ad or non-ad. With ratio 2:3 (cycle
        // 5) and 7 slots, an ad first campaign gives ads at 0, 1, 5 and 6, and a non-ad first
        // campaign gives ads at 3 and 4.
        boolean[] adArray = new boolean[slotCount];
        Arrays.fill(adArray, false);

        if (firstCampaign.isAd()) {
            for (int i = 0; i < slotCount; i++) {
                if (i % cycleLength < adSlots) {
                    adArray[i] = true;
                }
            }
        } else {
            for (int i = 0; i < slotCount; i++) {
                if (i % cycleLength >= nonAdSlots) {
                    adArray[i] = true;
                }
            }
        }

        Iterator<Campaign> adIterator = adCampaigns.iterator();
        Iterator<Campaign> nonAdIterator = nonAdCampaigns.iterator();

        while (campaigns.size() < slotCount && (adIterator.hasNext() || nonAdIterator.hasNext())) {
            boolean isAd = adArray[campaigns.size()];

            // Takes from the slot's preferred list, falling back to the other list once the
            // preferred one is empty. The loop ends when the slots are full or both lists run out.
            if ((isAd && adIterator.hasNext()) || (!isAd && !nonAdIterator.hasNext())) {
                campaigns.add(adIterator.next());
            } else {
                campaigns.add(nonAdIterator.next());
            }
        }

        return campaigns;
    }

    void configure(String selectorType, String ratioStr, int slots) {
        // The selector type string is parsed with the same a:b rule as the slot ratio.
        this.selector = NextCampaignSelectorFactory.get(parseRatio(selectorType));

        Pair<Integer, Integer> ratio = parseRatio(ratioStr);
        this.adSlots = ratio.first;
        // The first number is the ad run length and the second is the non-ad run length. Their sum
        // is the cycle length used in selectCampaigns.
        this.nonAdSlots = ratio.second;

        this.slotCount = slots;
        this.cycleLength = this.adSlots + this.nonAdSlots;

        this.enabled = true;
    }

    void onCampaignConsumed(boolean is_ad) {
        selector.enqueueConsumedCampaign(is_ad);
    }
}
