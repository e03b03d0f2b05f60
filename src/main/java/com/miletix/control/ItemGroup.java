/*
 * Exposes a group's child list, which SectionedAdapter turns into rows.
 */
package com.miletix.control;

import java.util.List;

public interface ItemGroup<T> {
    List<T> getItems();
}
