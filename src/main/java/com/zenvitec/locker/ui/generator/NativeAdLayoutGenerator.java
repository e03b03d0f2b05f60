/*
 * Lays out a native ad as a vertical card: the cover view, then a row with a 38dp icon beside the
 * title and optional description, then an optional call-to-action line. generate places that card
 * and the close button in a RelativeLayout at one shared top offset, while buildContentView
 * assembles the card from small TextView builders. Once sizes are known, a one-shot pre-draw check
 * hides the call-to-action and, if still needed, the description so the card fits within
 * MAX_HEIGHT_RATIO of the portrait screen height.
 */
package com.zenvitec.locker.ui.generator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvitec.buzzcore.model.creative.CreativeNative;
import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzcore.utils.DrawingUtils;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.locker.BuzzCampaign;
import com.zenvitec.locker.BuzzLocker;
import com.zenvitec.locker.ui.AdLayoutGenerator;

public class NativeAdLayoutGenerator implements AdLayoutGenerator<CreativeNative> {
    /**
     * Largest share of the portrait screen height the card may take; the top offset in generate is
     * derived from it as well.
     */
    protected static final double MAX_HEIGHT_RATIO = 0.6;

    @Override
    public ViewGroup generate(Context context, ViewGroup container, BuzzCampaign creative, View adView, @Nullable View closeButton, boolean enableCallToAction) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // The height the ratio leaves over is split evenly above and below the card. For a 1920 px
        // portrait height, 1920 * 0.4 / 2 gives a 384 px top margin.
        int verticalMargin = (int) (DeviceUtils.getPortraitScreenSize(context).y * (1.0 - NativeAdLayoutGenerator.MAX_HEIGHT_RATIO) / 2.0);
        contentLayoutParams.setMargins(0, verticalMargin, 0, 0);
        relativeLayout.addView(buildContentView(context, creative, adView, enableCallToAction), contentLayoutParams);

        if (closeButton != null) {
            // A layout params object already on the close button must be a
            // RelativeLayout.LayoutParams or this cast throws; reusing it keeps any size already
            // set.
            RelativeLayout.LayoutParams closeButtonLayoutParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
            if (closeButtonLayoutParams == null) {
                closeButtonLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            closeButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // Uses the same top margin as the card, so the button sits at the card's top-right
            // corner rather than the screen's.
            closeButtonLayoutParams.setMargins(0, verticalMargin, 0, 0);
            relativeLayout.addView(closeButton, closeButtonLayoutParams);
        }

        return relativeLayout;
    }

    /**
     * Builds the card's views in top-to-bottom order and returns the vertical LinearLayout that
     * holds them. The call-to-action line appears only if isEligibleForCallToAction is true and
     * the creative's call-to-action text is non-empty.
     */
    private ViewGroup buildContentView(
            final Context context,
            BuzzCampaign cn,
            View coverView,
            final boolean isEligibleForCallToAction) {
        final CreativeNative creative = (CreativeNative) cn.getCreative();

        final LinearLayout adContent = new LinearLayout(context);
        adContent.setOrientation(LinearLayout.VERTICAL);

        adContent.addView(coverView);

        LinearLayout imageLayout = new LinearLayout(context);
        imageLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Render Icon Image
        ImageView icon = new ImageView(context);
        int iconWidth = DrawingUtils.dipToPixel(context, 38);

        LinearLayout.LayoutParams iconLayoutParams =
                new LinearLayout.LayoutParams(
                        iconWidth,
                        iconWidth
                );
        iconLayoutParams.setMargins(0, 0, DrawingUtils.dipToPixel(context, 14), 0);
        // Hands the icon URL to the shared image loader, which fills the icon view.
        BuzzLocker.getInstance().getImageLoader().displayImage(creative.getIconUrl(), icon);

        imageLayout.addView(
                icon,
                iconLayoutParams
        );

        // Zero width with weight 1 gives the text column all the row width left after the icon and
        // its 14dp right margin.
        LinearLayout.LayoutParams descriptionLayoutParams =
                new LinearLayout.LayoutParams(
                        DrawingUtils.dipToPixel(context, 0),
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
        descriptionLayoutParams.weight = 1;

        LinearLayout descriptionLayout = new LinearLayout(context);
        descriptionLayout.setOrientation(LinearLayout.VERTICAL);

        descriptionLayout.addView(buildTitleView(context, creative));

        final TextView descriptionView = buildDescriptionView(context, creative);
        // buildDescriptionView returns null for an empty description, in which case the column
        // holds only the title.
        if (descriptionView != null) {
            LinearLayout.LayoutParams descriptionViewParams =
                    new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            descriptionViewParams.setMargins(0, DrawingUtils.dipToPixel(context, 14), 0, 0);
            descriptionLayout.addView(descriptionView, descriptionViewParams);
        }

        imageLayout.addView(descriptionLayout, descriptionLayoutParams);

        LinearLayout.LayoutParams imageLayoutParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );

        imageLayoutParams.setMargins(
                DrawingUtils.dipToPixel(context, 28),
                DrawingUtils.dipToPixel(context, 14),
                DrawingUtils.dipToPixel(context, 20),
                0
        );

        adContent.addView(imageLayout, imageLayoutParams);


        final boolean hasCallToAction =
                isEligibleForCallToAction && !StringUtils.isEmpty(creative.getCallToAction());
        // The layout and its params are created even without a call-to-action, because the
        // pre-draw check reads them. If the layout is never added, its height and top margin both
        // read as 0, so the check subtracts nothing.
        final LinearLayout callToActionLayout = new LinearLayout(context);
        final LinearLayout.LayoutParams callToActionLayoutParams =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        if (hasCallToAction) {
            callToActionLayout.setOrientation(LinearLayout.HORIZONTAL);
            callToActionLayout.setGravity(Gravity.CENTER_HORIZONTAL);

            int horizontalPadding = DrawingUtils.dipToPixel(context, 32);
            // The quote column is 32dp wide, matching the 32dp right margin after the
            // call-to-action text, which keeps the centred pair balanced.
            LinearLayout.LayoutParams quoteLayoutParams = new LinearLayout.LayoutParams(horizontalPadding, LinearLayout.LayoutParams.WRAP_CONTENT);
            callToActionLayout.addView(buildQuoteView(context, creative), quoteLayoutParams);
            LinearLayout.LayoutParams actionLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            actionLayoutParams.setMargins(0, 0, horizontalPadding, 0);
            callToActionLayout.addView(buildCallToActionView(context, creative), actionLayoutParams);
            callToActionLayoutParams.setMargins(0, DrawingUtils.dipToPixel(context, 14), 0, 0);
            adContent.addView(callToActionLayout, callToActionLayoutParams);
        }

        // Runs once, before the first draw after layout. The listener removes itself first so that
        // later frames skip the check.
        adContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                adContent.getViewTreeObserver().removeOnPreDrawListener(this);
                boolean changed = false;
                int currentHeight;
                Point screenSize = DeviceUtils.getPortraitScreenSize(context);
                currentHeight = adContent.getHeight();
                // Example: with a 1920 px screen the limit is 1152. A 1300 px card loses its
                // call-to-action; subtracting 60 px of call-to-action height and a 28 px margin
                // leaves 1212, which is still over, so the description is hidden too.
                if (currentHeight > (NativeAdLayoutGenerator.MAX_HEIGHT_RATIO * screenSize.y)) {
                    if (hasCallToAction) {
                        callToActionLayout.setVisibility(View.GONE);
                        changed = true;
                    }
                    // The height is recomputed by hand because hiding the call-to-action does not
                    // change getHeight until the next layout pass.
                    currentHeight = adContent.getHeight() - callToActionLayout.getHeight() - callToActionLayoutParams.topMargin;
                    if (descriptionView != null && currentHeight > (NativeAdLayoutGenerator.MAX_HEIGHT_RATIO * screenSize.y)) {
                        descriptionView.setVisibility(View.GONE);
                        changed = true;
                    }
                }
                // Returning false cancels this frame so that layout runs again without the hidden
                // views; true lets the frame draw unchanged.
                return !changed;
            }
        });

        return adContent;
    }

    /**
     * White 20dp title of up to two lines ending in an ellipsis, with font padding turned off
     * above and below the text.
     */
    private View buildTitleView(Context context, CreativeNative cn) {
        TextView titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#ffffff"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titleView.setTypeface(Typeface.SANS_SERIF);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setIncludeFontPadding(false);
        titleView.setText(cn.getTitle());

        return titleView;
    }

    /**
     * Returns null when the description is null or empty. Otherwise returns a grey 13dp view of up
     * to three lines, with the text parsed as HTML.
     */
    private TextView buildDescriptionView(Context context, CreativeNative cn) {
        if (TextUtils.isEmpty(cn.getDescription())) {
            return null;
        }

        TextView descriptionView = new TextView(context);
        descriptionView.setTextColor(Color.parseColor("#bbbbbb"));
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        descriptionView.setTypeface(Typeface.SANS_SERIF);
        descriptionView.setLineSpacing(DrawingUtils.dipToPixel(context, 4), 1.0f);
        descriptionView.setMaxLines(3);
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        descriptionView.setText(Html.fromHtml(cn.getDescription()));

        return descriptionView;
    }

    /**
     * A bold "«" glyph in the same blue as the call-to-action text, centred in its fixed-width
     * column.
     */
    private View buildQuoteView(Context context, CreativeNative cn) {
        TextView quote = new TextView(context);
        quote.setTextColor(Color.parseColor("#03a9f4"));
        quote.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        quote.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        quote.setGravity(Gravity.CENTER);
        quote.setText("«");

        return quote;
    }

    private View buildCallToActionView(Context context, CreativeNative cn) {
        TextView callToAction = new TextView(context);
        callToAction.setTextColor(Color.parseColor("#03a9f4"));
        callToAction.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        callToAction.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        callToAction.setText(cn.getCallToAction());
        // setLetterSpacing exists only from API 21, so older devices keep the default spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            callToAction.setLetterSpacing(0.07f);
        }

        return callToAction;
    }
}
