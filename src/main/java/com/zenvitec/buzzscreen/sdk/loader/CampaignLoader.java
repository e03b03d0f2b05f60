package com.zenvitec.buzzscreen.sdk.loader;

/** Readies a campaign for display; false when it cannot be shown. */
public interface CampaignLoader<T> {
    boolean load(T campaign);
}
