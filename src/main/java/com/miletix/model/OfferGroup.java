/*
 * Serves a list of Offer entries to the hybrid-orientation recycler as orientation type 1.
 * getItems and getOffers return the same list, which starts out null.
 */
package com.miletix.model;

import com.miletix.control.ItemGroup;

import java.util.ArrayList;
import java.util.List;

public class OfferGroup extends GroupForHybridOrientationRecycler implements ItemGroup {
    ArrayList<Offer> offers;

    @Override
    public int getItemOrientationType() {
        return 1;
    }

    @Override
    public List<Offer> getItems() {
        return offers;
    }

    public ArrayList<Offer> getOffers() {
        return offers;
    }
}
