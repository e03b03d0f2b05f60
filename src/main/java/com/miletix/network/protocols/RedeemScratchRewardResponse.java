/*
 * Holds a float balance and a notice string, which default to 0 and null.
 */
package com.miletix.network.protocols;

public class RedeemScratchRewardResponse {

    float currentBalance;
    String notice;

    public float getCurrentBalance() {
        return currentBalance;
    }

    public String getNotice() {
        return notice;
    }
}
