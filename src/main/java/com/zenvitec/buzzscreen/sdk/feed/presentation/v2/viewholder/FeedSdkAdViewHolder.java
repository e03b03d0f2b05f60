/*
 * Card view for an ad served through a third-party native SDK. The constructor looks up every
 * child inside the content view, and the presenter calls the setters from onBind. registerView
 * then moves the content view under the SDK's wrapper, or straight into the item view, and hands
 * that container to the SDK so the SDK can track the ad. Click listeners for the more button and
 * the adchoice area are attached in registerView and initMoreView rather than in the constructor.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.viewholder;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitec.buzzcore.model.adnetwork.nativead.BaseNativeSdk;
import com.zenvitec.buzzcore.utils.DrawingUtils;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedSdkAdItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.viewholder.contract.FeedItemContract;
import com.zenvitec.buzzscreen.sdk.feed.utils.FeedUtils;
import com.zenvitec.buzzscreen.sdk.image.BuzzScreenImageLoader;

public class FeedSdkAdViewHolder extends FeedViewHolder implements FeedItemContract.SdkAdView {
    /**
     * Ad layout held apart from the item view; registerView moves it to a new parent, so the
     * lookups below search it rather than itemView.
     */
    private final View contentView;
    private final FeedItemContract.SdkAdPresenter presenter;
    private final TextView titleView;
    private final TextView descriptionView;
    private final ImageView mainImageView;
    private final ImageView iconImageView;
    private final TextView callToActionView;
    private final ViewGroup callToActionButton;
    private final TextView sponsoredView;
    private final View moreButton;
    private final ViewGroup adchoiceView;
    private final ImageView adchoiceIconView;

    /**
     * itemView must be a ViewGroup, because registerView casts it in order to add and remove
     * children.
     */
    public FeedSdkAdViewHolder(View itemView, View contentView, FeedItemContract.SdkAdPresenter presenter) {
        super(itemView);
        this.contentView = contentView;
        this.presenter = presenter;
        titleView = contentView.findViewById(R.id.textTitle);
        descriptionView = contentView.findViewById(R.id.textDescription);
        mainImageView = contentView.findViewById(R.id.imageMain);
        iconImageView = contentView.findViewById(R.id.imageIcon);
        callToActionView = contentView.findViewById(R.id.textCallToAction);
        callToActionButton = contentView.findViewById(R.id.buttonCallToAction);
        sponsoredView = contentView.findViewById(R.id.textSponsored);
        moreButton = contentView.findViewById(R.id.moreButton);
        adchoiceView = contentView.findViewById(R.id.adchoiceView);
        adchoiceIconView = contentView.findViewById(R.id.adchoiceIcon);
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setDescription(String description) {
        // An empty description hides the view. A non-empty one makes it visible again, so a
        // recycled holder shows the new text.
        if (description == null || description.trim().isEmpty()) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(Html.fromHtml(description));
        }

    }

    @Override
    public void setImageUrl(String imageUrl, int width, int height) {
        // A null URL clears the previous image, so a recycled holder shows no stale picture.
        if (imageUrl == null) {
            mainImageView.setImageDrawable(null);
            return;
        }

        // With both dimensions known, the image is sized by aspect ratio; a zero or negative
        // dimension falls through to the plain loading path below.
        if (width > 0 && height > 0) {
            FeedUtils.loadImageWithAspectRatio(itemView.getContext(),
                    width, height, imageUrl, mainImageView);
        } else {
            Uri uri = Uri.parse(imageUrl);
            String scheme = uri.getScheme();
            if (scheme != null && "drawable://".startsWith(scheme)) { // drawable resource id in the host part
                // The host must be decimal digits, or parseInt throws NumberFormatException.
                int resId = Integer.parseInt(uri.getHost());
                Drawable drawable = ResourcesCompat.getDrawable(itemView.getContext().getResources(), resId, null);
                mainImageView.setImageDrawable(drawable);
            } else {
                BuzzScreenImageLoader.getInstance().displayImage(imageUrl, mainImageView);
            }
        }
    }

    @Override
    public void setIconImageUrl(String iconImageUrl) {
        BuzzScreenImageLoader.getInstance().displayImage(iconImageUrl, iconImageView);
        Uri uri = Uri.parse(iconImageUrl);
        String scheme = uri.getScheme();
        if (scheme != null && "ticon://".startsWith(scheme)) { // Generate text bitmap from the host part
            // The host text is drawn in white onto a 24dp bitmap over a black background, centred
            // without being scaled up.
            String text = uri.getHost();
            int size = DrawingUtils.dipToPixel(itemView.getContext(), 24);
            Bitmap bitmap = DrawingUtils.getTextBitmapOrDummy(text, size, Color.WHITE);
            iconImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            iconImageView.setBackgroundColor(Color.BLACK);
            iconImageView.setImageBitmap(bitmap);
        } else {
            BuzzScreenImageLoader.getInstance().displayImage(iconImageUrl, iconImageView);
        }
    }

    @Override
    public void setSponsored(int resId) {
        // Zero or a negative id clears any icon left over from an earlier bind.
        if (resId > 0) {
            Drawable drawable = ResourcesCompat.getDrawable(itemView.getContext().getResources(), resId, null);
            // setCompoundDrawables uses the drawable's bounds as given, so they are set to a 12dp
            // square first.
            drawable.setBounds(0, 0, DrawingUtils.dipToPixel(itemView.getContext(), 12),
                    DrawingUtils.dipToPixel(itemView.getContext(), 12));
            sponsoredView.setCompoundDrawables(null, null, drawable, null);
        } else {
            sponsoredView.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void showAdchoiceView(boolean show) {
        adchoiceView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAdchoiceView(@NonNull View view) {
        // Removal starts at index 1, so the layout's first child always stays; only views after it
        // are candidates.
        for (int i = 1; i < adchoiceView.getChildCount(); i++) {
            adchoiceView.removeViewAt(i);
        }
        view.setPadding(0, 0, 0, 0);
        // The new view takes the adchoice icon's layout params, so it fills the same slot the
        // hidden icon used.
        adchoiceView.addView(view, adchoiceView.getChildCount(),  adchoiceIconView.getLayoutParams());
        adchoiceIconView.setVisibility(View.GONE);
    }

    @Override
    public void setCallToAction(String callToAction) {
        // A null or blank label hides the whole button rather than showing it empty.
        if (callToAction == null || callToAction.trim().isEmpty()) {
            callToActionButton.setVisibility(View.GONE);
        } else {
            callToActionButton.setVisibility(View.VISIBLE);
            callToActionView.setText(callToAction);
        }
    }

    @Override
    public void setCallToAction(int resId) {
        setCallToAction(itemView.getContext().getString(resId));
    }

    @Override
    public void onBind(FeedItem item) {
        // Only SDK ad items may be bound here; any other FeedItem subclass throws
        // ClassCastException.
        presenter.onBind((FeedSdkAdItem) item);
    }

    @Override
    public void registerView(@NonNull BaseNativeSdk baseNativeSdk) {
        // Drops any earlier binding in the SDK before the view is registered again.
        baseNativeSdk.unregisterView();
        ViewParent parentViewGroup = contentView.getParent();
        // A view may have only one parent, so contentView is detached from wherever an earlier
        // call placed it before it is added again.
        if (parentViewGroup != null) {
            ((ViewGroup) itemView).removeView((ViewGroup) parentViewGroup);
            ((ViewGroup) parentViewGroup).removeView(contentView);
        }

        ViewGroup wrapperView = baseNativeSdk.getWrapperView();
        // With a wrapper, the hierarchy is itemView > wrapper > contentView and the wrapper is
        // registered; without one, contentView goes straight into itemView, which is registered
        // instead.
        if (wrapperView != null) {
            wrapperView.addView(contentView);
            ((ViewGroup) itemView).addView(wrapperView);
            baseNativeSdk.registerView(wrapperView);
        } else {
            ((ViewGroup) itemView).addView(contentView);
            baseNativeSdk.registerView((ViewGroup) itemView);
        }

        initMoreView();
        adchoiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onClickAdchoice();
            }
        });
    }

    @Override
    public void initMoreView() {
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onClickOption();
            }
        });
    }

    @Override
    public void setSponsoredIcon(@DrawableRes int resId) {
        // Sets the icon inside the adchoice area, not the drawable beside the sponsored text.
        adchoiceIconView.setImageDrawable(ResourcesCompat.getDrawable(itemView.getResources(), resId, null));
    }
}
