/*
 * Wraps a list of ScratchReward objects; getScratchRewards returns the stored list reference
 * directly.
 */
package com.miletix.network.protocols;

import com.miletix.model.ScratchReward;

import java.util.ArrayList;

public class GetScratchRewardsResponse {

    ArrayList<ScratchReward> scratchRewards;

    public ArrayList<ScratchReward> getScratchRewards() {
        return scratchRewards;
    }
}
