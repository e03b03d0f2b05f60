/*
 * Base class that stores the Context subclasses use for toasts and resources.
 */
package com.miletix.offerwalls;

import android.content.Context;

public abstract class OfferwallManager {

    protected Context context;

    protected OfferwallManager(Context context) {
        this.context = context;
    }
}
