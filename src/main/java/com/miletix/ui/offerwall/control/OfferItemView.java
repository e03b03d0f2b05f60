/*
 * A tile for one offer: bind stores the offer and shows its name and icon. A tap logs analytics
 * and posts the offer link on the default EventBus for a subscriber to act on. Trial users are
 * stopped for offers not valid in trial mode. The child views are assigned by OfferItemView_ after
 * inflation.
 */
package com.miletix.ui.offerwall.control;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miletix.SlideAppHolder;
import com.miletix.model.Offer;
import com.miletix.ui.UiUtils;
import com.miletix.ui.offerwall.model.StringHolder;
import com.miletix.util.AnalyticsUtil;
import com.miletix.util.DateUtil;
import com.miletix.util.ScreenMetrics;
import com.miletix.util.StringUtil;
import com.miletix.util.TrackingHelper;

import org.greenrobot.eventbus.EventBus;

public class OfferItemView extends FrameLayout {

    ImageView imageIcon;
    TextView textName;

    Offer offer;
    Activity activity;
    public OfferItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast throws ClassCastException unless the context is an Activity, which Glide and
        // the trial snackbar then use.
        activity = (Activity)context;
        // Three density-independent pixels of padding on every side.
        int pad = ScreenMetrics.dpToPx(3);
        setPadding(pad, pad, pad, pad);
    }

    public void bind(Offer offer) {
        this.offer = offer;
        textName.setText(offer.getName());
        Glide.with(activity).load(offer.getIconUrl()).into(imageIcon);
    }

    void onItemClick() {
        // Does nothing when no offer has been bound yet or the offer has no link, and logs no
        // analytics in that case.
        if(offer == null || StringUtil.isEmpty(offer.getLink())) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("offer_name", offer.getName());
        AnalyticsUtil.logEventWithParams(getContext(), "offerwall_click", bundle);
        // Records the click time in seconds as a string user property.
        AnalyticsUtil.setUserProperty(getContext(), "last_offerwall_click", Integer.toString(DateUtil.nowSeconds()));
        TrackingHelper.trackAnalytics(TrackingHelper.Category.OFFERWALL, TrackingHelper.Action2.CLICK, offer.getName());

        // The trial check is skipped when no current user is loaded. A trial user tapping an offer
        // not valid for trial gets the signup snackbar and no link is posted.
        if(SlideAppHolder.getInstance().getMe() != null && SlideAppHolder.getInstance().getMe().isTrialMode() && !offer.validForTrialMode()) {
            UiUtils.showTrialSignupSnackbar(activity, this);
            return;
        }

        // The link is wrapped in a StringHolder and posted to the default EventBus; whichever
        // subscriber is registered for that type acts on it.
        EventBus.getDefault().post(new StringHolder(offer.getLink()));
    }

    public ImageView getImageIcon() {
        return imageIcon;
    }

    public TextView getTextName() {
        return textName;
    }
}
