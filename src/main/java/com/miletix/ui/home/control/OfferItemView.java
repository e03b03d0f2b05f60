/*
 * Offer tile that shows an offer's name and icon and, on openOffer, records an analytics click and
 * opens the offer's link. bind stores the offer that openOffer later reads, and the view fields
 * are assigned from outside before bind runs.
 */
package com.miletix.ui.home.control;

import com.bumptech.glide.Glide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miletix.SlideAppHolder;
import com.miletix.IntentFactory;
import com.miletix.model.FeedOffer;
import com.miletix.ui.UiUtils;
import com.miletix.util.ScreenMetrics;
import com.miletix.util.StringUtil;
import com.miletix.util.TrackingHelper;

public class OfferItemView extends FrameLayout {

    Activity activity;

    TextView nameText;

    ImageView iconImage;

    FeedOffer offer;

    public OfferItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an Activity, which serves as both the Glide context and the launcher
        // for the link intent.
        activity = (Activity) context;

        int padding = ScreenMetrics.dpToPx(3);
        setPadding(padding, padding, padding, padding);
    }

    public void bind(FeedOffer offer) {
        this.offer = offer;


        nameText.setText(offer.getName());
        Glide.with(activity)
                .load(offer.getIconUrl())
                .into(iconImage);
    }

    void openOffer() {
        if (offer == null || StringUtil.isEmpty(offer.getLink())) {
            return;
        }
        // Tracking runs before the referral rewrite and the trial check, so taps by trial users
        // are counted too.
        TrackingHelper.trackAnalytics(
                TrackingHelper.Category.OFFERWALL,
                TrackingHelper.Action2.CLICK,
                offer.getName());

        // referral offers are redirected to the home screen
        if (offer.getLink().contains(IntentFactory.buildDeepLink("offerwall?name=Referral").toString())) {
            // The stored offer's own link is overwritten, so the rewrite persists for later taps.
            offer.setLink(IntentFactory.buildDeepLink("home?name=Referral").toString());
        }

        // A user in trial mode sees a signup snackbar instead of the link, while a missing user
        // opens the link.
        if (SlideAppHolder.getInstance2().getMe() != null &&
                SlideAppHolder.getInstance2().getMe().isTrialMode()) {
            UiUtils.showTrialSignupSnackbar(activity, this);
        } else {
            activity.startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(offer.getLink())));
        }
    }

    public ImageView getImageIcon() { return iconImage; }

    public TextView getTextName() { return nameText; }
}
