/*
 * Lays out an ad delivered through a native ad SDK as a card: cover, an icon row with title,
 * sponsored label and optional description, then an optional call-to-action. The card sits in a
 * RelativeLayout at a top offset of a fifth of the screen height. generate puts the card either
 * directly into that layout or into a wrapper view the SDK supplies, then passes it to the SDK's
 * registerView. Depending on the SDK's answers, full-size touch blockers are laid over the wrapper
 * or the whole layout. Text, icon and call-to-action colour come from the SDK object, and a
 * one-shot pre-draw check trims the card to MAX_HEIGHT_RATIO of the screen height.
 */
package com.zenvitec.locker.ui.generator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvitec.buzzcore.model.creative.CreativeSdk;
import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzcore.utils.DrawingUtils;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.locker.BuzzCampaign;
import com.zenvitec.locker.BuzzLocker;
import com.zenvitec.locker.ui.AdLayoutGenerator;

public class SdkAdLayoutGenerator implements AdLayoutGenerator<CreativeSdk> {
    protected static final double MAX_HEIGHT_RATIO = 0.6;

    @Override
    public ViewGroup generate(Context context, ViewGroup container, BuzzCampaign creative, View adView, @Nullable View closeButton, boolean enableCallToAction) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // Same split as the native layout: 0.2 of the portrait height, so a 2560 px screen gives a
        // 512 px top margin.
        int verticalMargin = (int) (DeviceUtils.getPortraitScreenSize(context).y * (1.0 - MAX_HEIGHT_RATIO) / 2.0);
        contentLayoutParams.setMargins(0, verticalMargin, 0, 0);

        // The campaign's creative must be a CreativeSdk, or this cast throws.
        final CreativeSdk sdk = (CreativeSdk) creative.getCreative();
        ViewGroup adViewLayout = buildContentView(context, creative, adView, enableCallToAction);

        final ViewGroup wrapperView = sdk.getWrapperView();
        // Without a wrapper, the card goes straight into the root with the top margin. With a
        // wrapper, the card fills the wrapper's width and the wrapper carries the top margin
        // instead.
        if (wrapperView == null) {
            relativeLayout.addView(adViewLayout, contentLayoutParams);
        } else {
            wrapperView.addView(
                    adViewLayout,
                    new LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT
                    )
            );
            relativeLayout.addView(wrapperView, contentLayoutParams);

            // Added after the card, this blocker lies over it inside the wrapper and takes every
            // touch on it.
            if (sdk.getNativeSdk().isCoverNeededOnWrapperView()) {
                addTouchBlocker(context, wrapperView);
            }
        }

        // registerView receives the card after it is attached to the root or wrapper. When it
        // returns true, a blocker over the whole root keeps touches from reaching the card or
        // wrapper.
        if (sdk.getNativeSdk().registerView(adViewLayout)) {
            addTouchBlocker(context, relativeLayout);
        }

        // The close button is added after any blockers, so it draws above them and still receives
        // touches.
        if (closeButton != null) {
            // An existing layout params object on the close button must be a
            // RelativeLayout.LayoutParams or this cast throws.
            RelativeLayout.LayoutParams closeButtonLayoutParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
            if (closeButtonLayoutParams == null) {
                closeButtonLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            closeButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            closeButtonLayoutParams.setMargins(0, verticalMargin, 0, 0);
            relativeLayout.addView(closeButton, closeButtonLayoutParams);
        }

        return relativeLayout;
    }

    /**
     * Appends a full-size plain View as the topmost child of viewGroup. Its listener returns true
     * for every event, so no child below ever sees a touch.
     */
    private void addTouchBlocker(Context context, ViewGroup viewGroup) {
        View touchBlocker = new View(context);
        touchBlocker.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                }
        );
        viewGroup.addView(touchBlocker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private ViewGroup buildContentView(
            final Context context,
            BuzzCampaign cn,
            View coverView,
            final boolean isEligibleForCallToAction) {
        final CreativeSdk creative = (CreativeSdk) cn.getCreative();

        // The returned FrameLayout holds the vertical card; generate wraps and registers this
        // frame rather than the inner LinearLayout.
        FrameLayout frameLayout = new FrameLayout(context);
        final LinearLayout adContent = new LinearLayout(context);
        adContent.setOrientation(LinearLayout.VERTICAL);
        frameLayout.addView(adContent);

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

        final String iconUrl = creative.getNativeSdk().getIconUrl();
        if (iconUrl.startsWith("ticon://")) {
            String iconText = iconUrl.replace("ticon://", "");
            try {
                final Bitmap bitmap = DrawingUtils.getTextBitmap(
                        iconText,
                        DrawingUtils.dipToPixel(context.getApplicationContext(), 30),
                        0xffffffff
                );

                // A null bitmap leaves the icon blank without a background.
                if (bitmap != null) {
                    icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    icon.setBackgroundColor(0xff000000);
                    icon.setImageBitmap(bitmap);
                }
            } catch (OutOfMemoryError error) {
                // the icon stays empty when the text bitmap cannot be allocated
            }
        } else {
            BuzzLocker.getInstance().getImageLoader().displayImage(iconUrl, icon);
        }
        imageLayout.addView(
                icon,
                iconLayoutParams
        );

        // Zero width with weight 1 lets the text column take the row width left after the icon.
        LinearLayout.LayoutParams descriptionLayoutParams =
                new LinearLayout.LayoutParams(
                        DrawingUtils.dipToPixel(context, 0),
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
        descriptionLayoutParams.weight = 1;

        LinearLayout descriptionLayout = new LinearLayout(context);
        descriptionLayout.setOrientation(LinearLayout.VERTICAL);

        descriptionLayout.addView(buildTitleView(context, creative));
        // The sponsored label keeps its natural size, placed directly under the title.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descriptionLayout.addView(buildSponsoredView(context, creative), lp);

        final TextView descriptionView = buildDescriptionView(context, creative);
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

        // Both this check and the shown text use the creative's own call-to-action, while the
        // colour comes from the SDK object.
        final boolean hasCallToAction =
                isEligibleForCallToAction && !StringUtils.isEmpty(creative.getCallToAction());
        // Created even when unused, because the pre-draw check reads its height and top margin,
        // which stay 0 if it is never added.
        final LinearLayout callToActionLayout = new LinearLayout(context);
        final LinearLayout.LayoutParams callToActionLayoutParams =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        if (hasCallToAction) {
            callToActionLayout.setOrientation(LinearLayout.HORIZONTAL);
            callToActionLayout.setGravity(Gravity.CENTER_HORIZONTAL);

            int horizontalPadding = DrawingUtils.dipToPixel(context, 32);
            LinearLayout.LayoutParams quoteLayoutParams = new LinearLayout.LayoutParams(horizontalPadding, LinearLayout.LayoutParams.WRAP_CONTENT);
            callToActionLayout.addView(buildQuoteView(context, creative), quoteLayoutParams);
            LinearLayout.LayoutParams actionLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            actionLayoutParams.setMargins(0, 0, horizontalPadding, 0);
            callToActionLayout.addView(buildCallToActionView(context, creative), actionLayoutParams);
            callToActionLayoutParams.setMargins(0, DrawingUtils.dipToPixel(context, 14), 0, 0);
            adContent.addView(callToActionLayout, callToActionLayoutParams);
        }

        // Runs once, before the first draw after layout; the listener removes itself first.
        adContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                adContent.getViewTreeObserver().removeOnPreDrawListener(this);
                boolean changed = false;
                int currentHeight;
                Point screenSize = DeviceUtils.getPortraitScreenSize(context);
                currentHeight = adContent.getHeight();
                // Example: on a 2560 px screen the limit is 1536, so a 1500 px card draws with
                // nothing hidden.
                if (currentHeight > (MAX_HEIGHT_RATIO * screenSize.y)) {
                    if (hasCallToAction) {
                        callToActionLayout.setVisibility(View.GONE);
                        changed = true;
                    }
                    // Subtracted by hand because getHeight still includes the call-to-action until
                    // the next layout pass.
                    currentHeight = adContent.getHeight() - callToActionLayout.getHeight() - callToActionLayoutParams.topMargin;
                    if (descriptionView != null && currentHeight > (MAX_HEIGHT_RATIO * screenSize.y)) {
                        descriptionView.setVisibility(View.GONE);
                        changed = true;
                    }
                }
                // False cancels this frame so layout reruns without the hidden views.
                return !changed;
            }
        });

        return frameLayout;
    }

    private View buildTitleView(Context context, CreativeSdk cn) {
        TextView titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#ffffff"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titleView.setTypeface(Typeface.SANS_SERIF);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setIncludeFontPadding(false);
        titleView.setText(cn.getNativeSdk().getTitle());

        return titleView;
    }

    /**
     * Builds a small grey "SPONSORED " label with wider letter spacing on API 21 and up. If the
     * SDK returns a non-zero drawable resource id, that drawable appears to the right of the text
     * as a square as tall as the text size in pixels.
     */
    private View buildSponsoredView(Context context, CreativeSdk sdk) {
        TextView sponsoredView = new TextView(context);
        sponsoredView.setText("SPONSORED ");
        sponsoredView.setTextColor(Color.parseColor("#bbbbbb"));
        sponsoredView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        sponsoredView.setTypeface(Typeface.SANS_SERIF);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sponsoredView.setLetterSpacing(0.11f);
        }

        final int resourceId = sdk.getNativeSdk().getSponsoredIconResourceId();
        if (resourceId != 0) {
            final int size = (int) sponsoredView.getTextSize();
            final Drawable d = context.getResources().getDrawable(resourceId);
            // setCompoundDrawables draws the drawable with exactly these bounds, so it needs
            // explicit bounds to show at all.
            d.setBounds(0, 0, size, size);
            sponsoredView.setCompoundDrawables(null, null, d, null);
        }

        return sponsoredView;
    }

    /**
     * Returns null when the SDK's description is null or empty; otherwise returns up to three grey
     * lines parsed as HTML.
     */
    private TextView buildDescriptionView(Context context, CreativeSdk cn) {
        if (TextUtils.isEmpty(cn.getNativeSdk().getDescription())) {
            return null;
        }

        TextView descriptionView = new TextView(context);
        descriptionView.setTextColor(Color.parseColor("#bbbbbb"));
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        descriptionView.setTypeface(Typeface.SANS_SERIF);
        descriptionView.setLineSpacing(DrawingUtils.dipToPixel(context, 4), 1.0f);
        descriptionView.setMaxLines(3);
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        descriptionView.setText(Html.fromHtml(cn.getNativeSdk().getDescription()));

        return descriptionView;
    }

    private View buildQuoteView(Context context, CreativeSdk cn) {
        TextView quote = new TextView(context);
        // getCallToActionTextColor must return a string Color.parseColor accepts, such as
        // "#03a9f4", or it throws IllegalArgumentException.
        quote.setTextColor(Color.parseColor(cn.getNativeSdk().getCallToActionTextColor()));
        quote.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        quote.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        quote.setGravity(Gravity.CENTER);
        quote.setText("«");

        return quote;
    }

    private View buildCallToActionView(Context context, CreativeSdk cn) {
        TextView callToAction = new TextView(context);
        callToAction.setTextColor(Color.parseColor(cn.getNativeSdk().getCallToActionTextColor()));
        callToAction.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        callToAction.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        callToAction.setText(cn.getCallToAction());
        // setLetterSpacing is available only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            callToAction.setLetterSpacing(0.07f);
        }

        return callToAction;
    }
}
