package com.miletix.model;

/**
 * Offerwall entry as the server lists it: the name launches the offerwall of that name.
 */
public class Offer {
    String name;
    String iconUrl;
    String link;
    boolean available = true;
    boolean validForTrialMode;

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLink() {
        return link;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean validForTrialMode() {
        return validForTrialMode;
    }
}
