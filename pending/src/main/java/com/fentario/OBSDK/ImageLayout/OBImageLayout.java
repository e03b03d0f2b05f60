/*
 * A FrameLayout that overlays an AdChoices icon in its top-end corner. Each constructor registers
 * a global layout listener. setRecommendation stores the disclosure and a click callback, which
 * that listener reads on a later layout pass. Once the view has a positive size and the disclosure
 * has an icon URL, the listener builds an ImageView, loads the icon into it with Picasso, and
 * wires taps to pass the disclosure's click URL to the callback.
 */
package com.fentario.OBSDK.ImageLayout;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fentario.OBSDK.Entities.OBDisclosure;
import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.FetchRecommendations.OBRecommendationImpl;
import com.squareup.picasso.Picasso;

public class OBImageLayout extends FrameLayout {

    /**
     * Sizes are in dp and are turned into pixels for the current screen density when the icon is
     * built.
     */
    private static final float ADS_CHOICES_IMAGE_SIZE_DP = 25;
    private static final float ADS_CHOICES_PADDING_DP = 5;

    /**
     * Stays null until setRecommendation runs, and the layout listener skips the icon while it is
     * null.
     */
    private OBDisclosure disclosure;
    private ImageView adsChoicesImageView;
    private OnAdsChoicesClickListener adsChoicesClickListener;

    public OBImageLayout(Context context) {
        super(context);
        initLayout();
    }

    public OBImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public OBImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    public void setRecommendation(OBRecommendation recommendation, OnAdsChoicesClickListener adsChoicesClickListener) {
        // The cast requires an OBRecommendationImpl; any other OBRecommendation throws
        // ClassCastException. Once the icon has been added, calling this again does not change the
        // icon or its click URL.
        this.disclosure = ((OBRecommendationImpl) recommendation).getDisclosure();
        // The click handler reads this field at tap time, so a newer callback replaces an older
        // one without rewiring the icon.
        this.adsChoicesClickListener = adsChoicesClickListener;
    }

    /*********************
     * Initialization
     *********************/

    private void initLayout() {
        initViewTreeObserver();
    }

    private void initViewTreeObserver() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                int layoutWidth = getMeasuredWidth();
                int layoutHeight = getMeasuredHeight();
                // A zero-sized layout, or one before setRecommendation, skips the icon; the
                // listener stays and tries again on the next global layout.
                if (layoutWidth > 0 && layoutHeight > 0) {
                    if (disclosure != null && disclosure.getIconUrl() != null){
                        // The listener removes itself once it adds the AdChoices icon, so the icon
                        // is added at most once per view.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                            // API 16+
                            getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {

                            // API 15 and below
                            getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        addAdsChoicesImageToThisLayout(getContext());
                        setAdsChoicesImage(disclosure.getIconUrl());
                        setAdsChoicesImageClick(disclosure.getClickUrl());
                    }
                }
            }
        });
    }

    /*********************
     * AdsChoices Container
     *********************/

    private void addAdsChoicesImageToThisLayout(Context context)
    {
        adsChoicesImageView = new ImageView(context);
        // For example, at 320 dpi the 25 dp size becomes 25 × 2 = 50 px for both width and height.
        int sizeInPixels = (int) convertDpToPixel(ADS_CHOICES_IMAGE_SIZE_DP, context);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(sizeInPixels, sizeInPixels);
        param.gravity = (Gravity.END | Gravity.TOP);
        adsChoicesImageView.setLayoutParams(param);
        int paddingInDP = (int) convertDpToPixel(ADS_CHOICES_PADDING_DP, context);
        // The padding is a full 5 dp on the left and bottom and half of that on the top and right.
        // At 320 dpi the pixel value is 10, so this gives 10, 5, 5 and 10 px, and integer division
        // rounds the halves down.
        adsChoicesImageView.setPadding(paddingInDP, paddingInDP / 2, paddingInDP / 2, paddingInDP);
        adsChoicesImageView.setClickable(true);
        // The icon is added as the last child, so it draws above children added earlier.
        addView(adsChoicesImageView);
    }

    private void setAdsChoicesImage(String iconUrl)
    {
        // Picasso loads the image asynchronously, so the icon can appear after the layout pass
        // ends.
        Picasso.with(adsChoicesImageView.getContext())
                .load(iconUrl)
                .into(adsChoicesImageView);
    }

    private void setAdsChoicesImageClick(final String targetUrl)
    {
        adsChoicesImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adsChoicesClickListener != null) {
                    // targetUrl was captured when the handler was wired. With no callback set, the
                    // tap does nothing.
                    adsChoicesClickListener.onClick(targetUrl);
                }
            }
        });
    }

    /*******************
     * Image Layout Interface
     *******************/

    public interface OnAdsChoicesClickListener {
        void onClick(String targetUrl);
    }

    private static float convertDpToPixel(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 160 dpi is the baseline where 1 dp equals 1 px, so 480 dpi gives a scale of 3. The
        // caller truncates the result to an int.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }
}
