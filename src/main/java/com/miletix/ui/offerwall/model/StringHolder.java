package com.miletix.ui.offerwall.model;

/**
 * Event carrying a string (the link of the offer to launch).
 */
public class StringHolder {
    public final String value;

    public StringHolder(String value) {
        this.value = value;
    }
}
