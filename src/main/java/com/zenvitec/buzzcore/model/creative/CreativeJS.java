package com.zenvitec.buzzcore.model.creative;

/**
 * A web creative driven by script; while click simulating, the page's taps are sent by the
 * presenter rather than the user.
 */
public class CreativeJS extends CreativeWeb {
    private transient boolean clickSimulating;

    public boolean isClickSimulating() {
        return clickSimulating;
    }

    public void setClickSimulating(boolean clickSimulating) {
        this.clickSimulating = clickSimulating;
    }
}
