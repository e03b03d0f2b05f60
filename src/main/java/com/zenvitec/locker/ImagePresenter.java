/*
 * Shows an image creative on the lock screen and sends clicks to its landing page. getItemView
 * places a full-size image and a centered spinner in a layout, wraps it with the optional
 * ad-choice icon through generate, and starts loading through AdaptiveScreenImageLoader, showing
 * the spinner while the load runs. The loader is kept in the inherited field so onActivate can
 * display the image again. A click builds the click URL with DirectClickHelper and opens it in the
 * overlay activity or an external browser, depending on the landing type.
 */
package com.zenvitec.locker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zenvitec.buzzcore.model.creative.CreativeImage;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.DirectClickHelper;
import com.zenvitec.buzzscreen.sdk.model.session.RollingSession;
import com.zenvitec.imageloader.Options;
import com.zenvitec.lib.BuzzLog;

public class ImagePresenter extends CampaignPresenter<CreativeImage> {


    ImagePresenter(CreativeImage creativeImage) {
        super(creativeImage);

        if (BuzzLog.isEnabled()) {
            BuzzLog.v("ImagePresenter", "imageUrl:" + creativeImage.getImageUrl());
        }
    }

    @Override
    public boolean canHandleClick() {
        // Clicks are handled only when the creative has a non-empty click URL.
        return !TextUtils.isEmpty(creative.getClickUrl());
    }

    @Override
    public void click(Activity activity, Campaign campaign, RollingSession session) {
        // The creative's click URL is combined with the campaign and session here, and the result
        // is used by every landing branch below.
        String dimensionClickUrl = DirectClickHelper.getClickUrl(
                creative.getClickUrl(),
                campaign,
                session
        );
        // Only the exact value "overlay" opens the in-app overlay; any other landing type, null
        // included, goes straight to external landing.
        if ("overlay".equals(creative.getLandingType())) {
            // landing type 에 따라 overlay activity를 만들어서 보여준다.
            try {
                Intent intent;
                intent = new Intent(activity, BuzzLocker.getInstance().getLandingOverlayActivityClass());
                // The "url" key is the one LandingOverlayActivity reads as KEY_URL; with no URL
                // that activity finishes at once.
                intent.putExtra("url", dimensionClickUrl);
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                BuzzLog.d("ImagePresenter", "ActivityNotFoundException LandingOverlayActivity");
                BuzzLocker.getInstance().landingToExternal(dimensionClickUrl, campaign.getPreferredBrowser());
            }
        } else {
            BuzzLocker.getInstance().landingToExternal(dimensionClickUrl, campaign.getPreferredBrowser());
        }
    }

    /**
     * view가 재사용되기 전에 멤버변수들을 초기화합니다.
     */
    @Override
    public void destroyItemView() {
        super.destroyItemView();
    }

    /**
     * Places the content on a white background filling the parent and pins the ad-choice icon to
     * the top-right corner. The icon is added last, so RelativeLayout draws it over the content.
     */
    public ViewGroup generate(Context context, View imageView, View adChoiceView) {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setBackgroundColor(Color.parseColor("#ffffff"));
        layout.addView(imageView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        ));

        if (adChoiceView != null) {
            RelativeLayout.LayoutParams adChoiceParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            adChoiceParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            adChoiceParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layout.addView(adChoiceView, adChoiceParams);
        }
        return layout;
    }

    @Override
    public View getItemView(Activity activity, final Campaign campaign, boolean isHighQuality) {

        // This inner layout holds the image and spinner and is then passed to generate as its
        // content, so the returned view nests two RelativeLayouts.
        RelativeLayout layout = new RelativeLayout(activity);

        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        layout.addView(imageView, new ViewGroup.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT)
        );

        final ProgressBar progressBar = new ProgressBar(
                activity,
                null,
                android.R.attr.progressBarStyle);
        // Hidden until the loader reports onStart, so it appears only while a load is running.
        progressBar.setVisibility(View.GONE);
        progressBar.setIndeterminate(true);
        RelativeLayout.LayoutParams progressBarLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        progressBarLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(progressBar, progressBarLayout);


        screenImageLoader = new AdaptiveScreenImageLoader(
                creative.getImageUrl(),
                imageView,
                isHighQuality);
        // Hands the loader the host-configured empty-image resource from BuzzLocker.
        screenImageLoader.setDefaultImageResource(BuzzLocker.getInstance().getImageResourceOnEmpty());

        View adChoiceView = createAdchoiceView(activity, campaign, creative.getAdchoiceUrl());
        ViewGroup v = generate(activity, layout, adChoiceView);

        screenImageLoader.displayImage(new Options.ImageLoaderListener() {
            @Override
            public void onStart() {
                // onStart shows the spinner only if it is not already shown, and both onSuccess
                // and onError hide it again, so a failed load does not leave it spinning.
                if (!progressBar.isShown()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
                progressBar.setVisibility(View.GONE);
            }
        });
        return v;
    }

}
