/*
 * Serves scratch cards to the hybrid-orientation recycler as orientation type 2. The cards are
 * bundled with a balance, mediation names, and counters for redeemable rewards, refresh interval,
 * remaining seconds, buyable and carats for more cards.
 */
package com.miletix.model;

import com.miletix.control.ItemGroup;

import java.util.ArrayList;
import java.util.List;

public class ScratchCardGroup extends GroupForHybridOrientationRecycler implements ItemGroup {
    float currentBalance;
    ArrayList<ScratchCard> scratchCards;
    ArrayList<String> mediation;
    int redeemableRewardCount;
    int refreshInterval;
    int remainingSeconds;
    int buyable;
    int caratsForMoreCards;

    public int getBuyable() {
        return buyable;
    }

    public int getCaratsForMoreCards() {
        return caratsForMoreCards;
    }

    public float getCurrentBalance() {
        return currentBalance;
    }

    @Override
    public int getItemOrientationType() {
        return 2;
    }

    @Override
    public List<ScratchCard> getItems() {
        return scratchCards;
    }

    public ArrayList<String> getMediation() {
        return mediation;
    }

    public int getRedeemableRewardCount() {
        return redeemableRewardCount;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    public ArrayList<ScratchCard> getScratchCards() {
        return scratchCards;
    }

    /**
     * Replaces the list that both getItems and getScratchCards return. The list is stored as
     * passed, so later edits by the caller show through.
     */
    public void setScratchCards(ArrayList<ScratchCard> scratchCards) {
        this.scratchCards = scratchCards;
    }
}
