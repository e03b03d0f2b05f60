/*
 * Adapts the shared ad item layout for AdFit native ads. The constructor swaps the inflated main
 * container for an AdFitNativeAdView, moving its children across, and puts an AdFitMediaView in
 * the ad image's slot. dispatchViews then registers those views with the presenter through an
 * AdFitNativeAdLayout. After that it reformats the text already held by the title and description
 * views, and sets up the call-to-action button and the top border.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.item;

import android.content.Context;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.presenter.FeedAdFitNativeAdPresenter;
import com.kakao.adfit.ads.na.AdFitMediaView;
import com.kakao.adfit.ads.na.AdFitNativeAdLayout;
import com.kakao.adfit.ads.na.AdFitNativeAdView;

import java.util.ArrayList;
import java.util.List;

public class FeedAdFitNativeAdItemView extends FeedAdItemView {

    private AdFitNativeAdView adFitNativeAdView;
    private AdFitMediaView adFitMediaView;

    public FeedAdFitNativeAdItemView(Context context) {
        super(context);

        // Both AdFit views are created from the base context of the ContextThemeWrapper the item
        // receives, so the constructor requires such a wrapper.
        adFitNativeAdView = new AdFitNativeAdView(((ContextThemeWrapper) context).getBaseContext());
        adFitMediaView = new AdFitMediaView(((ContextThemeWrapper) context).getBaseContext());
        moveAndReplace(layoutMain, adFitNativeAdView);
        replaceView(imageAd, adFitMediaView);

    }

    private List<View> getChildViews(ViewGroup rootView) {
        List<View> result = new ArrayList<>();
        for (int position = 0; position < rootView.getChildCount(); position++) {
            View view = rootView.getChildAt(position);
            if (view != null) {
                result.add(view);
            }
        }

        return result;
    }

    /**
     * Puts targetView at sourceView's index in the same parent and gives it sourceView's layout
     * params, so it takes over the old view's position and sizing. sourceView must already be
     * attached to a ViewGroup parent.
     */
    private void replaceView(View sourceView, View targetView) {
        targetView.setLayoutParams(sourceView.getLayoutParams());

        ViewGroup rootView = (ViewGroup) sourceView.getParent();

        int index = rootView.indexOfChild(sourceView);
        rootView.removeView(sourceView);

        rootView.addView(targetView, index);
    }

    /**
     * Children are collected into a list before removeAllViews, because a view cannot be added to
     * a second parent while it is still attached. They are then added in their original order.
     */
    private void moveChildren(ViewGroup sourceGroup, ViewGroup targetGroup) {
        List<View> children = getChildViews(sourceGroup);
        sourceGroup.removeAllViews();

        for (View child : children) {
            targetGroup.addView(child);
        }
    }

    private AdFitNativeAdLayout buildAdFitLayout() {
        // Maps the existing widgets to AdFit roles: the description view serves as the ad title,
        // and the title view serves as the profile name.
        return new AdFitNativeAdLayout.Builder(adFitNativeAdView)
                .setTitleView(descriptionView)
                .setProfileIconView(imageIcon)
                .setProfileNameView(titleView)
                .setMediaView(adFitMediaView)
                .build();
    }

    private void moveAndReplace(ViewGroup sourceGroup, ViewGroup targetGroup) {
        moveChildren(sourceGroup, targetGroup);
        replaceView(sourceGroup, targetGroup);
    }

    private void bindCallToAction() {
        // Without call-to-action text the button is hidden. With text, tapping the button forwards
        // to the title view's click handler.
        if (!StringUtils.isBlank(presenter.getCampaign().getCallToAction())) {
            callToActionView.setText(presenter.getCampaign().getCallToAction());
            buttonCallToAction.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    titleView.callOnClick();
                }
            });
        } else {
            buttonCallToAction.setVisibility(GONE);
        }
    }

    private void bindDescription() {
        if (!StringUtils.isBlank(descriptionView.getText().toString())) {
            descriptionView.setText(Html.fromHtml(descriptionView.getText().toString().trim()));
        } else {
            descriptionView.setVisibility(GONE);
        }
    }

    private void bindTitle() {
        titleView.setText(titleView.getText().toString().trim());
    }

    private void setTopBorder(boolean enabled) {
        if (enabled) {
            topBorder.setVisibility(VISIBLE);
        } else {
            topBorder.setVisibility(GONE);
        }
    }

    @Override
    public void dispatchViews(Boolean topBorderEnabled) {
        ((FeedAdFitNativeAdPresenter) presenter).bindAdFitLayout(buildAdFitLayout());
        bindTitle();
        bindDescription();
        bindCallToAction();
        setTopBorder(topBorderEnabled);
    }
}
