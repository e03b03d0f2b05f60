/*
 * Holds two separate lists, scratch card groups and offer groups; both getters hand back the
 * stored ArrayList references, which are null until assigned.
 */
package com.miletix.network.protocols;

import com.miletix.model.OfferGroup;
import com.miletix.model.ScratchCardGroup;

import java.util.ArrayList;

public class GetOffersResponse {

    ArrayList<ScratchCardGroup> scratchCardGroups;
    ArrayList<OfferGroup> offerGroups;

    public ArrayList<OfferGroup> getOfferGroups() {
        return offerGroups;
    }

    public ArrayList<ScratchCardGroup> getScratchCardGroups() {
        return scratchCardGroups;
    }
}
