/*
 * Carries a referral URL and a description as plain strings, each null until set.
 */
package com.miletix.network.protocols;

public class GetReferralEventResponse {

    String referralUrl;
    String description;

    public String getDescription() {
        return description;
    }

    public String getReferralUrl() {
        return referralUrl;
    }
}
