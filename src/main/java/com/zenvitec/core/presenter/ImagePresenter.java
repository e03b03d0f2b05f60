/*
 * Presenter for banner creatives that consist of a single image. The render check succeeds only if
 * the image URL is non-empty and the bitmap loads. On attach, each clickable view gets a listener
 * that records the click and opens the creative's click URL. The ad-choice entry is built from the
 * creative's ad-choice URL.
 */
package com.zenvitec.core.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.zenvitec.core.nativead.NativeAdTypes.AdContainer;
import com.zenvitec.core.nativead.NativeAdTypes.AdEventListener;
import com.zenvitec.core.exception.WrappedException;
import com.zenvitec.core.log.Logger;
import com.zenvitec.core.model.Adchoice;
import com.zenvitec.core.model.object.Campaign;
import com.zenvitec.core.model.object.Creative;
import com.zenvitec.core.util.BitmapUtils;
import com.zenvitec.core.util.StringUtils2;
import com.zenvitec.core.view.ClickHelper;
import com.zenvitec.baro.log.request.UserRepository;

import java.util.Arrays;
import java.util.List;

public class ImagePresenter extends BasePresenter<Creative.Image> {

    public ImagePresenter(Context context, Campaign campaign, UserRepository trackingClient) {
        super(context, campaign, Creative.Image.class, trackingClient);
        adchoice = new Adchoice.Builder().clickUrl(creative.getAdchoiceUrl()).build();
    }

    @Override
    public void openAdchoicePage(Context context) {
        adchoice.onClick(context);
    }

    private static final String TAG = "[Presenter:Image]";

    @Override
    protected void checkRenderable(AdEventListener eventListener) {
        Logger.debug(TAG, "checkRenderable:" + creative.getImageUrl());
        // Reported before any check, so the caller sees a start even when the URL is empty.
        eventListener.onStart();

        try {
            if (StringUtils2.isEmpty(creative.getImageUrl())) {
                eventListener.onFail();
                return;
            }

            // The bitmap is loaded only to prove the image can be fetched; it isn't kept.
            BitmapUtils.loadImageWithCallback(creative.getImageUrl(), new BitmapUtils.LoadCallback() {
                @Override
                public void onComplete(Bitmap bitmap) {
                    eventListener.onSuccess();
                }

                @Override
                public void onFailed() {
                    eventListener.onFail();
                }
            });

        } catch (Throwable e) {
            // Any throw, including one from the loader, is reported as a failure; the base wrapper
            // drops it if a result was already delivered.
            Logger.logException(e);
            eventListener.onFail();
        }
    }

    @Override
    public void fillTrackingParams() {
        campaign.put("imageUrl", creative.getImageUrl());
    }

    @Override
    protected List<String> getKeywords() {
        // No keywords, so containsKeyword is always false for image ads.
        return Arrays.asList();
    }

    protected void onViewClicked(View view) {
        // The click URL is macro-processed first; an empty result opens nothing.
        final String imageClickUrl = macroProcessor.processUrl(creative.getClickUrl(), this);

        if (!StringUtils2.isEmpty(imageClickUrl)) {
            Intent intent = creative.getLandingType().buildIntent(context, imageClickUrl, macroProcessor.getSessionId());
            ClickHelper.startActivitySafely(context, intent);
        }
    }

    @Override
    public final void onAttached(AdContainer adContainer) throws WrappedException {
        super.onAttached(adContainer);

        final List<View> views = adContainer.getClickableViews();
        if (null != views) {
            for (View v : views) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // onPostClick may skip tracking a repeat click within one second, but
                        // onViewClicked still opens the landing page every time.
                        onPostClick(context);
                        onViewClicked(view);
                    }
                });
            }
        }
    }

    @Override
    protected String getPresenterName() {
        return "Image";
    }
}
