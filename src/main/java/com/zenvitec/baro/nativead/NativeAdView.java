package com.zenvitec.baro.nativead;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitec.baro.R;
import com.zenvitec.baro.error.AdException;
import com.zenvitec.baro.ui.BuzzMediaView;
import com.zenvitec.core.nativead.NativeAdTypes;
import com.zenvitec.core.log.Logger;
import com.zenvitec.core.model.Adchoice;
import com.zenvitec.core.util.BitmapUtils;
import com.zenvitec.core.util.DimenUtils;
import com.zenvitec.core.util.StringUtils2;
import com.zenvitec.core.view.CampaignView;

import androidx.core.util.ObjectsCompat;

import java.util.List;

/**
 * NativeAdView contains views that show assets of an {@link Ad}.
 * Inflate your own layout for the native ad and bind its views to this NativeAdView
 * with {@link NativeAdView#setAssets}.
 */
public class NativeAdView extends CampaignView implements NativeAdTypes.AdLayout {
    private View titleView;
    private View descriptionView;
    private View coverImageView;
    private View iconImageView;
    private View callToActionView;
    private View sponsoredView;
    private View regulationView;
    private View disclaimerView;
    private BuzzMediaView mediaContainer;
    private View coverMediaView;

    private Ad ad;

    private OnErrorListener errorListener;
    private AssetBinder assetBinder;
    /**
     * Defaults to this view, so setAssets(AssetBinder) alone looks up assets among this view's own
     * descendants.
     */
    private ViewGroup assetParent = this;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Return call to action asset
     *
     * @return asset of call to action
     */
    @Override
    public View getCallToActionView() {
        return callToActionView;
    }

    /**
     * Return text and image assets.
     *
     * @return list of title, description, cover image, icon and call to action assets
     */
    @Override
    public List<View> getClickableViews() {
        return makeViewArray(titleView, descriptionView, coverImageView, iconImageView, callToActionView);
    }

    /**
     * Return cover image asset
     *
     * @return asset of cover image view
     */
    @Deprecated
    @Override
    public View getCoverImageView() {
        return coverImageView;
    }

    /**
     * Return cover media asset
     *
     * @return asset of cover media view
     */
    @Override
    public View getCoverMediaView() {
        return coverMediaView;
    }

    /**
     * Return description asset
     *
     * @return an asset of description
     */
    @Override
    public View getDescriptionView() {
        return descriptionView;
    }

    /**
     * Return disclaimer asset
     *
     * @return an asset of disclaimer
     */
    @Override
    public View getDisclaimerView() {
        return disclaimerView;
    }

    /**
     * Return icon image asset
     *
     * @return an asset of icon
     */
    @Override
    public View getIconImageView() {
        return iconImageView;
    }

    /**
     * Return icon image asset
     *
     * @return an asset of icon
     * @deprecated Use {@link #getIconImageView()} instead.
     */
    @Deprecated
    public View getIconView() {
        return getIconImageView();
    }

    /**
     * Return content image asset
     *
     * @return an asset of content image
     * @deprecated Use {@link #getCoverImageView()} instead.
     */
    @Deprecated
    public View getImageView() {
        return getCoverImageView();
    }

    /**
     * Return regulation asset
     *
     * @return an asset of regulation text
     */
    @Override
    public View getRegulationView() {
        return regulationView;
    }

    /**
     * Return sponsored asset
     *
     * @return an asset of sponsored text
     */
    @Override
    public View getSponsoredView() {
        return sponsoredView;
    }

    /**
     * Return title asset
     *
     * @return an asset of title text
     */
    @Override
    public View getTitleView() {
        return titleView;
    }

    /**
     * Trackable views that are used for tracking views.
     *
     * @return a list holding the view group of this view
     */
    public List<View> getTrackableViews() {
        return makeViewArray(getViewGroup());
    }

    /**
     * You can manually detach the {@link Ad} object that was attached to this view by
     * {@link #setAd(Ad)}.
     *
     * After {@link #unregisterAd()} is called, the previous {@link Ad} will be unregistered
     * from this view and a new {@link Ad} object can be registered to {@link NativeAdView} using
     * {@link #registerAd(Ad)}.
     *
     * @return the {@link Ad} object that was registered to {@link NativeAdView} before
     * @deprecated Use {@link #unregisterAd()} instead.
     */
    @Deprecated
    public Ad detachAd() {
        return unregisterAd();
    }

    /**
     * Set ad data and show it in the asset views bound with {@link #setAssets(AssetBinder)}.
     * Errors are reported to the {@link OnErrorListener}.
     *
     * @param ad ad data to be shown.
     */
    public void registerAd(Ad ad) {
        // Every failure here, including a null ad, goes to the error listener wrapped in
        // AdException instead of being thrown. With no listener set, it is dropped.
        try {
            if (ad == null) {
                throw new IllegalArgumentException("Ad can not be null");
            }

            AssetBinder assetBinder = ad.getAssetBinder();

            // A binder mismatch is only logged; binding continues, and assets whose views were not
            // found are skipped by the instanceof checks below.
            if (!ObjectsCompat.equals(this.assetBinder, assetBinder)) {
                Logger.warn("NativeAdView", buildMismatchMessage(this.assetBinder, assetBinder));
            }

            // Clears the previous ad's images, media, presenter and adchoice view before anything
            // of the new ad is bound.
            unregisterAd();

            this.ad = ad;

            setPresenter(ad.getCampaignPresenter());

            if (titleView instanceof TextView) {
                ((TextView) titleView).setText(ad.getTitle());
            }

            if (descriptionView instanceof TextView) {
                ((TextView) descriptionView).setText(ad.getDescription());
            }

            // Must run before loadCoverImage: it can swap coverImageView for the freshly created
            // media view, or null it when that view is not an ImageView.
            addCoverMediaView();
            loadCoverImage();

            if (iconImageView instanceof ImageView) {
                // An empty icon URL falls back to the ad's drawable; otherwise the image is loaded
                // from the URL.
                if (StringUtils2.isEmpty((CharSequence) ad.getIconUrl())) {
                    ((ImageView) iconImageView).setImageDrawable(ad.getIconDrawable());
                } else {
                    loadImage((ImageView) iconImageView, ad.getIconUrl());
                }
            }

            if (callToActionView instanceof TextView) {
                ((TextView) callToActionView).setText(ad.getCallToAction());
            }

            if (regulationView instanceof TextView) {
                ((TextView) regulationView).setText(ad.getRegulationText());
            }

            if (disclaimerView instanceof TextView) {
                ((TextView) disclaimerView).setText(ad.getDisclaimerText());
            }

            if (sponsoredView instanceof TextView) {
                TextView textView = (TextView) sponsoredView;
                Drawable drawable = ad.getMediaDrawable();
                // The default label is set only when the layout gave the view no text, so a label
                // from the layout is kept.
                if (TextUtils.isEmpty(textView.getText())) {
                    textView.setText("Sponsored");
                }
                if (drawable != null) {
                    // The drawable is a square the height of the text: getTextSize is in pixels,
                    // so a size of 42.0 gives 42 by 42 px bounds.
                    final int textSize = (int) textView.getTextSize();
                    drawable.setBounds(0, 0, textSize, textSize);
                    textView.setCompoundDrawables(null, null, drawable, null);
                } else {
                    // Clears a drawable left over from an earlier ad.
                    textView.setCompoundDrawables(null, null, null, null);
                }
            }

            View adchoiceView = presenter.getAdchoice().createView(getContext());

            if (adchoiceView != null) {
                // Adchoice icon in the top right corner
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
                // Margins are raw pixels, but the size is 15dp, so at density 2.0 the icon is 30
                // by 30 px.
                layoutParams.setMargins(0, 5, 5, 0);
                layoutParams.height = layoutParams.width = Math.round(DimenUtils.dpToPx(15f));
                // This tag is how removeAdchoiceView finds the icon again on the next
                // unregisterAd.
                adchoiceView.setTag(Adchoice.AdchoiceView.class);
                addView(adchoiceView, layoutParams);
            }
            presenter.bindView(this);
        } catch (Exception e) {
            // Reads the field once so the null check and the call use the same listener.
            OnErrorListener errorListener = this.errorListener;
            if (errorListener != null) {
                errorListener.onError(new AdException(e));
            }
        }
    }

    /**
     * Set ad data and make it visible.
     *
     * @param ad ad data to be shown.
     * @deprecated Use {@link #registerAd(Ad)} instead
     */
    @Deprecated
    public void setAd(Ad ad) {
        registerAd(ad);
    }

    /**
     * Bind assets found in the given parent.
     *
     * @param assetBinder defines ids of child assets composing {@param assetParent}
     * @param assetParent view group that contains the assets
     */
    public void setAssets(AssetBinder assetBinder, ViewGroup assetParent) {
        // The parent must be set first because setAssets looks every asset up inside it.
        setAssetParent(assetParent);
        setAssets(assetBinder);
    }

    /**
     * Set the parent view group in which the assets are looked up.
     *
     * @param assetParent view group that contains the assets
     */
    public void setAssetParent(ViewGroup assetParent) {
        this.assetParent = assetParent;
    }

    /**
     * Bind assets.
     *
     * @param assetBinder defines ids of child assets composing {@param assetParent}
     */
    public void setAssets(AssetBinder assetBinder) {
        this.assetBinder = assetBinder;
        // findViewById returns null for an id not in the parent; that asset is then skipped when
        // an ad is registered.
        titleView = assetParent.findViewById(assetBinder.getTitleId());
        descriptionView = assetParent.findViewById(assetBinder.getDescriptionId());

        // A cover media id of 0 means no media container, so the cover image is looked up
        // directly. Otherwise coverImageView is left as is here and assigned in addCoverMediaView
        // when an ad is registered.
        if (assetBinder.getCoverMediaId() == 0) {
            coverImageView = assetParent.findViewById(assetBinder.getCoverImageId());
        } else {
            mediaContainer = assetParent.findViewById(assetBinder.getCoverMediaId());
        }
        iconImageView = assetParent.findViewById(assetBinder.getIconImageId());
        callToActionView = assetParent.findViewById(assetBinder.getCallToActionId());
        sponsoredView = assetParent.findViewById(assetBinder.getSponsoredId());
        regulationView = assetParent.findViewById(assetBinder.getRegulationId());
        disclaimerView = assetParent.findViewById(assetBinder.getDisclaimerId());
    }

    /**
     * Set call to action asset
     *
     * @param callToActionView asset of call to action
     * @deprecated Use {@link #setAssets(AssetBinder)} instead
     */
    @Deprecated
    public void setCallToActionView(View callToActionView) {
        this.callToActionView = callToActionView;
    }

    /**
     * Set description asset
     *
     * @param descriptionView an asset of description
     * @deprecated Use {@link #setAssets(AssetBinder)} instead
     */
    @Deprecated
    public void setDescriptionView(View descriptionView) {
        this.descriptionView = descriptionView;
    }

    /**
     * Set disclaimer asset
     *
     * @param disclaimerView an asset of disclaimer
     * @deprecated Use {@link #setAssets(AssetBinder)} instead
     */
    @Deprecated
    public void setDisclaimerView(View disclaimerView) {
        this.disclaimerView = disclaimerView;
    }

    /**
     * Set icon image asset
     *
     * @param iconImageView an asset of icon
     * @deprecated Use {@link #setAssets(AssetBinder)} instead
     */
    @Deprecated
    public void setIconView(View iconImageView) {
        this.iconImageView = iconImageView;
    }

    /**
     * Set content image asset
     *
     * @param coverImageView an asset of content image
     * @deprecated Use {@link #setAssets(AssetBinder)} instead
     */
    @Deprecated
    public void setImageView(View coverImageView) {
        this.coverImageView = coverImageView;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    /**
     * Set regulation asset
     *
     * @param regulationView an asset of regulation text
     * @deprecated Use {@link #setAssets(AssetBinder)} instead
     */
    @Deprecated
    public void setRegulationView(View regulationView) {
        this.regulationView = regulationView;
    }

    /**
     * Set sponsored asset
     *
     * @param sponsoredView an asset of sponsored text
     * @deprecated Use {@link #setAssets(AssetBinder)} instead
     */
    @Deprecated
    public void setSponsoredView(View sponsoredView) {
        this.sponsoredView = sponsoredView;
    }

    /**
     * Set title asset
     *
     * @param titleView an asset of title text
     * @deprecated Use {@link #setAssets(AssetBinder)} instead
     */
    @Deprecated
    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }

    /**
     * You can manually detach the {@link Ad} object that was attached to this view by
     * {@link #setAd(Ad)}.
     *
     * After {@link #unregisterAd()} is called, the previous {@link Ad} will be unregistered
     * from this view and a new {@link Ad} object can be registered to {@link NativeAdView} using
     * {@link #registerAd(Ad)}.
     *
     * @return the {@link Ad} object that was registered to {@link NativeAdView} before
     */
    public Ad unregisterAd() {
        // With no ad registered this still clears the views and returns null.
        Ad tmp = ad;
        ad = null;
        removePresenter();
        startImpressionTracking();
        removeAdchoiceView();
        return tmp;
    }

    /**
     * Clears the cover and icon images and empties the media container.
     */
    private void startImpressionTracking() {
        // Remove all current images to make sure that calling unregisterAd() then registerAd()
        // does not have the effect of immediately showing previous Ad's data, which looks like a glitch.
        if (coverImageView instanceof ImageView) {
            ((ImageView) coverImageView).setImageDrawable(null);
        }
        if (iconImageView instanceof ImageView) {
            ((ImageView) iconImageView).setImageDrawable(null);
        }
        if (mediaContainer != null) {
            mediaContainer.removeAllViews();
            coverMediaView = null;
        }
    }

    private String buildMismatchMessage(AssetBinder viewBinder, AssetBinder adBinder) {
        String mismatchMessageFormat = "This Ad may not display on this NativeAdView correctly because there is a mismatch between their asset entries.\n" +
                "The assets of this NativeAdView: {%s}, the assets of this Ad: {%s}";
        // A null binder is printed as "null" rather than failing the format.
        return String.format(mismatchMessageFormat, viewBinder == null ? "null" : viewBinder.toString(), adBinder != null ? adBinder.toString() : "null");
    }

    private void loadImage(ImageView imageView, String url) {
        // An empty URL leaves the view unchanged; unregisterAd has already cleared it.
        if (StringUtils2.isEmpty((CharSequence) url)) {
            return;
        }
        BitmapUtils.loadImageInto(url, imageView, null);
    }

    private void removeAdchoiceView() {
        // Only the first view carrying the tag is removed.
        View adchoiceView = findViewWithTag(Adchoice.AdchoiceView.class);
        if (adchoiceView != null) {
            removeView(adchoiceView);
        }
    }

    private void addCoverMediaView() {
        if (mediaContainer != null) {
            mediaContainer.removeAllViews();
            // A new media view is created for every registration and gets a fixed id, which
            // BuzzMediaView.addView keeps because it is not NO_ID.
            coverMediaView = ad.createView(getContext());
            coverMediaView.setId(R.id.baro_cover_media_view);
            mediaContainer.addView(coverMediaView);

            if (coverMediaView instanceof ImageView) {
                coverImageView = coverMediaView;
            } else {
                coverImageView = null;
            }
        }
    }

    private void loadCoverImage() {
        if (coverImageView instanceof ImageView) {
            String imageUrl = ad.getImageUrl();

            if (!TextUtils.isEmpty(imageUrl)) {
                loadImage((ImageView) coverImageView, imageUrl);
            }
        }
    }

    public interface OnErrorListener {
        void onError(Throwable t);
    }
}
