/*
 * Holds one text string, fixed when the object is constructed.
 */
package com.miletix.ui.home.model;

public class HomeLabel {
    public final String text;

    public HomeLabel(String text) {
        this.text = text;
    }
}
