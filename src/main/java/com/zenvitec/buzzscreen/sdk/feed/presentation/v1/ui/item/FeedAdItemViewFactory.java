/*
 * Picks the item view class for a campaign: SDK creatives whose network is ADFIT_NATIVE get the
 * AdFit view, and every other creative gets the default ad item view.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.item;

import android.content.Context;

import com.zenvitec.buzzcore.model.creative.Creative;
import com.zenvitec.buzzcore.model.creative.CreativeSdk;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;

public class FeedAdItemViewFactory {

    public FeedAdItemView create(Context context, Campaign campaign) {
        Creative creative = campaign.getCreative();
        if (creative instanceof CreativeSdk && ((CreativeSdk) creative).getNetwork().equals("ADFIT_NATIVE")) {
            return new FeedAdFitNativeAdItemView(context);
        }
        return new FeedDefaultAdItemView(context);
    }
}
