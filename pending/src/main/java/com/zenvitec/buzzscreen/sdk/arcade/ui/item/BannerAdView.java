/*
 * Renders one banner ad item from the asset an ItemPresenter supplies, filling an icon, title,
 * sponsored label, call-to-action text and an ad-choice overlay. setPresenter stores the
 * presenter, wires impression and click handling to this view and hands the view to the presenter.
 * updateUi then pulls the asset through parseCreativeToAsset and writes it into the views.
 * onClick, onImpress and updateUi all dereference the presenter, so setPresenter must run before
 * any of them.
 */
package com.zenvitec.buzzscreen.sdk.arcade.ui.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.zenvitec.buzzcore.utils.AdchoiceViewHelper;
import com.zenvitec.buzzcore.utils.DrawingUtils;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.arcade.presenter.ItemPresenter;
import com.zenvitec.buzzscreen.sdk.impression.ImpressionTracker;

public class BannerAdView extends FrameLayout implements ImpressionTracker.OnImpressListener, View.OnClickListener {
    private ImageView iconView;
    private TextView titleView;
    private TextView sponsoredView;
    private TextView ctaView;
    /**
     * Not part of the inflated layout; created on the first updateUi call and reused afterwards.
     */
    private FrameLayout adChoiceContainer;

    /**
     * Stays null until setPresenter is called.
     */
    private ItemPresenter presenter;

    public BannerAdView(@NonNull Context context) {
        super(context);
        FrameLayout.inflate(context, R.layout.view_arcade_banner_ad_item, this);

        iconView = findViewById(R.id.ivIcon);
        titleView = findViewById(R.id.tvTitle);
        sponsoredView = findViewById(R.id.tvSponsored);
        ctaView = findViewById(R.id.tvCallToAction);

    }

    public View getView() {
        return this;
    }

    @Override
    public void onClick(View view) {
        // The presenter receives the application context rather than this view's own context.
        presenter.onClick(getContext().getApplicationContext());
    }

    @Override
    public void onImpress(View view) {
        presenter.onImpression();
    }

    public void setPresenter(ItemPresenter presenter) {
        this.presenter = presenter;

        // The tracker is not kept in a field; this view is both the tracked view and its
        // impression listener.
        new ImpressionTracker(this, this);
        setOnClickListener(this);
        // Handed over last, after the impression and click listeners are already in place.
        presenter.setView(this);
    }

    public void updateUi() {
        final ItemPresenter.Asset asset = presenter.parseCreativeToAsset();

        Uri iconUri = Uri.parse(asset.getIconUrl());
        String scheme = iconUri.getScheme();
        // Text icon: the host part is drawn as white text on a black background
        if (scheme != null && "ticon://".startsWith(scheme)) {
            final String fallbackIconText = iconUri.getHost();
            iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            iconView.setBackgroundColor(Color.BLACK);
            // The text is drawn at 24dp. If no bitmap comes back, the icon keeps its previous
            // image, but the black background and scale type are still applied.
            Bitmap iconFallback = DrawingUtils.getTextBitmap(fallbackIconText, DrawingUtils.dipToPixel(getContext(), 24), Color.WHITE);
            if (iconFallback != null) {
                iconView.setImageBitmap(iconFallback);
            }
        } else {
            BuzzScreen.getInstance().getImageLoader().displayImage(asset.getIconUrl(), iconView);
        }
        titleView.setText(asset.getTitle().trim());
        // A positive resource id puts a 12dp icon at the end of the sponsored label. Any other id
        // clears the compound drawables, so an icon from an earlier updateUi call does not stay.
        if (asset.getSponsoredIconResourceId() > 0) {
            Resources resources = getContext().getResources();
            @SuppressLint("UseCompatLoadingForDrawables") Drawable icon = ResourcesCompat.getDrawable(resources, asset.getSponsoredIconResourceId(), null);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
            // before the call.
            icon.setBounds(0, 0, DrawingUtils.dipToPixel(getContext(), 12), DrawingUtils.dipToPixel(getContext(), 12));
            sponsoredView.setCompoundDrawables(null, null, icon, null);
        } else {
            sponsoredView.setCompoundDrawables(null, null, null, null);
        }
        // A null or whitespace-only call-to-action falls back to "Install".
        if (asset.getCallToAction() != null && asset.getCallToAction().trim().isEmpty() == false) {
            ctaView.setText(asset.getCallToAction());
        } else {
            ctaView.setText("Install");
        }

        // On the first call the container is added last, so it draws above the inflated layout.
        // Later calls bring it back to the front to keep it on top.
        if (adChoiceContainer == null) {
            adChoiceContainer = new FrameLayout(getContext());
            addView(adChoiceContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            adChoiceContainer.bringToFront();
        }
        View adChoiceView = null;
        // A ready-made view from the asset takes priority over building one from the ad-choice
        // URL.
        if (asset.getAdchoiceView() != null) {
            adChoiceView = asset.getAdchoiceView();
        } else if (asset.getAdchoiceUrl() != null && asset.getAdchoiceUrl().trim().isEmpty() == false) {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.bs_locker_icon_adchoices);
            adChoiceView = AdchoiceViewHelper.createAdchoiceView(getContext(), asset.getAdchoiceUrl().trim(), drawable);
        }
        if (adChoiceView != null) {
            // Clears any ad-choice view left from an earlier updateUi call.
            adChoiceContainer.removeAllViews();
            ViewGroup.LayoutParams params = adChoiceView.getLayoutParams();
            FrameLayout.LayoutParams adChoiceLayoutParams;

            // Only explicit positive sizes are copied. MATCH_PARENT and WRAP_CONTENT are negative
            // constants, so they fall through to WRAP_CONTENT on both axes.
            if (params != null && params.width > 0 && params.height > 0) {
                adChoiceLayoutParams = new FrameLayout.LayoutParams(params.width, params.height);
            } else {
                adChoiceLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            adChoiceLayoutParams.gravity = Gravity.END;
            adChoiceContainer.addView(adChoiceView, adChoiceLayoutParams);
            adChoiceContainer.setVisibility(VISIBLE);
        } else {
            // With neither a view nor a usable URL, the container is hidden and takes no space.
            adChoiceContainer.setVisibility(GONE);
        }
    }
}
