/*
 * Picks the container for a video ad from the creative's layout type. A VERTICAL creative gets a
 * vertical view holding only the ad view, and every other type gets a landscape view that also
 * receives the title, description and icon URL.
 */
package com.zenvitec.locker.ui.generator;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.zenvitec.buzzcore.model.creative.CreativeVideo;
import com.zenvitec.locker.BuzzCampaign;
import com.zenvitec.locker.VideoAdLandscapeView;
import com.zenvitec.locker.VideoAdVerticalView;
import com.zenvitec.locker.ui.AdLayoutGenerator;

public class VideoAdLayoutGenerator implements AdLayoutGenerator<CreativeVideo> {

    @Override
    public ViewGroup generate(Context context, ViewGroup container, BuzzCampaign buzzCampaign, View adView, @Nullable View closeButton, boolean enableCallToAction) {
        // The campaign's creative must be a CreativeVideo, or this cast throws.
        return createLayout(context, (CreativeVideo) buzzCampaign.getCreative(), adView);
    }

    private ViewGroup createLayout(Context context, CreativeVideo creative, View adView) {
        switch (creative.getLayoutType()) {
            case VERTICAL:
                return new VideoAdVerticalView(context, adView);
            default:
                return new VideoAdLandscapeView(context, adView, creative.getTitle(), creative.getDescription(), creative.getIconUrl());
        }
    }
}
