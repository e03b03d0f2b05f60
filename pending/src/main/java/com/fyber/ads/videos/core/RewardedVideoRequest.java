/*
 * Rewarded-video form of BaseAdRequest that supplies its two factory hooks: a video event builder
 * for each offer, and a RewardedVideoAd built from the request settings.
 */
package com.fyber.ads.videos.core;

import com.fyber.ads.videos.RewardedVideoAd;

import internal.core.ads.BaseAd;
import internal.core.ads.BaseAdRequest;
import internal.core.ads.model.AdRequestCallback;
import internal.core.ads.model.Offer;
import internal.core.events.AdEvents;
import internal.core.events.Event;
import internal.core.events.builders.EventBuilder;
import internal.core.network.params.RequestSettings;

import java.util.List;

public final class RewardedVideoRequest extends BaseAdRequest implements AdRequestCallback<Object> {

    public RewardedVideoRequest(RequestSettings settings, List originalOffers) {
        super(settings, originalOffers);
    }

    @Override
    protected final EventBuilder<? extends Event, ? extends EventBuilder<?, ?>> createEventBuilder(Offer offer) {
        return new AdEvents.VideoEvent.Builder(offer);
    }

    @Override
    protected final BaseAd createAd() {
        // Passing this lets the ad report back through the AdRequestCallback that this class
        // implements.
        return new RewardedVideoAd(getRequestSettings(), this);
    }
}
