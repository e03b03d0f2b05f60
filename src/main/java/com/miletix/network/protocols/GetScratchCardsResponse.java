/*
 * Couples a float balance with one ScratchCardGroup; the balance reads 0 and the group reads null
 * until assigned.
 */
package com.miletix.network.protocols;

import com.miletix.model.ScratchCardGroup;

public class GetScratchCardsResponse {

    float currentBalanace;
    ScratchCardGroup scratchCardGroup;

    public float getCurrentBalanace() {
        return currentBalanace;
    }

    public ScratchCardGroup getScratchCardGroup() {
        return scratchCardGroup;
    }
}
