/*
 * Holds one int value, fixed when the object is constructed.
 */
package com.miletix.ui.home.model;

public class HomeCounter {
    public final int value;

    public HomeCounter(int value) {
        this.value = value;
    }
}
