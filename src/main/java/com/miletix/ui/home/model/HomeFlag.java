/*
 * Wraps one boolean flag that is set at construction and can then only be read.
 */
package com.miletix.ui.home.model;

public final class HomeFlag {

    private final boolean enabled;

    public HomeFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
