/*
 * Shows one offer as a name and a Glide-loaded icon, and opens the offer's link when tapped.
 * dispatchViews stores the offer that openOffer later reads. The click is wired to the
 * vGroupParent child by the subclass.
 */
package com.miletix.ui.home.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.SlideIntent;
import com.miletix.model.FeedOffer;
import com.miletix.ui.SlideUi;
import com.miletix.util.DisplayUtils;
import com.miletix.util.SlideAnalytics;
import com.miletix.util.StringUtils;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_offer)
public class FeedOfferItemView extends FrameLayout {

  @ViewById
  TextView textName;

  @ViewById
  ImageView imageIcon;

  FeedOffer rawOffer;

  Activity activity;

  public TextView getTextName() {
    return textName;
  }

  public ImageView getImageIcon() {
    return imageIcon;
  }

  public FeedOfferItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The context must be an Activity, because it is used both for Glide and to start the activity
    // that handles the link.
    activity = (Activity) context;
    // Three dip of padding on every side, converted to pixels for the screen density.
    int margin = DisplayUtils.dipToPixel(3);
    setPadding(margin, margin, margin, margin);
  }

  public void dispatchViews(FeedOffer rawOffer) {
    this.rawOffer = rawOffer;
    textName.setText(rawOffer.getName());
    Glide.with(activity)
        .load(rawOffer.getIconUrl())
        .into(imageIcon);
  }

  @Click
  void openOffer() {
    // Nothing happens until dispatchViews has stored an offer, or when the offer's link is empty.
    if (this.rawOffer == null || StringUtils.isEmpty(this.rawOffer.getLink())) return;

    SlideAnalytics.sendEvent(SlideAnalytics.Category.OFFERWALL,
        SlideAnalytics.Action.CLICK, rawOffer.getName());

    // A link containing the URI built from "offerwall?name=Referral" is replaced with the URI
    // built from "home?name=Referral". setLink changes the stored offer object itself, so the
    // rewrite persists for later clicks.
    if (this.rawOffer.getLink().contains(SlideIntent.getUri("offerwall?name=Referral").toString())) {
      this.rawOffer.setLink(SlideIntent.getUri("home?name=Referral").toString());
    }

    // A user in trial mode gets a snackbar instead of navigation; with no current user, the link
    // is opened.
    if (SlideAppHolder.get().getMe() != null && SlideAppHolder.get().getMe().isTrialMode()) {
      SlideUi.showTrialModeSnackbar(activity, this);
    } else {
      // ACTION_VIEW lets the system pick the activity that handles the parsed link.
      activity.startActivity(
          new Intent(Intent.ACTION_VIEW,
              Uri.parse(this.rawOffer.getLink())));
    }
  }
}
