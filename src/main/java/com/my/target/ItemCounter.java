/*
 * Abstract base whose subclasses report an item count through getItemCount.
 */
package com.my.target;

import java.util.ArrayList;

public abstract class ItemCounter {

    public abstract int getItemCount();

    {
        new ArrayList();
    }
}
