/*
 * Serves a list of FeedOffer entries to the hybrid-orientation recycler as orientation type 2.
 * getItems and getOffers return the same list, which starts out null.
 */
package com.miletix.model;

import com.miletix.control.ItemGroup;

import java.util.ArrayList;
import java.util.List;

public class FeedGroupOffer extends GroupForHybridOrientationRecycler implements ItemGroup {
    ArrayList<FeedOffer> offers;

    @Override
    public int getItemOrientationType() {
        return 2;
    }

    @Override
    public List<FeedOffer> getItems() {
        return offers;
    }

    public ArrayList<FeedOffer> getOffers() {
        return offers;
    }
}
