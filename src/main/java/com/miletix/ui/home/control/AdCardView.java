/*
 * Native-ad card whose setAd fills the call-to-action and icon views, registers the ad with a
 * native ad view and makes the card visible. Its view fields start empty and must be bound before
 * setAd runs, and getAssetBinder supplies the layout id map used both here and by NativeAdLoader2.
 */
package com.miletix.ui.home.control;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitec.baro.nativead.Ad;
import com.zenvitec.baro.nativead.AssetBinder;
import com.zenvitec.baro.nativead.NativeAdView;
import com.miletix.R;

public class AdCardView extends FrameLayout implements NativeAdHost {

    TextView titleView;
    TextView bodyView;
    ImageView iconView;
    TextView ctaView;
    TextView sponsoredView;

    ViewGroup adContainer;

    NativeAdView adView;

    public AdCardView(Context context) {
        super(context);
    }

    void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public AssetBinder getAssetBinder() {
        // Builds a new binder on every call, pairing each layout id with an ad asset role, so each
        // of these ids must exist in the inflated layout.
        return new AssetBinder.Builder()
                .setTitleId(R.id.tvTitle)
                .setDescriptionId(R.id.tvContents)
                .setIconImageId(R.id.ivIcon)
                .setCallToActionId(R.id.tvAction)
                .setSponsoredId(R.id.tvSponsored)
                .build();
    }

    @Override
    public void setAd(Ad ad) {

        // The native ad view is created and appended to adContainer only once, then reused for
        // every later ad.
        if(adView == null) {

            adView = new NativeAdView(getContext());
            adView.setAssets(getAssetBinder(), adContainer);
            adContainer.addView(adView, -1);
        }
        // An ad with no call-to-action text hides the button instead of showing an empty one.
        if(TextUtils.isEmpty(ad.getCallToAction())) {
            ctaView.setVisibility(View.GONE);
        } else {
            ctaView.setVisibility(View.VISIBLE);
            ctaView.setText(ad.getCallToAction());
        }

        if(TextUtils.isEmpty(ad.getIconUrl())) {
            iconView.setImageDrawable(ad.getIconDrawable());
        } else {
            Glide.with(getContext()).load(ad.getIconUrl()).into(iconView);
        }


        adView.registerAd(ad);
        setVisibility(View.VISIBLE);
    }
}
