package com.zenvitec.buzzcore.model.adnetwork.banner;

/**
 * A network banner failed to load after elapsedMillis since it was shown.
 */
public class BannerLoadFailedException extends Exception {
    private final String name;
    private final long elapsedMillis;

    public BannerLoadFailedException(String name, long elapsedMillis) {
        super(name + " banner load failed after " + elapsedMillis + "ms");
        this.name = name;
        this.elapsedMillis = elapsedMillis;
    }

    public String getName() {
        return name;
    }

    public long getElapsedMillies() {
        return elapsedMillis;
    }
}
