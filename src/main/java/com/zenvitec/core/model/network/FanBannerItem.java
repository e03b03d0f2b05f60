/*
 * Requests a NativeBannerAd through the shared NativeAdItem base, which holds the placement id and
 * the current ad, and on bind registers the layout's view group and clickable views with it. The
 * remaining methods give it its own network name and log tag.
 */
package com.zenvitec.core.model.network;

import android.content.Context;

import com.zenvitec.core.exception.BindViewException;
import com.zenvitec.core.exception.MessageException;
import com.zenvitec.core.model.base.NativeAdItem;
import com.zenvitec.core.model.object.Creative;
import com.zenvitec.core.nativead.NativeAdTypes.AdLayout;
import com.facebook.ads.NativeBannerAd;

public class FanBannerItem extends NativeAdItem {

    public FanBannerItem(Context context, Creative.Sdk sdk) throws MessageException {
        super(context, sdk);
    }

    @Override
    protected void requestAd() {
        setNativeAd(new NativeBannerAd(context, placementId));
    }

    @Override
    public void bindView(AdLayout layout) throws BindViewException {
        super.bindView(layout);
        // The instanceof check skips registration when no NativeBannerAd has been set, such as
        // before requestAd.
        if (nativeAd instanceof NativeBannerAd) {
            ((NativeBannerAd)nativeAd).registerViewForInteraction(
                    layout.getViewGroup(),
                    null,
                    layout.getClickableViews()
            );
        }
    }

    @Override
    public String getNetworkName() {
        return "FAN_BANNER";
    }

    @Override
    public String getLogTag() {
        return "[SDK:FAN_BANNER]";
    }
}
