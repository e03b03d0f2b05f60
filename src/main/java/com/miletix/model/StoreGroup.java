/*
 * Named list of Store items exposed as an ItemGroup. Unlike the feed groups, it extends no
 * recycler base and reports no orientation type.
 */
package com.miletix.model;

import com.miletix.control.ItemGroup;

import java.util.ArrayList;
import java.util.List;

public class StoreGroup implements ItemGroup<Store> {
    String name;
    ArrayList<Store> stores;

    @Override
    public List<Store> getItems() {
        return stores;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Store> getStores() {
        return stores;
    }
}
