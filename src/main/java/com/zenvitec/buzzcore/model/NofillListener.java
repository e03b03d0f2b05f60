package com.zenvitec.buzzcore.model;

/**
 * Told when a campaign's ad turned out empty, so the campaign can be dropped.
 */
public interface NofillListener {
    void onNoFill(long campaignId);
}
