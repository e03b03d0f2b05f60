/*
 * Carries bonus carats, a current balance and a notice; the two floats default to 0 and the notice
 * to null.
 */
package com.miletix.network.protocols;

public class ClaimScratchRewardResponse {

    float bonusCarats;
    float currentBalance;
    String notice;

    public float getBonusCarats() {
        return bonusCarats;
    }

    public float getCurrentBalance() {
        return currentBalance;
    }

    public String getNotice() {
        return notice;
    }
}
