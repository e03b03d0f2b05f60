package com.miletix.ui.offerwall.model;

/**
 * Event carrying an int (the carats paid for more scratch cards).
 */
public class IntHolder {
    public final int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
