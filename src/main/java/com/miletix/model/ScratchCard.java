package com.miletix.model;

/**
 * Scratch card with its prize name. Ids -1 and -2 mark the empty slot (more cards can / cannot be
 * bought).
 */
public class ScratchCard {
    int id;
    String name;
    String iconUrl;
    java.util.List<String> preloadUrls;

    public static ScratchCard emptyScratchCard(boolean buyable) {
        ScratchCard card = new ScratchCard();
        card.id = buyable ? -1 : -2;
        return card;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public java.util.List<String> getPreloadUrls() {
        return preloadUrls;
    }
}
