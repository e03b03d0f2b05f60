/*
 * Shows one native ad: the view starts hidden, and setAd fills it and makes it visible. On the
 * first setAd an ad-library view is created, given the asset ID map from getAssets and the
 * container, and added to the container. Each call then hides the optional parts whose text is
 * empty, sets the icon and registers the ad with that view. Children are bound by NativeAdView_,
 * which also calls hideOnCreate right after binding.
 */
package com.miletix.ui.home.control;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvitec.baro.nativead.Ad;
import com.zenvitec.baro.nativead.AssetBinder;
import com.zenvitec.baro.ui.BuzzMediaView;
import com.miletix.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_native_ad)
public class NativeAdView extends FrameLayout implements BaroContract.View {

    @ViewById ViewGroup container;

    @ViewById ImageView iconView;
    @ViewById TextView titleView;
    @ViewById TextView descriptionView;
    @ViewById BuzzMediaView mediaView;
    @ViewById Button ctaButton;
    @ViewById TextView sponsoredView;
    @ViewById TextView regulationView;
    @ViewById TextView disclaimerView;

    com.zenvitec.baro.nativead.NativeAdView adView;

    public NativeAdView(Context context) {
        super(context);
    }

    @AfterViews
    void hideOnCreate() {
        setVisibility(GONE);
    }

    @Override
    public AssetBinder getAssetBinder() {
        return getAssets();
    }

    /**
     * Maps each ad asset to a child id of view_native_ad; these are the same ids that
     * NativeAdView_ binds to iconView, titleView and the rest, so the ad library and this class
     * address the same views.
     */
    public static AssetBinder getAssets() {
        return new AssetBinder.Builder()
                .setTitleId(R.id.tvTitle)
                .setDescriptionId(R.id.tvDescription)
                .setCoverMediaId(R.id.mvCover)
                .setIconImageId(R.id.ivIcon)
                .setCallToActionId(R.id.tvAction)
                .setSponsoredId(R.id.tvSponsored)
                .setRegulationId(R.id.tvRegulation)
                .setDisclaimerId(R.id.tvDisclaimer)
                .build();
    }

    @Override
    public void setAd(Ad ad) {
        // The ad-library view is made only on the first call and reused for every later ad.
        if (adView == null) {
            adView = new com.zenvitec.baro.nativead.NativeAdView(getContext());
            adView.setAssets(getAssetBinder(), container);
            container.addView(adView, LayoutParams.MATCH_PARENT);
        }

        updateVisibility(ctaButton, ad.getCallToAction());
        updateVisibility(regulationView, ad.getRegulationText());
        updateVisibility(disclaimerView, ad.getDisclaimerText());

        // A null or empty icon URL falls back to the ad's own drawable; otherwise Glide loads the
        // URL into the icon.
        if (TextUtils.isEmpty(ad.getIconUrl())) {
            iconView.setImageDrawable(ad.getIconDrawable());
        } else {
            Glide.with(getContext()).load(ad.getIconUrl()).into(iconView);
        }

        adView.registerAd(ad);
        setVisibility(VISIBLE);
    }

    /**
     * Only visibility changes here: null or empty text hides the view, and anything else shows it.
     * The text itself is not set by this class.
     */
    void updateVisibility(View view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(GONE);
        } else {
            view.setVisibility(VISIBLE);
        }
    }
}
