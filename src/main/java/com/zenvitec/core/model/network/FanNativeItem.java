/*
 * Requests a NativeAd through the shared NativeAdItem base and, on bind, registers the layout's
 * view group, cover media view, icon view and clickable views with it. createMediaView supplies
 * the SDK MediaView, so the cover cast in bindView matches what the layout holds when it uses that
 * view.
 */
package com.zenvitec.core.model.network;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zenvitec.core.exception.BindViewException;
import com.zenvitec.core.exception.MessageException;
import com.zenvitec.core.model.base.NativeAdItem;
import com.zenvitec.core.model.object.Creative;
import com.zenvitec.core.nativead.NativeAdTypes.AdLayout;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

public class FanNativeItem extends NativeAdItem {
    public FanNativeItem(Context context, Creative.Sdk sdk) throws MessageException {
        super(context, sdk);
    }

    @Override
    public View createMediaView(Context context){
        return new MediaView(context);
    }

    @Override
    protected void requestAd() {
        setNativeAd(new NativeAd(context, placementId));
    }

    @Override
    public void bindView(AdLayout layout) throws BindViewException {
        super.bindView(layout);

        // The casts require the SDK MediaView and an ImageView icon; a non-null view of any other
        // type throws ClassCastException, while null views pass the cast.
        if (nativeAd instanceof NativeAd) {
            ((NativeAd)nativeAd).registerViewForInteraction(
                    layout.getViewGroup(),
                    (MediaView)layout.getCoverMediaView(),
                    (ImageView)layout.getIconImageView(),
                    layout.getClickableViews());
        }
    }

    @Override
    public String getNetworkName() {
        return "FAN";
    }

    @Override
    public String getLogTag() {
        return "[SDK:FAN]";
    }
}
