package com.miletix.model;

import java.util.List;

/**
 * Named group of items for the hybrid orientation lists; the subclass says how its items are laid
 * out (1 grid/one row per item, 2 horizontal strip, 3 the group itself, 4 an ad group).
 */
public abstract class GroupForHybridOrientationRecycler {
    String name;

    String iconUrl;

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public abstract int getItemOrientationType();

    public abstract List<?> getItems();
}
