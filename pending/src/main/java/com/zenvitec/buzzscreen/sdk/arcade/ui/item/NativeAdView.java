/*
 * Renders one native ad item: a cover image, icon, title, description, sponsored label,
 * call-to-action and an ad-choice overlay, all taken from an ItemPresenter's asset. setPresenter
 * links the presenter both ways and registers this view for impression and click callbacks, which
 * are forwarded to the presenter. updateUi reads the asset once and fills every view from it.
 * setPresenter must therefore be called before updateUi or before any click or impression.
 */
package com.zenvitec.buzzscreen.sdk.arcade.ui.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.zenvitec.buzzcore.utils.AdchoiceViewHelper;
import com.zenvitec.buzzcore.utils.DrawingUtils;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.arcade.presenter.ItemPresenter;
import com.zenvitec.buzzscreen.sdk.impression.ImpressionTracker;
import com.zenvitec.locker.BuzzLocker;
import com.zenvitec.locker.ScreenImageLoader;

public class NativeAdView extends FrameLayout implements ImpressionTracker.OnImpressListener, View.OnClickListener {
    private ImageView imageView;
    private ImageView iconView;
    private TextView titleView;
    private TextView descriptionView;
    private TextView sponsoredView;
    private TextView ctaView;
    private FrameLayout adChoiceContainer;

    /**
     * Null until setPresenter runs; every callback and updateUi reads it.
     */
    private ItemPresenter presenter;

    public NativeAdView(@NonNull Context context) {
        // Both shorter constructors delegate down to the three-argument one, which does the
        // inflation and view lookup.
        this(context, null);
    }

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FrameLayout.inflate(context, R.layout.view_arcade_native_ad_item, this);

        imageView = findViewById(R.id.ivImage);
        iconView = findViewById(R.id.ivIcon);
        titleView = findViewById(R.id.tvTitle);
        descriptionView = findViewById(R.id.tvDescription);
        sponsoredView = findViewById(R.id.tvSponsored);
        ctaView = findViewById(R.id.tvCallToAction);
        LinearLayout layoutMain = findViewById(R.id.layoutMain);

    }

    public View getView() {
        return this;
    }

    /**
     * Builds a fresh ScreenImageLoader for each load instead of using the shared BuzzScreen image
     * loader that the icon uses.
     */
    private void loadImage(String url, ImageView image) {
        ScreenImageLoader imageLoader = new ScreenImageLoader(url, image, true);
        // Passes a maximum height-to-width ratio of 0.5225 to the loader.
        imageLoader.setMaxHeightToWidthRatio(0.5225F);
        // The fallback image resource comes from the BuzzLocker empty-cover setting.
        imageLoader.setDefaultImageResource(BuzzLocker.getInstance().getImageResourceOnEmptyCover());
        imageLoader.displayImage();
    }

    @Override
    public void onClick(View view) {
        // Passes the application context, not this view's context, to the presenter.
        presenter.onClick(getContext().getApplicationContext());
    }

    @Override
    public void onImpress(View view) {
        presenter.onImpression();
    }

    public void setPresenter(ItemPresenter presenter) {
        this.presenter = presenter;

        // The new tracker is not stored; this view serves as both the observed view and its
        // listener.
        new ImpressionTracker(this, this);
        setOnClickListener(this);
        presenter.setView(this);
    }

    public void updateUi() {
        final ItemPresenter.Asset asset = presenter.parseCreativeToAsset();

        // The cover image is requested first, before the icon and text fields are filled.
        loadImage(asset.getImageUrl(), imageView);

        Uri iconUri = Uri.parse(asset.getIconUrl());
        String scheme = iconUri.getScheme();
        // Text icon: the host part is drawn as white text on a black background
        if (scheme != null && "ticon://".startsWith(scheme)) {
            final String fallbackIconText = iconUri.getHost();
            iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            iconView.setBackgroundColor(Color.BLACK);
            // The text bitmap uses a 24dp size. A null result leaves the icon's image unchanged,
            // though its background and scale type have already been set.
            Bitmap iconFallback = DrawingUtils.getTextBitmap(fallbackIconText, DrawingUtils.dipToPixel(getContext(), 24), Color.WHITE);
            if (iconFallback != null) {
                iconView.setImageBitmap(iconFallback);
            }
        } else {
            // Any other scheme is loaded as an image URL through the shared BuzzScreen loader.
            BuzzScreen.getInstance().getImageLoader().displayImage(asset.getIconUrl(), iconView);
        }
        // The title is trimmed before display, while the description below is set as given.
        titleView.setText(asset.getTitle().trim());
        // Only a positive id adds the sponsored icon. Otherwise the label's compound drawables are
        // cleared, so an icon from an earlier update is removed.
        if (asset.getSponsoredIconResourceId() > 0) {
            Resources resources = getContext().getResources();
            @SuppressLint("UseCompatLoadingForDrawables") Drawable icon = ResourcesCompat.getDrawable(resources, asset.getSponsoredIconResourceId(), null);
            // The bounds are set to a 12dp square, because setCompoundDrawables uses the
            // drawable's current bounds.
            icon.setBounds(0, 0, DrawingUtils.dipToPixel(getContext(), 12), DrawingUtils.dipToPixel(getContext(), 12));
            sponsoredView.setCompoundDrawables(null, null, icon, null);
        } else {
            sponsoredView.setCompoundDrawables(null, null, null, null);
        }

        // Any call-to-action that StringUtils.isBlank rejects is replaced with "Install".
        if(!StringUtils.isBlank(asset.getCallToAction())) {
            ctaView.setText(asset.getCallToAction());
        } else {
            ctaView.setText("Install");
        }

        descriptionView.setText(asset.getDescription());

        // The overlay container is appended once, after the inflated layout, so it draws on top.
        // Later updates call bringToFront to keep that order.
        if (adChoiceContainer == null) {
            adChoiceContainer = new FrameLayout(getContext());
            addView(adChoiceContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            adChoiceContainer.bringToFront();
        }
        View adChoiceView = null;
        // A view supplied by the asset wins. Otherwise a URL that is non-empty after trimming
        // builds one with the bundled ad-choices icon.
        if (asset.getAdchoiceView() != null) {
            adChoiceView = asset.getAdchoiceView();
        } else if (asset.getAdchoiceUrl() != null && asset.getAdchoiceUrl().trim().isEmpty() == false) {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.bs_locker_icon_adchoices);
            adChoiceView = AdchoiceViewHelper.createAdchoiceView(getContext(), asset.getAdchoiceUrl().trim(), drawable);
        }
        if (adChoiceView != null) {
            // Only one ad-choice view is kept; any previous one is removed first.
            adChoiceContainer.removeAllViews();
            ViewGroup.LayoutParams params = adChoiceView.getLayoutParams();
            FrameLayout.LayoutParams adChoiceLayoutParams;

            // Explicit positive sizes are kept. MATCH_PARENT and WRAP_CONTENT are negative, so
            // they result in WRAP_CONTENT on both axes.
            if (params != null && params.width > 0 && params.height > 0) {
                adChoiceLayoutParams = new FrameLayout.LayoutParams(params.width, params.height);
            } else {
                adChoiceLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            // Places the ad-choice view at the end edge along the top of the container.
            adChoiceLayoutParams.gravity = Gravity.END;
            adChoiceContainer.addView(adChoiceView, adChoiceLayoutParams);
            adChoiceContainer.setVisibility(VISIBLE);
        } else {
            adChoiceContainer.setVisibility(GONE);
        }
    }
}
