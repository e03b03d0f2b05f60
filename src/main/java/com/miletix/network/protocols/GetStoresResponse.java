/*
 * Pairs a notice string with a list of StoreGroup entries; both are returned as stored, null if
 * unassigned.
 */
package com.miletix.network.protocols;

import com.miletix.model.StoreGroup;

import java.util.ArrayList;

public class GetStoresResponse {

    String notice;
    ArrayList<StoreGroup> storeGroups;

    public String getNotice() {
        return notice;
    }

    public ArrayList<StoreGroup> getStoreGroups() {
        return storeGroups;
    }
}
