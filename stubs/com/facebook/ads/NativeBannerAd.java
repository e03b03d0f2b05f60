/* Stand-in for Facebook Audience Network (audience-network-sdk, not served): only the members this project calls; loads answer "no fill", never any network. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View view, ImageView adIconView, List<View> clickableViews) {
    }
}
