/*
 * Binds a generic ad card onto the views inherited from FeedAdItemView: title, HTML description,
 * optional call-to-action button, main image, icon, sponsored marker, an ad-choices badge and a
 * top border. dispatchViews turns the presenter's creative into an Asset and passes it to
 * bindDefaultAd, which sets each optional part in both branches so a reused view shows nothing
 * stale. Image and icon URLs with special schemes are read from local resources or drawn as text
 * instead of going to the network image loader. The ad-choices container is created on the first
 * bind and reused after that.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.zenvitec.buzzcore.model.adnetwork.nativead.MopubNativeSdk;
import com.zenvitec.buzzcore.model.creative.CreativeSdk;
import com.zenvitec.buzzcore.utils.AdchoiceViewHelper;
import com.zenvitec.buzzcore.utils.DrawingUtils;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.presenter.FeedItemPresenter;
import com.zenvitec.buzzscreen.sdk.feed.utils.FeedUtils;

public class FeedDefaultAdItemView extends FeedAdItemView {

    private FrameLayout adchoiceContainer;

    public FeedDefaultAdItemView(Context context) {
        super(context);
    }

    private void bindDefaultAd(FeedItemPresenter.Asset asset, boolean showTopBorder) {
        titleView.setText(asset.getTitle().trim());

        if (!StringUtils.isBlank(asset.getDescription())) {
            // The description is parsed as HTML so markup in the ad text renders as styling
            // instead of literal tags.
            descriptionView.setText(Html.fromHtml(asset.getDescription().trim()));
            descriptionView.setVisibility(VISIBLE);
        } else {
            descriptionView.setVisibility(GONE);
        }

        // A blank call to action hides the whole button, not only its text.
        if (!StringUtils.isBlank(asset.getCallToAction())) {
            callToActionView.setText(asset.getCallToAction());
            buttonCallToAction.setVisibility(VISIBLE);
        } else {
            buttonCallToAction.setVisibility(GONE);
        }

        if (asset.getWidth() > 0 && asset.getHeight() > 0) {
            FeedUtils.loadImageWithAspectRatio(
                    getContext(),
                    asset.getWidth(),
                    asset.getHeight(),
                    asset.getImageUrl(),
                    imageAd
            );
        } else {
            Uri uri = Uri.parse(asset.getImageUrl());
            String scheme = uri.getScheme();
            if (scheme != null && "drawable://".startsWith(scheme)) {
                String resourceIdStr = uri.getHost();
                int resourceId = Integer.parseInt(resourceIdStr);
                Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), resourceId, null);
                imageAd.setImageDrawable(drawable);
            } else {
                BuzzScreen.getInstance().getImageLoader().displayImage(asset.getImageUrl(), imageAd);
            }
        }

        Uri uri = Uri.parse(asset.getIconUrl());
        String scheme =  uri.getScheme();
        if (scheme != null && "ticon://".startsWith(scheme)) {
            String text = uri.getHost();
            imageIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageIcon.setBackgroundColor(Color.BLACK);
            imageIcon.setImageBitmap(
                    DrawingUtils.getTextBitmapOrDummy(text, DrawingUtils.dipToPixel(getContext(), 24.f),
                            Color.WHITE));
        } else {
            BuzzScreen.getInstance().getImageLoader().displayImage(asset.getIconUrl(), imageIcon);
        }

        // A positive id puts a 12dp-square drawable at the end of the sponsored label; setBounds
        // is needed because setCompoundDrawables uses the drawable's bounds as given. Otherwise
        // the drawables are cleared so a reused view loses the previous ad's marker.
        if (asset.getSponsoredIconResourceId() > 0) {
            Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), asset.getSponsoredIconResourceId(), null);
            drawable.setBounds(0, 0, DrawingUtils.dipToPixel(getContext(), 12), DrawingUtils.dipToPixel(getContext(), 12));
            sponsoredView.setCompoundDrawables(null, null, drawable, null);
        } else {
            sponsoredView.setCompoundDrawables(null, null, null, null);
        }

        // The container is added once, full width and as the last child, so it draws over the
        // card; on later binds bringToFront keeps it above the other children.
        if (adchoiceContainer == null) {
            adchoiceContainer = new FrameLayout(getContext());
            addView(adchoiceContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } else {
            adchoiceContainer.bringToFront();
        }

        // A view supplied by the ad takes priority; otherwise a non-blank ad-choices URL gets a
        // badge built from the bundled icon; with neither, the container is hidden.
        View adchoiceView = null;
        if (asset.getAdchoiceView() != null) {
            adchoiceView = asset.getAdchoiceView();
        } else if (!StringUtils.isBlank(asset.getAdchoiceUrl())) {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.bs_locker_icon_adchoices);
            adchoiceView = AdchoiceViewHelper.createAdchoiceView(getContext(), asset.getAdchoiceUrl().trim(), drawable);
        }

        if (adchoiceView != null) {
            // Removes the badge from a previous bind before adding the new one.
            adchoiceContainer.removeAllViews();

            LayoutParams params;
            ViewGroup.LayoutParams viewParams = adchoiceView.getLayoutParams();
            // An explicit positive size from the badge's own params is kept; missing params, or
            // MATCH_PARENT or WRAP_CONTENT (both negative constants), fall back to wrap content.
            // END gravity places the badge at the end edge.
            if (viewParams != null && (viewParams.width > 0 && viewParams.height > 0)) {
                params = new LayoutParams(viewParams.width, viewParams.height);
            } else {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            params.gravity = Gravity.END;

            adchoiceContainer.addView(adchoiceView, params);

            adchoiceContainer.setVisibility(VISIBLE);
        } else {
            adchoiceContainer.setVisibility(GONE);
        }

        if (showTopBorder) {
            topBorder.setVisibility(VISIBLE);
        } else {
            topBorder.setVisibility(GONE);
        }
    }

    @Override
    public void dispatchViews(Boolean showTopBorder) {
        bindDefaultAd(presenter.parseCreativeToAsset(), showTopBorder);
    }

    @Override
    public void onImpression() {
        // The base impression handling runs first, and only then is the more view set up for the
        // matching SDK creatives.
        super.onImpression();

        // MoPub native SDK creatives get their more view set up on impression
        if (presenter.getCampaign().getCreative() instanceof CreativeSdk
                && ((((CreativeSdk) presenter.getCampaign().getCreative()).getNativeSdk())) instanceof MopubNativeSdk) {
            initMoreView();
        }
    }
}
