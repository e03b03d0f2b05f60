/*
 * Builds the on-screen view for an AdFit native ad inside the locker: a root RelativeLayout holds
 * the ad view, whose vertical content stacks a media view, a header row and an optional
 * call-to-action row. The header row holds a profile icon, a title, a sponsored label and a
 * description. getItemView builds the views first and keeps key children in fields; registerAdView
 * then hands those fields to the SDK and, on success, adds a touch-blocking overlay. Before the
 * first draw, the content height is checked against the screen.
 */
package com.zenvitec.locker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvitec.buzzcore.model.adnetwork.nativead.AdFitNativeSdk;
import com.zenvitec.buzzcore.model.creative.CreativeSdk;
import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzcore.utils.DrawingUtils;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.kakao.adfit.ads.na.AdFitMediaView;
import com.kakao.adfit.ads.na.AdFitNativeAdLayout;
import com.kakao.adfit.ads.na.AdFitNativeAdView;

public class AdFitNativeAdPresenter extends SdkAdPresenter {

    private TextView titleView;
    private ImageView profileIconView;
    private TextView descriptionView;

    /**
     * Stays null unless a call-to-action row was added; fitContentToHeight relies on that to skip
     * hiding it.
     */
    private LinearLayout ctaLayout = null;

    private AdFitMediaView mediaView;
    /**
     * Set by createAdView and read later by buildNativeAdLayout and the touch listener, so
     * getItemView must run before either of them.
     */
    private AdFitNativeAdView adView;

    AdFitNativeAdPresenter(CreativeSdk creative) {
        super(creative);
    }

    @Override
    public View getItemView(Activity activity, Campaign campaign, boolean twoRow) {
        RelativeLayout rootLayout = new RelativeLayout(activity);
        // These params give a top margin of 20% of the portrait screen height; see
        // createAdLayoutParams.
        RelativeLayout.LayoutParams params = createAdLayoutParams(activity);
        adView = createAdView(activity, campaign);
        rootLayout.addView(adView, params);
        // Must follow createAdView, because the SDK layout is built from adView and the child
        // views it stores in fields.
        registerAdView(activity, rootLayout);
        // Color.parseColor throws IllegalArgumentException if the SDK's background colour string
        // cannot be parsed.
        rootLayout.setBackgroundColor(Color.parseColor(creative.getNativeSdk().getBackgroundColor()));
        return rootLayout;
    }

    private void registerAdView(Context context, ViewGroup adContainer) {
        AdFitNativeAdLayout nativeAdLayout = buildNativeAdLayout();

        // The overlay and its touch listener are added only when the SDK accepts the layout. If
        // registerView returns false, the container is left as it is.
        if (((AdFitNativeSdk) creative.getNativeSdk()).registerView(nativeAdLayout)) {
            View blockingTouchView = addBlockingTouchView(context, adContainer);
            setBlockingTouchListener(context, blockingTouchView);
        }
    }

    private AdFitNativeAdView createAdView(Context context, Campaign campaign) {
        AdFitNativeAdView newAdView = new AdFitNativeAdView(context);

        LinearLayout contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        newAdView.addView(contentView);

        addMediaView(context, contentView);

        addHeaderRow(context, contentView);

        if (shouldShowCallToAction(context, campaign)) {
            addCallToAction(context, contentView, campaign);
        }

        // Added last so the pre-draw check sees the full content, including the optional call to
        // action.
        fitContentToHeight(contentView);

        return newAdView;
    }

    private Boolean shouldShowCallToAction(Context context, Campaign campaign) {
        // Needs both the global locker setting and non-empty call-to-action text. A campaign with
        // blank text shows no row even when the setting is on.
        return BuzzLocker.getInstance().isShowCallToAction() && !StringUtils.isEmpty(campaign.getCallToAction(context));
    }

    private void addMediaView(Context context, ViewGroup contentView) {
        mediaView = new AdFitMediaView(context);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        contentView.addView(mediaView, params);
    }

    private void addHeaderRow(Context context, ViewGroup contentView) {
        ViewGroup headerRowLayout = createHeaderRow(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The margins are 28dp left, 14dp top, 20dp right and none below, converted to pixels for
        // the current density.
        layoutParams.setMargins(
                DrawingUtils.dipToPixel(context, 28),
                DrawingUtils.dipToPixel(context, 14),
                DrawingUtils.dipToPixel(context, 20),
                0);

        contentView.addView(headerRowLayout, layoutParams);
    }

    private ViewGroup createHeaderRow(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        addProfileIcon(context, linearLayout);
        addTextContainer(context, linearLayout);

        return linearLayout;
    }

    private void addProfileIcon(Context context, ViewGroup parent) {
        profileIconView = new ImageView(context);
        int iconSize = 38;
        int px = DrawingUtils.dipToPixel(context, iconSize);
        // A 38dp square icon with a 14dp gap on its right before the text column.
        LinearLayout.LayoutParams iconMediaLayoutParams = new LinearLayout.LayoutParams(px, px);
        int margin = DrawingUtils.dipToPixel(context, 14);
        iconMediaLayoutParams.setMargins(0, 0, margin, 0);
        parent.addView(profileIconView, iconMediaLayoutParams);
    }

    private void addTextContainer(Context context, ViewGroup parent) {
        ViewGroup textContainer = createTextColumn(context);

        LinearLayout.LayoutParams textLayoutParams =
                new LinearLayout.LayoutParams(DrawingUtils.dipToPixel(context, 0), LinearLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.weight = 1;
        parent.addView(textContainer, textLayoutParams);
    }

    private ViewGroup createTextColumn(Context context) {
        LinearLayout textColumn = new LinearLayout(context);
        textColumn.setOrientation(LinearLayout.VERTICAL);

        addTitleView(context, textColumn);
        addSponsoredView(context, textColumn);
        addDescriptionView(context, textColumn);

        return textColumn;
    }

    private void addTitleView(Context context, ViewGroup parent) {
        titleView = (TextView) makeTitleView(context, creative);
        parent.addView(titleView);
    }

    private void addSponsoredView(Context context, ViewGroup parent) {
        View sponsoredView = makeSponsoredView(context, creative);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.addView(sponsoredView, params);
    }

    private void addDescriptionView(Context context, ViewGroup parent) {
        descriptionView = makeDescriptionView(context, creative);
        LinearLayout.LayoutParams descriptionLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        descriptionLayoutParams.setMargins(0, DrawingUtils.dipToPixel(context, 14), 0, 0);
        parent.addView(descriptionView, descriptionLayoutParams);
    }

    private void addCallToAction(Context context, ViewGroup rootView, Campaign campaign) {
        ViewGroup callToActionContainer = createCtaContainer(context, campaign);

        // The cast holds because createCtaContainer always returns a LinearLayout.
        ctaLayout = (LinearLayout) callToActionContainer;
        LinearLayout.LayoutParams containerLayoutParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        // fitContentToHeight subtracts the same 14dp when it estimates the height without the call
        // to action, so the two values must change together.
        containerLayoutParams.setMargins(0, DrawingUtils.dipToPixel(context, 14), 0, 0);
        rootView.addView(callToActionContainer, containerLayoutParams);
    }

    // When the content is taller than 60% of the screen, hides the call to action first, then the description.
    private void fitContentToHeight(final ViewGroup contentView) {
        contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the check runs only for the first draw and does not repeat
                // after views are hidden.
                contentView.getViewTreeObserver().removeOnPreDrawListener(this);

                Point portraitScreenSize = DeviceUtils.getPortraitScreenSize(contentView.getContext());

                int height = contentView.getHeight();

                // Example: a 2000px portrait height gives a 1200px limit, so content 1200px tall
                // or less is drawn unchanged.
                if (height <= (portraitScreenSize.y * 0.6)) {
                    return true;
                }

                boolean changed = false;

                if (ctaLayout != null) {
                    ctaLayout.setVisibility(View.GONE);
                    changed = true;
                    // The layout has not been redone after setting GONE, so the new height is
                    // estimated by subtracting the row and its 14dp top margin. Take content
                    // 1400px tall, a 100px row and a 28px margin at density 2: the estimate is
                    // 1272px, still over 1200px, so the description is hidden too. With content
                    // 1250px tall the estimate is 1122px, and only the row is hidden.
                    height = contentView.getHeight() - ctaLayout.getHeight() - DrawingUtils.dipToPixel(contentView.getContext(), 14);
                }

                if (descriptionView != null && height > (portraitScreenSize.y * 0.6)) {
                    descriptionView.setVisibility(View.GONE);
                    changed = true;
                }

                // Returning false cancels this frame, so the next pass is measured without the
                // hidden views.
                return !changed;
            }
        });
    }

    private ViewGroup createCtaContainer(Context context, Campaign campaign) {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // Centred horizontally. The 32dp arrow on the left and the 32dp right margin on the text
        // keep the pair balanced about the centre.
        container.setGravity(Gravity.CENTER_HORIZONTAL);

        addArrowView(context, container);
        addCallToActionView(context, container, campaign);

        return container;
    }

    private void addArrowView(Context context, ViewGroup parent) {
        View arrowView = makeArrowView(context, creative);
        int width = DrawingUtils.dipToPixel(context, 32);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
                width,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        parent.addView(arrowView, arrowParams);
    }

    private void addCallToActionView(Context context, ViewGroup parent, Campaign campaign) {
        View callToActionView = createCallToActionView(context, campaign);
        int margin = DrawingUtils.dipToPixel(context, 32);
        LinearLayout.LayoutParams callToActionParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        callToActionParams.setMargins(0, 0, margin, 0);
        parent.addView(callToActionView, callToActionParams);
    }

    private View createCallToActionView(Context context, Campaign campaign) {
        TextView callToAction = new TextView(context);
        callToAction.setTextColor(Color.parseColor(creative.getNativeSdk().getCallToActionTextColor()));
        callToAction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        callToAction.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        callToAction.setText(campaign.getCallToAction(context));
        // setLetterSpacing exists only from API 21, so older devices get the default spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            callToAction.setLetterSpacing(0.07f);
        }
        return callToAction;
    }

    private RelativeLayout.LayoutParams createAdLayoutParams(Context context) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        Point screenSize = DeviceUtils.getPortraitScreenSize(context);
        // Half of 40% of the portrait height, which is 20%: a 2000px screen gives a 400px top
        // margin.
        int marginTop = (int) (screenSize.y * 0.4 / 2);
        params.setMargins(0, marginTop, 0, 0);
        return params;
    }

    private AdFitNativeAdLayout buildNativeAdLayout() {
        // Reads adView, descriptionView, profileIconView, titleView and mediaView, which are all
        // set during createAdView, so it must not run before it.
        return new AdFitNativeAdLayout.Builder(adView)
                .setTitleView(descriptionView)
                .setProfileIconView(profileIconView)
                .setProfileNameView(titleView)
                .setMediaView(mediaView)
                .build();
    }

    // Blocks touches everywhere except the top-right corner of the ad view.
    private void setBlockingTouchListener(Context context, View blockingTouchView) {
        // 20dp converted to pixels; at density 2 this is a 40px square.
        final int touchArea = DrawingUtils.dipToPixel(context, 20);
        blockingTouchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Rect blockingRect = new Rect(
                        adView.getRight() - touchArea,
                        adView.getTop(),
                        adView.getRight(),
                        adView.getTop() + touchArea
                );

                // Example: with adView's right edge at 1080, its top at 200 and a 40px area, the
                // square runs from (1040,200) to (1080,240). A touch at (1060,220) falls inside,
                // so false is returned and the event is not consumed here. A touch at (500,500)
                // returns true and is consumed.
                return !blockingRect.contains((int) motionEvent.getX(), (int) motionEvent.getY());
            }
        });
    }
}
