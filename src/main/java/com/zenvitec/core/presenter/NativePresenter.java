/*
 * Presenter for native creatives that gives a layout the title, description, icon, image and call
 * to action through NativeAd2. Rendering requires a non-empty image URL whose bitmap loads.
 * Attaching sets a click listener on every clickable view that records the click and launches the
 * landing intent; detaching removes those listeners. The fallback flag marks presenters that the
 * factory builds for creative types without their own case.
 */
package com.zenvitec.core.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.zenvitec.baro.log.request.UserRepository;
import com.zenvitec.core.CoreUtils;
import com.zenvitec.core.nativead.NativeAdTypes.AdContainer;
import com.zenvitec.core.nativead.NativeAdTypes.AdEventListener;
import com.zenvitec.core.exception.WrappedException;
import com.zenvitec.core.log.Logger;
import com.zenvitec.core.model.Adchoice;
import com.zenvitec.core.model.object.BuzzAd;
import com.zenvitec.core.model.object.Campaign;
import com.zenvitec.core.model.object.Creative;
import com.zenvitec.core.util.BitmapUtils;
import com.zenvitec.core.util.DefaultCoverImageUtils;
import com.zenvitec.core.util.DimenUtils;
import com.zenvitec.core.util.StringUtils2;
import com.zenvitec.core.view.ClickHelper;

import java.util.Arrays;
import java.util.List;

public class NativePresenter extends BasePresenter<Creative.Native> implements NativeAd2 {

    /**
     * True only when the four-argument constructor is given true; isFallback reports it.
     */
    private boolean fallback = false;

    /**
     * Ordinary native ads are not fallback.
     */
    public NativePresenter(Context context, Campaign campaign, UserRepository userRepository) {
        this(context, campaign, userRepository, false);
    }

    @Override
    public void openAdchoicePage(Context context) {
        if (!StringUtils2.isEmpty(creative.getAdchoiceUrl())) {
            ClickHelper.openUrl(context, creative.getAdchoiceUrl());
        }
    }

    @Override
    public String getMainImageUrl() {
        String coverImageUrl = creative.getImageUrl();
        if (StringUtils2.isEmpty(coverImageUrl)) {
            // An empty image URL falls back to the default cover image.
            coverImageUrl = DefaultCoverImageUtils.getDefaultCoverImageUri().toString();
        }
        return coverImageUrl;
    }

    private static final String TAG = "[Presenter:Native]";
    @Override
    protected void checkRenderable(AdEventListener eventListener) {
        Logger.debug(TAG, "checkRenderable:" + creative.getImageUrl());
        // Start is reported before the URL check; the base wrapper passes through only the first
        // success or failure.
        eventListener.onStart();

        try {
            if (StringUtils2.isEmpty(creative.getImageUrl())) {
                eventListener.onFail();
                return;
            }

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
            Logger.logException(e);
            // Any exception during the check is reported as a failure.
            eventListener.onFail();
        }
    }

    @Override
    public Drawable createIcon() {
        // An icon is generated only for ads without an icon URL; when one is present, null is
        // returned.
        if (!StringUtils2.isEmpty(getIconUrl())) {
            return null;
        }
        String title = getTitle();
        // Draws the title's initial as a 30dp text bitmap in white and black, passing the network
        // name for BuzzAd campaigns.
        Bitmap bitmap = BitmapUtils.createTextBitmap(
                StringUtils2.getInitial(title, ((campaign instanceof BuzzAd) ? ((BuzzAd) campaign).getNetwork() : null), ""),
                DimenUtils.dpToPx(30.0F),
                Color.WHITE, Color.BLACK);
        return new BitmapDrawable(CoreUtils.getResources(), bitmap);
    }

    public NativePresenter(Context context, Campaign campaign, UserRepository userRepository, boolean fallback) {
        super(context, campaign, Creative.Native.class, userRepository);
        this.fallback = fallback;

        adchoice = new Adchoice.Builder().clickUrl(creative.getAdchoiceUrl()).build();
    }

    @Override
    public String getTitle() {
        return creative.getTitle();
    }

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    public String getBadgeText() {
        return "";
    }

    @Override
    public Drawable getAdLogo() {
        return null;
    }

    @Override
    public String getDescription() {
        return creative.getDescription();
    }

    @Override
    public void onImpression() {
        // Marks the ad shown; tracking still waits until resume() has also been called.
        markShown();
    }

    @Override
    public String getIconUrl() {
        return creative.getIconUrl();
    }

    @Override
    public void fillTrackingParams() {
        // Copies the presented values into the campaign for tracking; the image URL includes the
        // default-cover fallback.
        campaign.put("imageUrl", getMainImageUrl());
        campaign.put("title", getTitle());
        campaign.put("description", getDescription());
        campaign.put("callToAction", getCallToAction());
        campaign.put("iconUrl", getIconUrl());
        campaign.put("imageUrl", getMainImageUrl());
    }

    @Override
    public String getCallToAction() {
        // The creative's call to action takes precedence; an empty one falls back to the
        // campaign's.
        if (StringUtils2.isEmpty(creative.getCallToAction())) {
            return campaign.getCallToAction();
        }

        return creative.getCallToAction();
    }

    @Override
    protected List<String> getKeywords() {
        // Title and description are what containsKeyword searches.
        return Arrays.asList(getTitle(), getDescription());
    }


    @Override
    public final void onDetached() {
        // Listeners are cleared before super.onDetached, because that call nulls attachedView and
        // would leave no views to clear.
        if (null != attachedView) {
            List<View> views = attachedView.getClickableViews();
            if (null != views) {
                for (View v : views) {
                    v.setOnClickListener(null);
                }
            }
        }
        super.onDetached();
    }

    @Override
    public boolean isFallback() {
        return fallback;
    }

    public String getClickUrl() {
        return macroProcessor.processUrl(creative.getClickUrl(), this);
    }

    protected void onViewClicked(View view) {
        // The click URL is macro-processed; if it is empty, no landing page opens.
        final String imageClickUrl = getClickUrl();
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
                        // Tracking is debounced in onPostClick, but the landing page opens on
                        // every click.
                        onPostClick(context);
                        onViewClicked(view);
                    }
                });
            }
        }
    }

    @Override
    public View createView(Context context) {
        // A plain image view that keeps its aspect ratio and crops to fill; no image is loaded
        // here.
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public BasePresenter getPresenter() {
        return this;
    }

    @Override
    protected String getPresenterName() {
        return "Native";
    }

}
